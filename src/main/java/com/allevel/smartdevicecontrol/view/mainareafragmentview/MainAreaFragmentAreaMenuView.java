/*
 * The area menu panel. It inflates the area menu layout into this frame and opens
 * AreaManagerActivity when its add-area row is tapped. The class is itself the click listener for
 * that row, and onClick ignores which view was passed in.
 */
package com.allevel.smartdevicecontrol.view.mainareafragmentview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaManagerActivity;
import com.allevel.smartdevicecontrol.adapter.area.MainAreaFragmentAreaListAdapter;
import com.allevel.smartdevicecontrol.model.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class MainAreaFragmentAreaMenuView extends FrameLayout implements View.OnClickListener{

    private Context context;
    private LinearLayout addAreall;
    private RecyclerView areaList;
    private RecyclerView.Adapter areaAdapter;
    private List<AreaBean> nameList;


    public MainAreaFragmentAreaMenuView(Context context) {
        this(context,null);
    }

    public MainAreaFragmentAreaMenuView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainAreaFragmentAreaMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.main_area_fragment_area_menu,this,true);
        areaList = (RecyclerView) findViewById(R.id.main_area_fragment_area_list_rcv);
        addAreall = (LinearLayout) findViewById(R.id.main_area_fragment_area_title_select_add_area_layout);
        // Only the add-area row is wired here; taps elsewhere in the menu are not handled by this
        // class.
        addAreall.setOnClickListener(this);
    }

    /**
     * Creates an empty backing list and hands that same list object to the adapter with a null
     * item listener. Items later added to nameList show up once the adapter is notified. The
     * layout manager lists rows vertically, and row changes use the default animator.
     */
    private void initAreaList(){
        nameList = new ArrayList<>();
        areaAdapter = new MainAreaFragmentAreaListAdapter(context, nameList,null);
        areaList.setLayoutManager(new LinearLayoutManager(context));
        areaList.setAdapter(areaAdapter);
        areaList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, AreaManagerActivity.class);
        context.startActivity(intent);
    }
}
