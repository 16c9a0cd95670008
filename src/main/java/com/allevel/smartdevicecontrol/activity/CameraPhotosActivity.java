/*
 * Lists the locally saved snapshots of one camera for the current user in a grid with sticky
 * headers, grouped by creation time. initData loads the rows from the database, gives each
 * distinct creation-time string a section number in sectionMap and hands both to
 * StickyGridAdapter. A tap opens CameraPhotoViewerActivity at that position. A long press enters
 * selection mode, where per-position checked flags live in StickyGridAdapter's static maps and
 * checkNum counts them. Delete collects the checked positions, removes files and database rows
 * from the highest index down, then resets selection mode. A calendar pane jumps the grid to the
 * first photo of a chosen day.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.valletix.n_life.utils.Global;
import com.bumptech.glide.Glide;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.StickyGridAdapter;
import com.allevel.smartdevicecontrol.model.SnapshotInfo;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 本地截图列表，按日期分组显示
public class CameraPhotosActivity extends BaseActivity implements
        StickyGridHeadersGridView.OnHeaderClickListener, AbsListView.OnScrollListener, MonthView.OnDayClickListener, View.OnClickListener {
    protected static final String TAG = CameraPhotosActivity.class.getSimpleName();

    private StickyGridAdapter mStickyGridAdapter;

    @BindView(R.id.gridview)
    StickyGridHeadersGridView gridview;
    @BindView(R.id.locBottomLinear)
    RelativeLayout llDel;

    @BindView(R.id.iv_trash)
    ImageView ivDel;//删除区
    @BindView(R.id.tv_del)
    TextView tvDel;//删除文字
    /**
     * Positions of checked items in ascending order, filled by collateSelectedData and reversed
     * just before deletion.
     */
    final ArrayList<Integer> mySelectedPositionList = new ArrayList<>();
    /**
     * Raised and lowered by item taps, set to the list size by select-all, and read by refreshUI
     * to build the title and enable deletion.
     */
    private int checkNum; // 记录选中的条目数量

    /**
     * Next section number to hand out. It grows together with sectionMap, so it always equals
     * sectionMap.size(); the group-selection loops rely on this to cover keys 0 to size-1.
     */
    private int section = 0;
    /**
     * Maps a creation-time string to its section. Example: times A, A, B give sections 0, 0, 1 and
     * leave section at 2.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();

    //标题栏
    private RelativeLayout newActionbar,oldActionbar;
    private TextView tvOldTitle,tvCancel,tvNewTitle,tvSelAll,tvNotAll;

    private ImageButton chooseDate;
    private View viewCus;

    @BindView(R.id.view_month)
    MonthSwitchView mMonthPagerView;

    private String cameraUID;
    private ArrayList<SnapshotInfo> mSnapshotInfoList = new ArrayList<SnapshotInfo>(); // 图片信息对象集合

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_camera_photos;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_camera_photos_local;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onBackButtonClick() {
        Util.hideSoftKeyboard(getCurrentFocus());
        finish();
    }

    @Override
    public void onBackPressed() {
        // In selection mode Back only leaves selection mode; otherwise it closes the screen.
        if (StickyGridAdapter.getIsShowCheck()) {
            resetDel();
        } else {
            Util.hideSoftKeyboard(getCurrentFocus());
            finish();
        }
    }

    // 退出选择模式，重置选中状态
    private void resetDel() {
        // Every flag is cleared here, so positions left over from a deletion cannot stay checked
        // after the list shrinks.
        for (int i = 0; i < mSnapshotInfoList.size(); i++) {
            if (StickyGridAdapter.getIsSelected().get(i)) {
                StickyGridAdapter.getIsSelected().put(i, false); // 选项设置为不选中
                checkNum --;
            }
        }
        mySelectedPositionList.clear();

        checkNum = 0;
        StickyGridAdapter.setIsShowCheck(false);
        mStickyGridAdapter.notifyDataSetChanged();
        newActionbar.setVisibility(View.GONE);
        oldActionbar.setVisibility(View.VISIBLE);
        tvNotAll.setVisibility(View.GONE);
        tvSelAll.setVisibility(View.VISIBLE);
        // The selection header, the select-all state and the delete bar all go back to their
        // non-selection look.
        tvNewTitle.setText(getString(R.string.title_select_pic));
        llDel.setVisibility(View.GONE);
    }

    private void initPhotoGridDatas() {
        // 初始化图片列表数据
        setImagesPathDataBase();
        mStickyGridAdapter = new StickyGridAdapter(this, mSnapshotInfoList,sectionMap, gridview);
        gridview.setAdapter(mStickyGridAdapter);
    }
    @Override
    protected void initView() {
        cameraUID = getIntent().getStringExtra("camera_uid");

        gridview.setOnItemClickListener(itemClickListener);
        gridview.setOnItemLongClickListener(itemLongClickListener);
    }
    @Override
    protected void initData() {
        updateCalendarData();
        initPhotoGridDatas();
    }

    private void refreshUI(){
        mStickyGridAdapter.notifyDataSetChanged();
        if(checkNum>0){
            // With checkNum 3 the title reads "<chosed> 3 <photos>", and the delete bar becomes
            // red and clickable. At 0 the bar is greyed and not clickable.
            tvNewTitle.setText(getString(R.string.chosed)+" "+checkNum+" "+getString(R.string.photos));
            ivDel.setImageResource(R.drawable.pop_trash);
            tvDel.setTextColor(getResources().getColor(R.color.red));
            llDel.setClickable(true);
        }else{
            tvNewTitle.setText(R.string.chose_img);
            llDel.setClickable(false);
            ivDel.setImageResource(R.drawable.pop_trash_normal);
            tvDel.setTextColor(getResources().getColor(R.color.tag_gray));
        }
    }

    AdapterView.OnItemLongClickListener itemLongClickListener =new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id) {
            // Switches to the selection header and shows the delete bar. It does not check the
            // pressed item.
            oldActionbar.setVisibility(View.GONE);
            newActionbar.setVisibility(View.VISIBLE);
            llDel.setVisibility(View.VISIBLE);
            StickyGridAdapter.setIsShowCheck(true);
            mStickyGridAdapter.notifyDataSetChanged();
            // Returning false reports the long press as not consumed.
            return false;
        }
    };

    AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
            if(StickyGridAdapter.getIsShowCheck()){
                // The grid cell's tag must be a StickyGridAdapter.ViewHolder. The new checkbox
                // state is stored under the tapped position so it survives view recycling.
                StickyGridAdapter.ViewHolder holder=(StickyGridAdapter.ViewHolder) view.getTag();
                holder.mCheckBox.toggle();// 在每次获取点击的item时将对于的checkbox状态改变
                StickyGridAdapter.getIsSelected().put(position, holder.mCheckBox.isChecked());
                if(holder.mCheckBox.isChecked()){
                    checkNum++;
                }else{
                    checkNum--;
                }
                refreshUI();
            }else {
                Intent intent = new Intent(CameraPhotosActivity.this,
                        CameraPhotoViewerActivity.class);
                // The tapped position and the whole list are passed on. The empty "label" makes
                // the viewer treat the entries as local file paths.
                intent.putExtra("intent_position", position);            //在adapter中的位置
                intent.putParcelableArrayListExtra("intent_list", mSnapshotInfoList); // 将数据对象集合传人到下一个活动中
                intent.putExtra("label", "");
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.hold_out);//渐隐渐现
            }
        }
    };


    private void updateCalendarData(){
        // The calendar range ends on the first day of the year after the current one.
        // Calendar.MONTH is zero-based, hence the +1 for the selected day.
        mMonthPagerView.setData(new CalendarDay(2015,1,1),new CalendarDay(Calendar.getInstance().get(Calendar.YEAR)+1,1,1));
        mMonthPagerView.setOnDayClickListener(CameraPhotosActivity.this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mMonthPagerView.setSelectDay(new CalendarDay(year, month, day));
    }
    private View.OnClickListener onLayoutDateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mMonthPagerView.getVisibility() == View.VISIBLE) {
                mMonthPagerView.setVisibility(View.GONE);
            } else {
                mMonthPagerView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
    @Override
    public void onDayClick(CalendarDay day) {
        mMonthPagerView.setVisibility(View.GONE);

        String date = day.getDayString();
        // Only days that appear as a section key are handled. The scan stops at the first snapshot
        // whose creation time equals the day string; if none matches, position ends as the list
        // size.
        if(sectionMap.containsKey(date)){
            int first = 0;
            while (first < mSnapshotInfoList.size() && !date.equals(mSnapshotInfoList.get(first).getCreatetime())) {
                first++;
            }
            final int position = first;
            // Posting defers the selection until the grid has processed pending layout, and the
            // calendar was hidden just above.
            gridview.post(new Runnable() {
                @Override
                public void run() {
                    gridview.setSelection(position);
                    gridview.setSelected(true);
                }
            });
        }
    }
    @Override
    protected void initActionBar(ActionBar actionBar, int actionBarStringID) {
        super.initActionBar(actionBar, actionBarStringID);
        // The custom action bar view holds two headers: rl_actionbar for normal browsing and
        // rl_new_actionbar for selection mode with cancel, select-all and select-none. They are
        // swapped by changing visibility.
        viewCus = actionBar.getCustomView();

        chooseDate = viewCus.findViewById(R.id.btn_actionbar_menu);
        newActionbar=viewCus.findViewById(R.id.rl_new_actionbar);
        oldActionbar=viewCus.findViewById(R.id.rl_actionbar);
        tvOldTitle=viewCus.findViewById(R.id.tv_actionbar_title);
        tvCancel=viewCus.findViewById(R.id.tv_actionbar_cancel);
        tvNewTitle=viewCus.findViewById(R.id.tv_new_title);
        tvNotAll=viewCus.findViewById(R.id.tv_actionbar_notall);
        tvSelAll=viewCus.findViewById(R.id.tv_actionbar_selectall);
        tvNewTitle.setText(R.string.title_camera_photos_select);

        tvCancel.setOnClickListener(this);
        tvSelAll.setOnClickListener(this);
        tvNotAll.setOnClickListener(this);

        // The date button is hidden; its listener still toggles the calendar pane if it is ever
        // shown.
        chooseDate.setVisibility(View.GONE);
        chooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMonthPagerView.getVisibility() == View.VISIBLE) {
                    mMonthPagerView.setVisibility(View.GONE);
                } else {
                    mMonthPagerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void onDelSureBtnClick() {
        // The positions are collected before the dialog opens, so they reflect the checks at the
        // moment delete was tapped.
        collateSelectedData();	 // 整合选中的数据
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if (i == DialogInterface.BUTTON_POSITIVE)
                {
                    // The dialog callback already runs on the UI thread, so this Runnable runs at
                    // once, before resetDel below clears mySelectedPositionList. Reversing gives
                    // descending order, which deleteImageAtPosition requires.
                    CameraPhotosActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Collections.reverse(mySelectedPositionList);
                            deleteImageAtPosition(mySelectedPositionList);
                        }
                    });
                }
                // These run for both buttons, so cancelling the dialog also leaves selection mode.
                refreshUI();
                resetDel();
            }
        };
        new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(
                getResources().getString(R.string.dlgAreYouSureToDeleteThisSnapshot))
                .setPositiveButton(getResources().getString(R.string.dlgDeleteSnapshotYes), listener)
                .setNegativeButton(getResources().getString(R.string.dlgDeleteSnapshotNo), listener).show(); // 弹出提示选择对话框
    }
    //整合选中的数据
    private void collateSelectedData() {
        // *** 遍历图片数据列表里是否有选中的，如果有就记录下来，保存到集合中 ***
        mySelectedPositionList.clear();

        // The ascending scan gives, for example, [1, 4] when items 1 and 4 are checked.
        for (int i = 0; i < mSnapshotInfoList.size(); i++) {
            if (StickyGridAdapter.getIsSelected().get(i)) {
                mySelectedPositionList.add(i);
            }
        }
        if (mySelectedPositionList.size() == 0) {
            // 不删除任何东西，
        }
    }
    /**
     * 根据选中位置删除图片文件和数据库记录，并更新列表数据
     *
     * @param selectedPathPositionList 选中的位置列表，需按从大到小排列
     */
    public final boolean deleteImageAtPosition(final List<Integer> selectedPathPositionList) {
        File file;
        boolean result=false;
        for (int position : selectedPathPositionList) {
            file = new File(mSnapshotInfoList.get(position).getFilepath());
            result=file.delete(); // 删除文件
            // The database row is removed by file id, independent of whether the file delete
            // succeeded.
            BaseApplication.getApplication().getDBHelper().delSnapshotInfo(mSnapshotInfoList.get(position).getFileid());
            mSnapshotInfoList.remove(position);
        }
        mStickyGridAdapter.notifyDataSetChanged();
        return result;
    }

    /**
     * 从数据库读取当前用户和摄像头的截图，并按创建时间分组
     */
    public final synchronized void setImagesPathDataBase() {
        // Without a database helper the method returns early and leaves the list as it was.
        DBHelper mDBHelper = BaseApplication.getApplication().getDBHelper();
        if(mDBHelper == null){
            return ;
        }

        // The list is replaced, not merged, and contains only rows for the current user id and
        // this camera's UID.
        mSnapshotInfoList = mDBHelper.getSnapshotList(""+Global.userid,cameraUID);

        // Section numbers follow the first appearance of each creation time in the returned order.
        // Because section and sectionMap are not reset, numbering continues from earlier calls.
        for(SnapshotInfo sInfo:mSnapshotInfoList){
            String strTime = sInfo.getCreatetime();
            if(!sectionMap.containsKey(strTime)){
                sInfo.setSection(section);
                sectionMap.put(strTime, section);
                section++;
            }else{
                int time = sectionMap.get(strTime);
                sInfo.setSection(time);
            }
        }
    }
    //取消选择
    private void onTvCancel(){
        resetDel();
    }

    //全不选
    private void onTvNotAll(){
        // checkNum drops by one per cleared item, so it reaches 0 only if it matched the checked
        // count.
        for (int i = 0; i < mSnapshotInfoList.size(); i++) {
            if (StickyGridAdapter.getIsSelected().get(i)) {
                StickyGridAdapter.getIsSelected().put(i, false);
                --checkNum;
            }
        }
        // Group flags are keyed 0 to sectionMap.size()-1, matching the section numbers handed out
        // from 0.
        for (int i = 0; i < sectionMap.size(); i++) {
            StickyGridAdapter.getIsGroupSelected().put(i, false);// 把组条目也取消勾选
        }

        refreshUI();
        tvSelAll.setVisibility(View.VISIBLE);
        tvNotAll.setVisibility(View.GONE);
    }
    //全选
    private void onTvSelAll(){
        for (int i = 0; i < mSnapshotInfoList.size(); i++) {
            StickyGridAdapter.getIsSelected().put(i, true);// 遍历每一条目全设为选中
        }
        for (int i = 0; i < sectionMap.size(); i++) {// 遍历每组条目，全设为选中
            StickyGridAdapter.getIsGroupSelected().put(i, true);// 把组条目也勾选
        }
        // Every item is now checked, so the count is the list size. Example: 12 photos gives
        // "chosed 12 photos".
        checkNum = mSnapshotInfoList.size();
        refreshUI();
        tvSelAll.setVisibility(View.GONE);
        tvNotAll.setVisibility(View.VISIBLE);
    }
    /**
     * Re-applies section numbers to the current list and builds a fresh adapter, rather than
     * notifying the old one.
     */
    private void refresh() {
        for(SnapshotInfo sInfo:mSnapshotInfoList){
            String filePath = sInfo.getFilepath();
            String strTime = sInfo.getCreatetime();
            LogUtil.d(TAG, "filePath" + filePath);
            if(!sectionMap.containsKey(strTime)){
                sInfo.setSection(section);
                sectionMap.put(strTime, section);
                section++;
            }else {
                int time = sectionMap.get(strTime);
                sInfo.setSection(time);
            }
        }
        mStickyGridAdapter = new StickyGridAdapter(this, mSnapshotInfoList,sectionMap, gridview);
        gridview.setAdapter(mStickyGridAdapter);
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the action bar views and the delete bar found
        // earlier.
        if(v==tvSelAll) {
            onTvSelAll();
        } else if(v==tvNotAll){
            onTvNotAll();
        } else if(v==tvCancel){
            onTvCancel();
        } else if(v==llDel){
            onDelSureBtnClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's in-memory image cache is cleared when the screen is destroyed, releasing the
        // thumbnails it loaded.
        Glide.get(CameraPhotosActivity.this).clearMemory();//清理内存缓存
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.iv_trash, R.id.locBottomLinear})
    public void onViewClicked(View view) {
        // Both the trash icon and the bottom bar are bound here, but only the bar's id starts the
        // delete dialog; the icon hits the default branch.
        switch (view.getId()) {
            case R.id.locBottomLinear:
                onDelSureBtnClick();
                break;
            default:
                break;
        }
    }
}
