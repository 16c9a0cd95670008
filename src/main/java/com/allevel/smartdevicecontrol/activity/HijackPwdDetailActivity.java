/*
 * Shows the static activity_hijack_pwd_detail layout under an action bar with a blank title and a
 * back button; it sets up no views and loads no data, and is opened from the prompt row of the
 * anti-hijack password screen.
 */
package com.allevel.smartdevicecontrol.activity;

import com.allevel.smartdevicecontrol.R;

public class HijackPwdDetailActivity extends BaseActivity{


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hijack_pwd_detail;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        finish();
    }
}
