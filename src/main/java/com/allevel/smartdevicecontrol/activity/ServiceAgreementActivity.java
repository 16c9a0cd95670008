package com.allevel.smartdevicecontrol.activity;

import com.allevel.smartdevicecontrol.R;

/**
 * Shows the installation service agreement that the order form asks the user to accept.
 */
public class ServiceAgreementActivity extends BaseActivity {

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scr_service_agreement_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
