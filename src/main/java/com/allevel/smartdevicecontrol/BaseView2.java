package com.allevel.smartdevicecontrol;

/**
 * Same as BaseView with other method names, so one screen can serve two presenters at once.
 */
public interface BaseView2<T> {
    void setPresenter2(T presenter);

    void showErrorMsg2(String msg);

    void showSuccessMsg2(String msg);
}
