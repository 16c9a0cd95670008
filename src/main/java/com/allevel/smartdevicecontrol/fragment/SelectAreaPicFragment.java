/*
 * Shows a grid of drawable resource ids for an area picture. A tap hands the chosen id and its
 * position back to the host activity with result code SELECT_AREA_PIC_CODE, then finishes the
 * activity.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.AreaPicGridViewAdapter;

import java.util.ArrayList;

public class SelectAreaPicFragment extends BaseFragment {
	private static final String TAG =SelectAreaPicFragment.class.getSimpleName();


	@BindView(R.id.gridview)
	GridView mGridview;

	private AreaPicGridViewAdapter mAdapter;
	private  ArrayList<Integer> imagelist = new ArrayList<>();
	/**
	 * Used as the result code passed to setResult, not as a request code. It is a static field
	 * that is not final.
	 */
	public static int SELECT_AREA_PIC_CODE = 1002;

	@Override
	protected int getFragmentRes() {
		return R.layout.activity_gridview_main;
	}

	@Override
	protected void initView(View view) {
		ButterKnife.bind(this, view);
		// The adapter gets the same list object, so a grid position indexes imagelist directly.
		mAdapter = new AreaPicGridViewAdapter(getActivity(), imagelist);
		mGridview.setAdapter(mAdapter);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				int pic_res = imagelist.get(position);
				Intent intent = new Intent();
				// The caller reads "icon_res" for the resource id and "icon_resIndex" for the
				// position in the grid.
				intent.putExtra("icon_res", pic_res);
				intent.putExtra("icon_resIndex", position);
				getActivity().setResult(SELECT_AREA_PIC_CODE, intent);
				getActivity().finish();

			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}
}
