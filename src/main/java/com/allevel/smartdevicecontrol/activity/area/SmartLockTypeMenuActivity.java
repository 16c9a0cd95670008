/*
 * Shows a fixed two-entry list of lock type labels through a data-binding RecyclerView adapter,
 * and tapping an entry toasts its label. The adapter is created as a field initializer, before
 * onCreate runs. It reads mDataList only when counting or binding, and by then onCreate has filled
 * the list.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivitySmartLockTypeMenuBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * K1/NB锁选择列表
 */
public class SmartLockTypeMenuActivity extends AppCompatActivity {

    /**
     * Filled in onCreate before the adapter is attached; getItemCount and binding both index into
     * it.
     */
    private List<String> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySmartLockTypeMenuBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_lock_type_menu);
        Toolbar toolbar = binding.toolbar;
        // Installs the bound toolbar only when no action bar exists yet, giving it an empty title
        // and the back icon, so the home item reaches onOptionsItemSelected.
        if (getSupportActionBar() == null) {
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.drawable.btn_back_light);
            setSupportActionBar(toolbar);
        }

        RecyclerView recyclerView = binding.recyclerView;

        // 初始化数据源
        mDataList = new ArrayList<String>();
        mDataList.add("K1锁");
        mDataList.add("NB锁");

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 点击返回按钮时退出
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow behaves like the system back key; the result of super is still
                // returned for every item, including this one.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {
        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return DataBindingViewHolder.create(
                    getLayoutInflater(),
                    R.layout.list_item_smart_lock_type_menu,
                    parent,
                    false
            );
        }

        @Override
        public void onBindViewHolder(DataBindingViewHolder dataBindingViewHolder, int position) {
            // 绑定变量 ID：2 为标题，1 为点击监听
            dataBindingViewHolder.getDataBinding().setVariable(2, mDataList.get(position));
            dataBindingViewHolder.getDataBinding().setVariable(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured from
                    // onBindViewHolder, so it matches the item's current place in the adapter.
                    int position = dataBindingViewHolder.getAdapterPosition();
                    Toast.makeText(SmartLockTypeMenuActivity.this, mDataList.get(position), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    };
}
