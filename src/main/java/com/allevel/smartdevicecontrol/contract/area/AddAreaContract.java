/*
 * Pairs an area-adding view and presenter: the presenter's addArea takes the current user, and the
 * view's showAreaData takes no data.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;

public interface AddAreaContract {
    interface AddAreaView extends BaseView<AddAreaPresenter> {
        void showAreaData();
    }

    interface AddAreaPresenter extends BasePresenter {
        void addArea(String currentUser);
    }

}
