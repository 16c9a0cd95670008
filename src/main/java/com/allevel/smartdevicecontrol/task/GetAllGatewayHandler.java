/*
 * Records how many gateways the account has when the gateway list request succeeds. The login
 * info's current gateway name is cleared, its gateway count and Constants.GATEWAYNUM take the list
 * size (0 for a null list), and the login info is saved.
 */
package com.allevel.smartdevicecontrol.task;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import java.util.List;

public class GetAllGatewayHandler implements OkGoHttpClient.DataCallback<List<Gateway>> {

    public GetAllGatewayHandler() {

    }

    @Override
    public void onSuccess(List<Gateway> response) {
        LoginInfo loginInfo = BaseActivity.getLoginInfo();
        loginInfo.setCurrentGatewayName("");
        int size = response != null ? response.size() : 0;
        loginInfo.setGatewayNum(size);
        Constants.GATEWAYNUM = size;
        // A failed save is only printed; the in-memory values have already changed.
        try {
            BaseApplication.getAppContext().saveUserInfo(loginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
