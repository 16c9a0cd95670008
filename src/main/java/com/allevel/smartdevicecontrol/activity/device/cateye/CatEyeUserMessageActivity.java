/*
 * Shows its layout under an action bar with a back button and an empty title resource, and has no
 * data loading or click behaviour of its own.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.view.View;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;

public class CatEyeUserMessageActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_user_message;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public void onClick(View v){

    }

}
