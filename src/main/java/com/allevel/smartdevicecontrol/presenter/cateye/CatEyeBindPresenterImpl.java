/*
 * Drives cat-eye binding and the device activation check. bindCatEye sends Wi-Fi credentials,
 * model code and power-on options through CatEyeOprateBiz, then reads the first success argument
 * as a String status code that picks which view method runs. Only the success code carries further
 * data. checkDeviceActive uses ActiveDeviceBiz instead and forwards its Boolean verdict. A failed
 * bind becomes a fixed localized bind-failed message, while a failed activation check passes the
 * biz message through unchanged.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.ActiveDeviceBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyeBindPresenterImpl implements CatEyeContract.CatEyeBindPresenter {

    /**
     * Status codes matched against args[0] by a String switch. They must equal the exact strings
     * the biz delivers; for example "-7" matches but an Integer -7 would fail the cast first.
     */
    private static final String BIND_CAT_EYE_SUCESS = "1";
    private static final String BIND_ALREADY = "-7";
    private static final String BIND_WAIT = "-1";
    private static final String BIND_NOT_FIRST = "-2";

    private Context context;
    private CatEyeContract.CatEyeBindView catEyeBindView;

    public <T extends CatEyeContract.CatEyeBindView> CatEyeBindPresenterImpl(Context context, T catEyeBindView) {
        this.context = context;
        this.catEyeBindView = catEyeBindView;
    }

    @Override
    public void bindCatEye(final String cateye, final String account, String SSID,
                             String password,String modelCode,String isNow,String powerOnTime) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // Switching on a null code throws NullPointerException. For "1", the biz must
                // supply five values at indexes 0 to 4: the code, the serial number, the dead
                // time, the event packet and did.
                String code = (String) args[0];
                switch (code) {
                    case BIND_CAT_EYE_SUCESS:
                        String sn = (String) args[1];
                        String deadTime = (String) args[2];
                        String eventPacket = (String) args[3];
                        String did = (String) args[4];
                        catEyeBindView.catEyeBindSuccess(sn, deadTime, eventPacket,did);
                        break;
                    case BIND_WAIT:
                        catEyeBindView.catEyeBindWait();
                        break;
                    // Code "-2", and any code not listed, ends without a view call, so the screen
                    // gets no feedback in those cases.
                    case BIND_NOT_FIRST:
                        break;
                    case BIND_ALREADY:
                        catEyeBindView.catEyeAlreadyBind();
                        break;
                }
            }

            @Override
            public void failed(String msg) {
                catEyeBindView.showErrorMsg(context.getString(R.string.bind_failed));
            }
        }).bindCatEye(cateye, account, SSID, password,modelCode,isNow,powerOnTime);
    }

    @Override
    public void checkDeviceActive(String snId) {
        new ActiveDeviceBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // The cast throws if args[0] is not a Boolean; a false value is a normal result
                // and is not routed to showErrorMsg.
                catEyeBindView.catEyeActive((Boolean) args[0]);
            }

            @Override
            public void failed(String msg) {
                catEyeBindView.showErrorMsg(msg);
            }
        }).checkDeviceActive(snId);
    }
}
