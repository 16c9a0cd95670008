package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevel.smartdevicecontrol.AppManager;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.adapter.SimpleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme picker. The chosen row index is stored as "app_theme" (the list's adapter checks the row
 * with that index), then every screen is rebuilt from MainActivity.
 */
public class ChangeThemeFragment extends BaseFragment {

    private ListView mThemeListView;
    private SimpleChoiceAdapter mAdapter;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_change_theme;
    }

    @Override
    protected void initView(View view) {
        mThemeListView = (ListView) view.findViewById(R.id.listview_theme);
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.scr_theme_green));
        list.add(getString(R.string.scr_theme_pink));
        list.add(getString(R.string.scr_theme_blue));
        // Type 1 shows each row's colour swatch and checks the stored theme.
        mAdapter = new SimpleChoiceAdapter(getActivity(), list, 1);
        mThemeListView.setAdapter(mAdapter);
        mThemeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseApplication.getAppContext().putInt("app_theme", position);
                mAdapter.notifyDataSetChanged();
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
    }
}
