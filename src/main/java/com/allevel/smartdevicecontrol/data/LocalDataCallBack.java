/*
 * A Callable marker type that LocalDataSource runs to load data.
 */
package com.allevel.smartdevicecontrol.data;

import java.util.concurrent.Callable;

public interface LocalDataCallBack<T> extends Callable<T> {
}
