/*
 * Asks a business object for the linkage data of one space and passes the list it returns to the
 * view; the presenter registers itself with the view when it is built and keeps the view for the
 * callback.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.GetLinkageInfoBiz;
import com.allevel.smartdevicecontrol.contract.area.LinkageTaskInfoContract;

import java.util.List;

public class LinkageTaskInfoPresenterImpl implements LinkageTaskInfoContract.LinkageTaskInfoPresenter {

    private Context context;
    private LinkageTaskInfoContract.LinkageTaskInfoView taskInfoView;

    /**
     * The view receives this presenter through setPresenter before the field is set.
     */
    public <T extends LinkageTaskInfoContract.LinkageTaskInfoView> LinkageTaskInfoPresenterImpl(Context context,
                                                                                                T linkageTaskInfoView) {
        this.context = context;
        linkageTaskInfoView.setPresenter(this);
        this.taskInfoView = linkageTaskInfoView;
    }

    @Override
    public void getLinkageTaskInfo(String spaceId) {
        GetLinkageInfoBiz biz = new GetLinkageInfoBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T[] t) {
                // The first element of the result array is cast to a raw List and shown; nothing
                // reaches the view on failure.
                taskInfoView.showDelData((List) t[0]);
            }
            @Override
            public void failed(String error) {
            }
        });
        biz.getLinkageInfoData(spaceId);
    }
}
