/*
 * Pairs a linkage task info view and presenter: getLinkageTaskInfo takes an address string, and
 * the view receives a list of LinkageInfoBean through a method named showDelData.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.LinkageInfoBean;

import java.util.List;

public interface LinkageTaskInfoContract {
    interface LinkageTaskInfoView extends BaseView<LinkageTaskInfoPresenter> {
        void showDelData(List<LinkageInfoBean> ret);
    }

    interface LinkageTaskInfoPresenter extends BasePresenter {
        void getLinkageTaskInfo(String address);
    }

}
