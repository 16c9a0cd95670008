/*
 * Lists linkage conditions in a RecyclerView and opens EditLinkSourceStateActivity when a row is
 * clicked. initView wires a LinkConditionListAdapter with this activity as its click listener, so
 * each row click arrives at itemClock.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.LinkConditionListAdapter;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * 选择条件的适配器页面
 */
public class LinkConditionListActivity extends BaseActivity implements LinkConditionListAdapter.ItemClickListener {

    @BindView(R.id.condition_list_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_condition_list;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinkConditionListAdapter adapter = new LinkConditionListAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_user_control;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void itemClock(View view) {
        recyclerView.getChildAdapterPosition(view);
        // Whichever row is clicked, the same screen opens with only an empty title extra. No
        // linkageDevice entry is passed, so the next screen starts with device null and its save
        // writes nothing into its param.
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        Util.openActivity(this, EditLinkSourceStateActivity.class, bundle);
    }
}
