/*
 * Creates a new area (space) for the current gateway. A non-empty name is wrapped with
 * Global.sncode and the logged-in user name into a one-element list. That list is serialized to
 * JSON with Gson and handed to AddAreaBiz. The callback shows the first success value as text, or
 * a localized failure message.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.text.TextUtils;

import com.valletix.n_life.utils.Global;
import com.google.gson.Gson;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.AddAreaBiz;
import com.allevel.smartdevicecontrol.contract.area.AddAreaContract;

import java.util.ArrayList;
import java.util.List;

public class AddAreaPresenterImpl implements AddAreaContract.AddAreaPresenter {


    private AddAreaContract.AddAreaView addAreaView;
    private Context context;


    public <T extends AddAreaContract.AddAreaView> AddAreaPresenterImpl(Context context, T addAreaView) {
        addAreaView.setPresenter(this);
        this.addAreaView = addAreaView;
        this.context = context;
    }

    @Override
    public void addArea(String areaName) {
        // A null or empty name shows the localized tip and returns before any request is built.
        if (TextUtils.isEmpty(areaName)) {
            addAreaView.showErrorMsg(context.getString(R.string.main_area_info_room_add_not_null_tips));
            return;
        }

        String sncode = Global.sncode;
        // Requires BaseApplication.loginInfo to be set. If it is null, this line throws
        // NullPointerException.
        String loginName = BaseApplication.loginInfo.getUserName();
        AddAreaModel addAreaModel = new AddAreaModel(sncode, areaName, loginName);
        List<AddAreaModel> list = new ArrayList<>();
        list.add(addAreaModel);
        Gson gson = new Gson();
        // Gson writes an array holding one object with keys sn, spaceName and loginName. For
        // example, the name "Kitchen" becomes [{"sn":…,"spaceName":"Kitchen","loginName":…}].
        String json = gson.toJson(list);
        AddAreaBiz biz = new AddAreaBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // String.valueOf turns whatever type arrives in t[0], or null, into text for the
                // view.
                addAreaView.showSuccessMsg(String.valueOf(t[0]));
            }

            @Override
            public void failed(String reason) {
                addAreaView.showErrorMsg(context.getString(R.string.warning_add_failed));
            }
        });
        biz.addArea(json);

    }

    /**
     * The field names become the JSON keys of the request body, so renaming a field changes what
     * is sent.
     */
    private class AddAreaModel {

        private String sn;
        private String spaceName;
        private String loginName;

        public AddAreaModel(String sn, String spaceName, String loginName) {
            this.sn = sn;
            this.spaceName = spaceName;
            this.loginName = loginName;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSpaceName() {
            return spaceName;
        }

        public void setSpaceName(String spaceName) {
            this.spaceName = spaceName;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }
    }


}
