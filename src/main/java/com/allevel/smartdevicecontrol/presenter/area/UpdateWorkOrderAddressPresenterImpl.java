/*
 * Sends a work order's new address (province, city, area, path and coordinates) through
 * UpdateWorkOrderAddressBiz and reports the outcome to the view.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.os.Handler;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.installservicebiz.UpdateWorkOrderAddressBiz;
import com.allevel.smartdevicecontrol.contract.area.UpdateWorkOrderAddressContract;

public class UpdateWorkOrderAddressPresenterImpl implements UpdateWorkOrderAddressContract.UpdateAddressPresenter {
    private UpdateWorkOrderAddressContract.UpdateAddressView updateAddressView;
    private Context context;
    private Handler mHandler;

    public <T extends UpdateWorkOrderAddressContract.UpdateAddressView> UpdateWorkOrderAddressPresenterImpl(Context context,T view) {
        // Registers through setPresenter2 before the fields are set.
        view.setPresenter2(this);
        updateAddressView = view;
        this.context=context;
        // Created here but not used by the shown calls.
        mHandler = new Handler();
    }


    @Override
    public void updateAddress(String id, String province, String city, String area, String path, String longitude, String latitude) {
        // Success and failure update the view straight from the callback, with no posting through
        // the handler.
        new UpdateWorkOrderAddressBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T[] objInfos) {
                updateAddressView.showActiveResult2();
            }

            @Override
            public void failed(String msg) {
                updateAddressView.showErrorMsg2(context.getString(R.string.modify_name_failed));
            }
        }).updateAddress(id,province,city,area,path,longitude,latitude);
    }
}
