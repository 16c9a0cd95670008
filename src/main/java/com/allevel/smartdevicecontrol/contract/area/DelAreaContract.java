/*
 * Pairs an area-deleting view and presenter: delArea takes the area as a string, and showDelData
 * receives a string result.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;

public interface DelAreaContract {
    interface DelAreaView extends BaseView<DelAreaPresenter> {
        void showDelData(String ret);
    }

    interface DelAreaPresenter extends BasePresenter {
        void delArea(String area);
    }

}
