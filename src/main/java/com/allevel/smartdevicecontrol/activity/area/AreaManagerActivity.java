/*
 * Lists every area from the database and lets the user reorder, delete and add areas. initData
 * loads the areas on a worker pool, attaches the adapter on the UI thread and creates the
 * presenter on that same worker. A long-press drag swaps two neighbouring areas in the list and
 * writes both new sequences to the database in the background. Deletes from the swipe menu go to
 * the presenter, and showDelData then drops the area from the database and the list. Adding opens
 * AddAreaActivity, and onActivityResult appends the returned area.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.area.AreaManagerAdapter;
import com.allevel.smartdevicecontrol.contract.area.DelAreaContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.presenter.area.DelAreaPresenterImpl;
import com.allevel.smartdevicecontrol.util.VibrateHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaManagerActivity extends BaseActivity implements AreaManagerAdapter.ItemClickListener, View.OnClickListener, DelAreaContract.DelAreaView {

    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    /**
     * Held as a plain Adapter. onMove relies on its holders being AreaManagerAdapter.AreaHolder
     * and casts them.
     */
    private RecyclerView.Adapter adapter;
    private List<AreaBean> areaBeanList;
    private LinearLayout addAreall;
    private DelAreaContract.DelAreaPresenter delAreaPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_area_manager;
    }

    @Override
    protected void initView() {
        swipeMenuRecyclerView = findViewById(R.id.main_area_activity_area_info_rv);
        addAreall = findViewById(R.id.area_info_title_ll);
        addAreall.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // areaBeanList, adapter and delAreaPresenter are all assigned from this worker task, so
        // each is null until it has run.
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                areaBeanList = BaseApplication.getApplication().getDBHelper().getAllArea();
                // The list view may be touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(AreaManagerActivity.this));
                        adapter = new AreaManagerAdapter(AreaManagerActivity.this, areaBeanList, AreaManagerActivity.this);
                        swipeMenuRecyclerView.setAdapter(adapter);
                        swipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                });

                delAreaPresenter = new DelAreaPresenterImpl(AreaManagerActivity.this, AreaManagerActivity.this);
            }
        });

        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                // Drag runs up and down. Swipe directions are declared, but isItemViewSwipeEnabled
                // returns false, so onSwiped stays empty.
                return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int i) {
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
                // The list swap runs before notifyItemMoved, so list and rows agree. For example,
                // dragging the row at index 3 onto index 2 swaps entries 2 and 3 and reports a
                // move from 3 to 2.
                Collections.swap(areaBeanList, holder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(holder.getAdapterPosition(), target.getAdapterPosition());
                final AreaManagerAdapter.AreaHolder srcHolder = (AreaManagerAdapter.AreaHolder) holder;
                final AreaManagerAdapter.AreaHolder descHolder = (AreaManagerAdapter.AreaHolder) target;
                // Persists the id, areaId and sequence of both dragged areas off the UI thread.
                // The values come from the beans held by the two holders.
                PriorityExecutor.createLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getApplication().getDBHelper().updateAreaSequence(srcHolder.getAreaBean().getId(), srcHolder.getAreaBean().getAreaId(), srcHolder.getAreaBean().getSequence(), descHolder.getAreaBean().getId(), descHolder.getAreaBean().getAreaId(), descHolder.getAreaBean().getSequence());
                    }
                });
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Gives a 35 ms vibration on each selection change, which ItemTouchHelper fires
                // both when a drag starts and when it ends.
                VibrateHelp.vSimple(AreaManagerActivity.this, 35);
            }
        }).attachToRecyclerView(swipeMenuRecyclerView);
    }

    @Override
    public void onRightMenuClick(String areaId) {
        // The dialog is closed again by showErrorMsg or showSuccessMsg.
        showWaitDialog("正在删除...");
        delAreaPresenter.delArea(areaId);
    }

    @Override
    public void setPresenter(DelAreaContract.DelAreaPresenter presenter) {
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissWaitDialog();
        Toast.makeText(AreaManagerActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {
        dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDelData(String areaId) {
        for (AreaBean areaBean : areaBeanList) {
            if (areaBean.getAreaId().equals(areaId)) {
                // The database row is deleted on the calling thread before the list entry goes.
                BaseApplication.getApplication().getDBHelper().deleteArea(areaBean);
                areaBeanList.remove(areaBean);
                adapter.notifyDataSetChanged();
                // The break is required. Removing from areaBeanList and then continuing the
                // for-each loop would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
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
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onClick(View v) {

        // When Global.sncode is "ZTCT1000", a warning toast is shown instead of opening the add
        // screen.
        if ("ZTCT1000".equals(Global.sncode)) {
            BaseApplication.showShortToast(R.string.warn_add_gateway);
        }else{
            Intent intent = new Intent(AreaManagerActivity.this, AddAreaActivity.class);
            // The cast requires getAllArea to have returned an ArrayList.
            intent.putParcelableArrayListExtra("areaBeanList", (ArrayList<? extends Parcelable>) areaBeanList);
            startActivityForResult(intent, 0xFF);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present.
        if (requestCode == 0xFF && data != null) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            // The new area takes its id and name from the result and Global.sncode as its serial.
            // The remaining constructor arguments are fixed.
            AreaBean areaBean = new AreaBean(0, id, "0", "0", name, Global.sncode, "", 0, 0, 0, true, "0");
            // Both null checks cover a result arriving before the worker task has set the list and
            // adapter.
            if (areaBeanList != null) {
                areaBeanList.add(areaBean);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
