/*
 * Forwards the seven address fields unchanged to AddWorkOrderAddressBiz. It then tells the view
 * whether the address was added, calling showActiveResult on success or showing a localized
 * failure message.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.os.Handler;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.installservicebiz.AddWorkOrderAddressBiz;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderAddressContract;

public class AddWorkOrderAddressPresenterImpl implements AddWorkOrderAddressContract.AddAddressPresenter {


    private AddWorkOrderAddressContract.AddAddressView addressView;
    private Context context;

    private Handler mHandler;

    public <T extends AddWorkOrderAddressContract.AddAddressView> AddWorkOrderAddressPresenterImpl(Context context, T addressView) {
        addressView.setPresenter(this);
        this.addressView = addressView;
        this.context = context;

        // new Handler() binds to the Looper of the constructing thread and throws if that thread
        // has none, so the presenter must be created on a Looper thread such as the main thread.
        mHandler = new Handler();

    }

    @Override
    public void addAddress(String addNamew, String phone, String provice, String city, String country, String adressDetail, String code) {

        AddWorkOrderAddressBiz biz = new AddWorkOrderAddressBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Values passed to success are ignored; only the fact of success reaches the view.
                addressView.showActiveResult();
            }

            @Override
            public void failed(String reason) {
                // The reason is dropped in favour of the generic localized "add failed" text.
                addressView.showErrorMsg(context.getString(R.string.warning_add_failed));
            }
        });
        biz.addAddress(addNamew, phone, provice, city, country, adressDetail,code);
    }
}
