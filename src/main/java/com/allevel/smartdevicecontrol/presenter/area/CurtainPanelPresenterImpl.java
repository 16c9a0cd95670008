/*
 * Links a curtain panel view to CurtainPanelBiz. It writes a configuration command for a device to
 * the Ga, reads a device's Ga configuration back, and lists all devices for Global.loginName. Each
 * request builds its own CurtainPanelBiz with a callback. That callback shows fixed Chinese
 * success or failure text, or hands the returned list to the view.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.curtainpanel.CurtainPanelBiz;
import com.allevel.smartdevicecontrol.contract.area.CurtainPanelContract;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

public class CurtainPanelPresenterImpl implements CurtainPanelContract.CurtainPanelPresenter {

    private Context context;
    private CurtainPanelContract.CurtainPanelView curtainPanelView;


    public <T extends CurtainPanelContract.CurtainPanelView> CurtainPanelPresenterImpl(Context mContext, T view) {
        view.setPresenter(this);
        this.context = mContext;
        this.curtainPanelView = view;
    }

    @Override
    public void addDeviceConfigureToGa(Device device, byte[] cmd) {
        CurtainPanelBiz biz = new CurtainPanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // t[0] must be an Integer status: 0 shows the success text, and any other value
                // shows the same failure text as a failed request.
                if (((Integer) t[0]).intValue() == 0){
                    curtainPanelView.showSuccessMsg("设置成功");
                }else {
                    curtainPanelView.showErrorMsg("设置失败");
                }
            }

            @Override
            public void failed(String reason) {
                // The reason is dropped; the view always sees the fixed failure text here.
                curtainPanelView.showErrorMsg("设置失败");
            }
        });
        biz.addDeviceConfigureToGa(device, cmd);
    }

    @Override
    public void deleteConfigureToGa() {

    }

    @Override
    public void queryConfigureFromGa(Device device) {
        CurtainPanelBiz biz = new CurtainPanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The list in t[0] goes to showGaData as returned, without a null check.
                List devicesBeanList = (List) t[0];
                curtainPanelView.showGaData(devicesBeanList);
            }

            // A failed query leaves the view unchanged, with no message.
            @Override
            public void failed(String reason) {

            }
        });
        biz.queryConfigureFromGa(device);
    }



    @Override
    public void queryAllDevice() {
        CurtainPanelBiz biz = new CurtainPanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                List deviceBeans = (List) t[0];
                curtainPanelView.showData(deviceBeans);
            }

            @Override
            public void failed(String reason) {
                // Here the reason from the biz layer is shown unchanged, unlike the fixed text of
                // the configure call.
                curtainPanelView.showErrorMsg(reason);
            }
        });
        // The user comes from Global.loginName, not from BaseApplication.loginInfo as in the area
        // presenters.
        biz.queryAllDevice(Global.loginName);
    }
}
