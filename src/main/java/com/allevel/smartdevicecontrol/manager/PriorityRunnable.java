package com.allevel.smartdevicecontrol.manager;

/**
 * A task for PriorityExecutor: the queue orders by priority first, then by SEQ, the submission
 * number the executor stamps on it.
 */
public class PriorityRunnable implements Runnable {

    public final Priority priority;
    long SEQ;
    private final Runnable runnable;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
