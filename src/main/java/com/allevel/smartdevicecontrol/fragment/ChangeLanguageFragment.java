/*
 * Shows the languages from arrays_language as a single-choice list. Picking one applies it through
 * BaseApplication.setAppLanguage and stores it under "app_language", both as position + 1. It then
 * finishes all activities and starts MainActivity so the whole UI reloads in the new language.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.AppManager;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.adapter.SimpleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageFragment extends BaseFragment {
    @BindView(R.id.listview_language)
    ListView mLanguageListView;
    private SimpleChoiceAdapter mAdapter;
    private List<String> mList;

    public ChangeLanguageFragment() {
        // The list is created once per fragment instance and filled in initView from the string
        // array.
        mList = new ArrayList<String>();
    }

    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        for (String language : getActivity().getResources().getStringArray(R.array.arrays_language)) {
            mList.add(language);
        }
        // 0 is passed as the adapter's starting selection value.
        mAdapter = new SimpleChoiceAdapter(getActivity(), mList, 0);
        mLanguageListView.setAdapter(mAdapter);
        mLanguageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Example: tapping the first row, position 0, stores language value 1, so this
                // screen never stores 0.
                BaseApplication.setAppLanguage(getActivity(), position + 1);
                BaseApplication.getAppContext().putInt("app_language", position + 1);
                mAdapter.notifyDataSetChanged();
                reloadAvtivity();
            }

        });
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    private void reloadAvtivity() {
        // All activities, including this fragment's host, are asked to finish before MainActivity
        // is started from this fragment's activity.
        AppManager.getAppManager().finishAllActivity();
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        startActivity(mainIntent);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_language;
    }

}
