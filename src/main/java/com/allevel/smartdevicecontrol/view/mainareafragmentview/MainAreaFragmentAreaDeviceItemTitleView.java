/*
 * The title bar for one area group. It shows the area name and passes clicks on its edit icon and
 * on its expand text to listeners that the caller supplies. The shorter constructors chain to the
 * three-argument one with a null attribute set and a zero default style. That constructor inflates
 * the title layout into this frame and caches the three child views that the setters use.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

public class MainAreaFragmentAreaDeviceItemTitleView extends FrameLayout {

    private TextView areaNameTv;
    private ImageView editIv;
    private TextView spreadTv;

    public MainAreaFragmentAreaDeviceItemTitleView(Context context) {
        this(context, null);
    }

    public MainAreaFragmentAreaDeviceItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainAreaFragmentAreaDeviceItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.main_area_fragment_item_title,this,true);
        areaNameTv = findViewById(R.id.main_area_fragment_area_name_tv);
        editIv = findViewById(R.id.main_area_fragment_area_edit_action_iv);
        spreadTv = findViewById(R.id.main_area_fragment_area_action_spread_title_tv);
    }

    public void setAreaName(String areaStr) {
        areaNameTv.setText(areaStr);
    }

    /**
     * Each call replaces any listener set earlier. Passing null leaves that child with no click
     * handler.
     */
    public void setEditOnclickListener(OnClickListener listener){
        editIv.setOnClickListener(listener);
    }

    public void setSpreadOnclickListener(OnClickListener listener){
        spreadTv.setOnClickListener(listener);
    }
}
