package com.allevel.smartdevicecontrol.fragment;

import android.view.View;

import com.allevel.smartdevicecontrol.R;

/**
 * The help page of the side menu: a static text on using the app.
 */
public class HelpFragment extends BaseFragment {

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_help;
    }

    @Override
    protected void initView(View view) {
    }
}
