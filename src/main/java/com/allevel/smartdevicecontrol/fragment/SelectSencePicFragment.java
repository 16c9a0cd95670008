/*
 * Picks a picture from a grid for a scene icon or an area icon. initData reads "request_code" from
 * the arguments: 1001 fills the list from the dark or light icon set according to mTheme, and any
 * other code uses two fixed drawables. The adapter holds the same list object that initData fills.
 * A tap returns the resource id and position with a result code that matches the mode, then
 * finishes the activity.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.SencePicGridViewAdapter;
import com.allevel.smartdevicecontrol.util.Constants;

import java.util.ArrayList;

public class SelectSencePicFragment extends BaseFragment {
    private static final String TAG = SelectSencePicFragment.class.getSimpleName();

    @BindView(R.id.gridview)
    GridView mGridview;

    private ArrayList<Integer> imagelist = new ArrayList<>();

    private SencePicGridViewAdapter mAdapter;
    /**
     * The request code from the arguments picks both the pictures that are shown and the result
     * code that is sent back.
     */
    private int mRequestCode;
    public static int SELECT_PIC_CODE = 1001;
    public static int SELECT_AREA_PIC_CODE = 1002;


    @Override
    protected int getFragmentRes() {
        return R.layout.activity_gridview_main;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        mAdapter = new SencePicGridViewAdapter(getActivity(), imagelist);
        mGridview.setAdapter(mAdapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                int pic_res = imagelist.get(position);
                Intent intent = new Intent();
                intent.putExtra("icon_res", pic_res);
                intent.putExtra("icon_resIndex", position);
                // Result code 1001 is used for scene icons and 1002 for any other request code.
                if (mRequestCode == SELECT_PIC_CODE) {
                    getActivity().setResult(SELECT_PIC_CODE, intent);
                } else {
                    getActivity().setResult(SELECT_AREA_PIC_CODE, intent);
                }

                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // getInt gives 0 when "request_code" is absent. 0 is not 1001, so the two area pictures
        // are shown. Arguments that are null throw a NullPointerException here.
        mRequestCode = getArguments().getInt("request_code");
        if (mRequestCode == SELECT_PIC_CODE) {
            // mTheme is inherited from BaseFragment and chooses between the dark and light icon
            // arrays.
            if (mTheme == BaseApplication.THEME_DARK) {
                for (int ids : Constants.ICON_RES_DARK) {
                    imagelist.add(ids);
                }
            } else {
                for (int ids : Constants.ICON_RES_LIGHT) {
                    imagelist.add(ids);
                }
            }
        } else {
            // For any code other than SELECT_PIC_CODE, the grid holds exactly these two pictures,
            // in this order.
            imagelist.add(R.drawable.area_bedroom);
            imagelist.add(R.drawable.sence_pic_07_light);
        }

    }

    @Override
    public void onClick(View v) {

    }

}
