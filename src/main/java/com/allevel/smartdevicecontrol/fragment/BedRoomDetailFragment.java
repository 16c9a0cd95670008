/*
 * Shows the bedroom detail layout, whose timer icon opens BedRoomTimerActivity with no extras.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BedRoomTimerActivity;
import com.allevel.smartdevicecontrol.util.Util;

public class BedRoomDetailFragment extends BaseFragment{
    @BindView(R.id.image_timer)
    ImageView imageTimer;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
        imageTimer.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // This override replaces the base onClick, so the show-password toggle is not handled in
        // this fragment.
        switch (v.getId()){
            case R.id.image_timer:
                Util.openActivity(getActivity(), BedRoomTimerActivity.class,null);
                break;
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_bedroom_detail;
    }
}
