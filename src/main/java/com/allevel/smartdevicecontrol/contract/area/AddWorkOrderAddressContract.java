/*
 * Pairs an address-adding view and presenter: addAddress takes seven strings, from agent name and
 * phone to detailed address, and showActiveResult carries no data back.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;

public interface AddWorkOrderAddressContract {
    interface AddAddressView extends BaseView<AddAddressPresenter> {
        void showActiveResult();
    }

    interface AddAddressPresenter extends BasePresenter {
        void addAddress(String agentName, String phoneNumber, String province, String city, String county, String street, String detailedAddress);
    }

}
