package com.allevel.smartdevicecontrol.manager;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * PriorityBlockingQueue never refuses a task, so the pool never grows past the core size of 5.
 * MAXIMUM_POOL_SIZE and KEEP_ALIVE do not change the thread count. Ordering applies only to tasks
 * that wait in the queue.
 */
public class PriorityExecutor extends ThreadPoolExecutor {

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;

    /**
     * One sequence shared by all instances records submission order, which breaks ties between
     * equal priorities.
     */
    private static final AtomicLong SEQ_SEED = new AtomicLong(0);
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "优先级" + mCount.getAndIncrement());
		}
	};

    private static final Comparator<Runnable> FIFO = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            // Tasks that are not PriorityRunnable compare as equal, so their queue position is
            // unspecified.
            if (lhs instanceof PriorityRunnable && rhs instanceof PriorityRunnable) {
                PriorityRunnable pr1 = (PriorityRunnable) lhs;
                PriorityRunnable pr2 = (PriorityRunnable) rhs;
                int res = pr1.priority.ordinal() - pr2.priority.ordinal();
                if(res == 0) {
                    // Lower SEQ first: SEQ 3 vs 7 gives -4, so task 3 runs first.
                    return (int)(pr1.SEQ - pr2.SEQ);
                } else {
                    return res;
                }
            } else {
                return 0;
            }
        }
    };

    private static final Comparator<Runnable> LIFO = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            if (lhs instanceof PriorityRunnable && rhs instanceof PriorityRunnable) {
                PriorityRunnable pr1 = (PriorityRunnable) lhs;
                PriorityRunnable pr2 = (PriorityRunnable) rhs;
                int res = pr1.priority.ordinal() - pr2.priority.ordinal();
                if(res == 0) {
                    // Reversed tie-break: among equal priorities the newest task runs first.
                    return (int)(pr2.SEQ - pr1.SEQ);
                } else {
                    return res;
                }
            } else {
                return 0;
            }
        }
    };
    
	private static PriorityExecutor priorityExecutor;

    /**
     * @param fifo 先进先出
     */
    public PriorityExecutor(boolean fifo) {
    	this(CORE_POOL_SIZE, fifo);
    }

    /**
	 * Creates a new {@code ThreadPoolExecutor} with the given initial
	 * parameters.
	 * 
	 * @param corePoolSize
	 *            the number of threads to keep in the pool, even if they are
	 *            idle, unless {@code allowCoreThreadTimeOut} is set
	 * @param fifo 先进先出
	 * @throws IllegalArgumentException
	 *             if {@code corePoolSize < 0}
	 */
    private PriorityExecutor(int corePoolSize, boolean fifo) {
        // Here 128 is only the queue's initial capacity, not a limit.
        this(corePoolSize, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(MAXIMUM_POOL_SIZE, fifo? FIFO : LIFO), sThreadFactory);
    }
    
    /**
	 * Creates a new {@code ThreadPoolExecutor} with the given initial
	 * parameters.
	 * 
	 * @param corePoolSize
	 *            the number of threads to keep in the pool, even if they are
	 *            idle, unless {@code allowCoreThreadTimeOut} is set
	 * @param maximumPoolSize
	 *            the maximum number of threads to allow in the pool
	 * @param keepAliveTime
	 *            when the number of threads is greater than the core, this is
	 *            the maximum time that excess idle threads will wait for new
	 *            tasks before terminating.
	 * @param unit
	 *            the time unit for the {@code keepAliveTime} argument
	 * @param workQueue
	 *            the queue to use for holding tasks before they are executed.
	 *            This queue will hold only the {@code Runnable} tasks submitted
	 *            by the {@code execute} method.
	 * @param threadFactory
	 *            the factory to use when the executor creates a new thread
	 * @throws IllegalArgumentException
	 *             if one of the following holds:<br/>
	 *             {@code corePoolSize < 0}<br/>
	 *             {@code keepAliveTime < 0}<br/>
	 *             {@code maximumPoolSize <= 0}<br/>
	 *             {@code maximumPoolSize < corePoolSize}
	 * @throws NullPointerException
	 *             if {@code workQueue} or {@code threadFactory} is null
	 */
    private PriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
    
    /**
     * 线程池单例
     * @return 共享的线程池
     */
    public static synchronized PriorityExecutor createLongPool(){
    	if (priorityExecutor == null) {
    		return priorityExecutor = new PriorityExecutor(CORE_POOL_SIZE, true);
		}
		return priorityExecutor;
    }

    public boolean isBusy() {
        // True once at least 5 tasks are running.
        return getActiveCount() >= getCorePoolSize();
    }

    private Runnable currentRunnable;

    @Override
    public void execute(Runnable runnable) {
    	// Remembers only the last submission. Every execute overwrites it.
    	this.currentRunnable = runnable;
        // SEQ must be set before super.execute, because the queue compares tasks as they are
        // inserted.
        if (runnable instanceof PriorityRunnable) {
            ((PriorityRunnable) runnable).SEQ = SEQ_SEED.getAndIncrement();
        }
        super.execute(runnable);
    }

    /**
     * 从本线程池的队列中移除最近提交的任务
     */
    public void cancel(){
    	// Removes this instance's last task from this pool. remove() only drops a task still
    	// queued; a started task is unaffected.
    	if(currentRunnable != null)
    		remove(currentRunnable);
    }
}
