/*
 * Lazily created singleton that runs a LocalDataCallBack synchronously on the caller's thread and
 * returns its value. Its callback registration methods do nothing.
 */
package com.allevel.smartdevicecontrol.data;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class LocalDataSource<T> implements DataProvider {
    private static LocalDataSource localDataSource;

    private LocalDataSource() {
    }

    public static LocalDataSource getLocalDataSource() {
        if (localDataSource == null) {
            synchronized (LocalDataSource.class) {
                if (localDataSource == null) {
                    localDataSource = new LocalDataSource();
                }
            }
        }
        return localDataSource;
    }

    /**
     * 在当前线程执行数据回调并返回其结果
     *
     * @param callable 数据回调
     * @return 数据结果
     * @throws ExecutionException
     * @throws InterruptedException
     */
    public T getDataFromDB(LocalDataCallBack<T> callable) throws ExecutionException, InterruptedException {
        // run() executes the callable right here, so get() returns at once. If the callable
        // throws, the exception comes out wrapped in an ExecutionException.
        FutureTask<T> taskData = new FutureTask<>(callable);
        taskData.run();
        return taskData.get();
    }

    /**
     * Empty: this source keeps no callbacks.
     */
    @Override
    public void setCallBack(int taskType, DataCallback callback) {

    }

    @Override
    public void removeCallBack(int taskType) {

    }


}
