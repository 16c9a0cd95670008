package com.allevel.smartdevicecontrol;

/**
 * View side of a contract. The presenter registers itself through setPresenter and reports its
 * results through the two message methods.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);

    void showErrorMsg(String msg);

    void showSuccessMsg(String msg);
}
