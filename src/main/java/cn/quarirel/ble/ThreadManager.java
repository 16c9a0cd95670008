/*
 * Lazily builds one shared thread pool sized from the processor count, and runs plain runnables or
 * string-result FutureTasks on it. Both entry points first make sure the outer holder exists
 * through double-checked locking, then the holder creates a static ThreadPoolExecutor under a
 * class lock on each call before handing the task over. Tasks wait in an unbounded queue, and
 * rejected tasks run on the calling thread.
 */
package cn.quarirel.ble;

import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static ThreadPool threadPool;

    /**
     * 双重检查加锁初始化线程池
     */
    private static void initThreadPool() {

        if (null == threadPool) {
            synchronized (ThreadManager.class) {
                if (null == threadPool) {
                    //获取cpu数量
                    int cpuCoreNumber = Runtime.getRuntime().availableProcessors();
                    // Example: on a 4-processor device the core size is 8, the maximum is 9 and
                    // idle threads are kept for 0 ms.
                    int maximunPoolSize = cpuCoreNumber * 2;
                    threadPool = new ThreadPool(maximunPoolSize, maximunPoolSize + 1, 0L);
                }
            }
        }
    }

    public static void execute(Runnable runnable) {

        // The unlocked null check lets calls after the first skip the synchronized block in
        // initThreadPool.
        if (null == threadPool) {
            initThreadPool();
        }

        threadPool.execute(runnable);

    }



    /**
     * The executor wraps the FutureTask again, but running the wrapper runs the task itself, so
     * the caller reads the result from the same task it passed in.
     */
    public static void sumbit(FutureTask<String> task) {

        if (null == threadPool) {
            initThreadPool();
        }

        threadPool.submit(task);

    }

    /**
     * 负责管理线程
     */
    private static class ThreadPool {

        /**
         * Read only when createPool first builds the executor; later changes have no effect.
         */
        private int corePoolSize;

        private int maximumPoolSize;
        /**
         * 空闲线程存活时长，单位毫秒
         */
        private long keepAliveTime = 0;

        /**
         * Static, so it is shared by every ThreadPool instance and is built with the sizes of
         * whichever instance calls createPool first.
         */
        static ThreadPoolExecutor executor;

        ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**调用方法执行
         */
        void execute(Runnable runnable) {
            // A null runnable is dropped silently; passing it on would make
            // ThreadPoolExecutor.execute throw NullPointerException.
            if (null == runnable) {
                return;
            }
            createPool();
            executor.execute(runnable);
        }

        void submit(FutureTask<String> task){
            if (null == task) {
                return;
            }
            createPool();
            executor.submit(task);
        }
        void createPool() {
            // The lock is taken on every execute or submit, not only the first one, because the
            // null check sits inside it.
            synchronized (ThreadPool.class) {
            if (null == executor) {
                //corePoolSize 核心线程数量
                //maximumPoolSize 最大线程数量
                //keepAliveTime 空闲线程存活的时间，单位为 TimeUnit.MILLISECONDS（毫秒）
                // workQueue 阻塞队列：理解成一个容器
                // threadFactory 线程创建工厂类
                //rejectedExecutionHandler 任务被拒绝时由调用者线程执行
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                    keepAliveTime, TimeUnit.MILLISECONDS,
                    //无界队列
                    new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.CallerRunsPolicy());
            }
            }
        }

    }
}
