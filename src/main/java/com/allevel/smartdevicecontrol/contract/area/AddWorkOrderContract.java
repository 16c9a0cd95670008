/*
 * Pairs a work-order view and presenter: AddWorkOrder takes eight strings in a fixed order from
 * device type to remark, and showActiveResult carries no data back.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;

public interface AddWorkOrderContract {
    interface AddWorkOrderView extends BaseView<AddWorkOrderPresenter> {
        void showActiveResult();
    }

    interface AddWorkOrderPresenter extends BasePresenter {
        void AddWorkOrder(String deviceType, String orderLike, String imei, String content, String desDetailName, String desDetailTel, String whereabouts, String remark);
    }

}
