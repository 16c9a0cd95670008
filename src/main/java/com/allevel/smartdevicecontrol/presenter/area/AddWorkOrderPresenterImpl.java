/*
 * Passes the eight work-order fields unchanged to AddWorkOrderBiz and tells the view the outcome.
 * A success calls showActiveResult, and a failure shows a localized message.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.os.Handler;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.installservicebiz.AddWorkOrderBiz;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderContract;

public class AddWorkOrderPresenterImpl implements AddWorkOrderContract.AddWorkOrderPresenter {

    private AddWorkOrderContract.AddWorkOrderView workOrderView;
    private Context context;

    private Handler mHandler;

    public <T extends AddWorkOrderContract.AddWorkOrderView> AddWorkOrderPresenterImpl(Context context, T workOrderView) {
        workOrderView.setPresenter(this);
        this.workOrderView = workOrderView;
        this.context = context;

        // new Handler() binds to the Looper of the constructing thread and throws if that thread
        // has none, so construction must happen on a Looper thread such as the main thread.
        mHandler = new Handler();

    }

    @Override
    public void AddWorkOrder(String installName, String telPhone, String installArea, String installCity, String installCountry, String installAddress, String cote, String installTime) {

        AddWorkOrderBiz biz = new AddWorkOrderBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Any values passed to success are ignored.
                workOrderView.showActiveResult();
            }

            @Override
            public void failed(String reason) {
                // The failure reason is not shown; the view gets the generic localized "add
                // failed" text.
                workOrderView.showErrorMsg(context.getString(R.string.warning_add_failed));
            }
        });
        // Arguments go through in the order received. A caller that swaps two strings sends them
        // to the wrong fields without any error.
        biz.addWorkOrder(installName, telPhone, installArea, installCity, installCountry, installAddress, cote, installTime);

    }


}
