/*
 * Pairs an address-updating view and presenter: updateAddress takes an id and then six address
 * strings, and the view extends BaseView2 rather than BaseView, reporting through
 * showActiveResult2.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView2;

public interface UpdateWorkOrderAddressContract {
    interface UpdateAddressView extends BaseView2<UpdateAddressPresenter> {
        void showActiveResult2();
    }

    interface UpdateAddressPresenter extends BasePresenter {
        void updateAddress(String id, String receiver, String phone, String province, String city, String district, String street);
    }

}
