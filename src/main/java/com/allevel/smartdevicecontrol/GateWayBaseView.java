package com.allevel.smartdevicecontrol;

/**
 * View side for the gateway presenter, kept apart from BaseView so a screen can also be the view
 * of a cloud presenter.
 */
public interface GateWayBaseView<T> {
    void setGateWayPresenter(T presenter);

    void showGateWayErrorMsg(String msg);

    void showGateWaySuccessMsg(String msg);
}
