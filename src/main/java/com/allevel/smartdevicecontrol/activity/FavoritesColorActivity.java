/*
 * Shows the user's saved favourite colours in a grid. A tap sends the colour to an IR light; a
 * long press enters a mode for selecting and deleting colours. initData loads the colours from
 * DBHelper into mList, which the adapter shares, and reads the target device from the intent. In
 * selection mode the adapter's checked map and the running count checkNum track what is chosen,
 * and refreshUI uses the count to enable or grey out the delete bar. Deleting turns the map into a
 * list of indices, removes those colours from the database and from mList, and then returns to
 * normal mode.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.FavoritesColorsListAdapter;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.view.MyGridView;
import com.allevel.smartdevicecontrol.view.SmoothCheckBox.SmoothCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesColorActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FavoritesColorActivity.class.getSimpleName();

    private MyGridView mGridview;
    private FavoritesColorsListAdapter mAdapter;
    /**
     * Colours as packed ints. The adapter wraps this same list, so changes appear after
     * notifyDataSetChanged.
     */
    private List<Integer> mList = new ArrayList<>();
    private DBHelper mDBHelper;
    private LoginInfo loginInfo;
    /**
     * The cell tapped most recently; the handler restores its tint after the grey flash.
     */
    ImageView imageView = null;
    /**
     * Position of that cell in mList, used by the handler to reapply its colour.
     */
    int selectItem = 0;
    private IrDeviceInfo mDevice;
    /**
     * Indices of checked cells, rebuilt by collateSelectedData right before a delete.
     */
    private List<Integer> checkedItem = new ArrayList<>();

    private RelativeLayout llDel;
    private RelativeLayout newActionbar;
    private RelativeLayout oldActionbar;
    private TextView tvCancel;
    private TextView tvNewTitle;
    private TextView tvNotAll, tvSelAll;
    private View viewCus;
    /**
     * Number of checked cells. Taps, select-all and clear keep it current, and only whether it is
     * above zero is read.
     */
    private int checkNum;

    @BindView(R.id.iv_trash)
    ImageView ivDel;

    @BindView(R.id.tv_del)
    TextView tvDel;

    /**
     * Runs 200 ms after a tap and replaces the grey pressed tint with the cell's own colour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imageView.setColorFilter(mList.get(selectItem));

        }
    };

    @Override
    protected int getActionBarTitle() {
        return R.string.color_list;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_favorites_color;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        // Fills ivDel and tvDel through FavoritesColorActivity_ViewBinding.
        ButterKnife.bind(this);

        mAdapter = new FavoritesColorsListAdapter(this, mList);
        mGridview = (MyGridView) findViewById(R.id.gridview);
        mGridview.setAdapter(mAdapter);
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // In selection mode a tap only toggles the checkbox. The new state goes into the
                // adapter's map so it matches what is shown, and checkNum moves by one in the same
                // direction.
                if (mAdapter.isShowCheck()) {
                    SmoothCheckBox checkBox = (SmoothCheckBox) v.findViewById(R.id.item_cb);
                    checkBox.toggle();
                    mAdapter.getCheckedStatus().put(position, checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        checkNum++;
                    } else {
                        checkNum--;
                    }
                    refreshUI();
                } else {
                    selectItem = position;
                    int color = mList.get(position);

                    // Example: 0xFF3366CC gives 51, 102 and 204. Cast to byte, 204 becomes -52 but
                    // keeps the same 8 bits.
                    int red = Color.red(color);
                    int green = Color.green(color);
                    int blue = Color.blue(color);

                    // If the intent carried no device, the colour is not sent, but the cell still
                    // flashes.
                    if (mDevice != null) {
                        BaseApplication.getSerial().setIrLigthRgb(mDevice.getIrid(), (byte) red, (byte) green,
                                (byte) blue, 10);
                        LogUtil.i(TAG, mDevice.getDeviceName() + " : setColor r = " + red + ", g = " + green + ", b = " + blue);
                    }

                    imageView = (ImageView) v.findViewById(R.id.color_item);
                    // Grey pressed feedback; the delayed message below restores the real colour
                    // after 200 ms.
                    imageView.setColorFilter(Color.GRAY);
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            }

        });

        llDel = (RelativeLayout) findViewById(R.id.locBottomLinear);
        llDel.setOnClickListener(this);

        mGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                           long l) {
                // A long press always starts selection from nothing, and the pressed item itself
                // is not checked.
                checkNum = 0;
                checkedItem.clear();
                mAdapter.getCheckedStatus().clear();
                oldActionbar.setVisibility(View.GONE);
                newActionbar.setVisibility(View.VISIBLE);
                llDel.setVisibility(View.VISIBLE);
                mAdapter.setIsShowCheck(true);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mDBHelper = BaseApplication.getApplication().getDBHelper();
        loginInfo = getLoginInfo();
        List<Integer> checkList = mDBHelper.getColorList(loginInfo.getUserName(), Global.irsn);
        for (Integer color : checkList) {
            mList.add(color);
        }
        mAdapter.notifyDataSetChanged();
        mDevice = (IrDeviceInfo) getIntent().getSerializableExtra("BUNDLE_MODEL");
    }

    @Override
    protected void initActionBar(ActionBar actionBar, int customViewResId) {
        super.initActionBar(actionBar, customViewResId);
        viewCus = actionBar.getCustomView();
        newActionbar = (RelativeLayout) viewCus.findViewById(R.id.rl_new_actionbar);
        oldActionbar = (RelativeLayout) viewCus.findViewById(R.id.rl_actionbar);
        tvCancel = (TextView) viewCus.findViewById(R.id.tv_actionbar_cancel);
        tvNewTitle = (TextView) viewCus.findViewById(R.id.tv_new_title);
        tvNotAll = (TextView) viewCus.findViewById(R.id.tv_actionbar_notall);
        tvSelAll = (TextView) viewCus.findViewById(R.id.tv_actionbar_selectall);

        tvNewTitle.setText(R.string.title_select_color);

        tvCancel.setOnClickListener(this);
        tvSelAll.setOnClickListener(this);
        tvNotAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_actionbar_cancel:
                resetDel();
                break;
            case R.id.tv_actionbar_selectall:
                selectAllItem();
                break;
            case R.id.tv_actionbar_notall:
                notSelectAllItem();
                break;
            case R.id.locBottomLinear:
                deleteAction();
                break;
            default:
                break;
        }
    }

    /**
     * Only whether checkNum is above zero matters here. It sets the title, trash icon and text
     * colour, and whether the delete bar takes clicks.
     */
    private void refreshUI() {
        mAdapter.notifyDataSetChanged();
        if (checkNum > 0) {
            tvNewTitle.setText(R.string.title_select_color);
            ivDel.setImageResource(R.drawable.pop_trash);
            tvDel.setTextColor(getResources().getColor(R.color.red));
            llDel.setClickable(true);
        } else {
            tvNewTitle.setText(R.string.color_list);
            llDel.setClickable(false);
            ivDel.setImageResource(R.drawable.pop_trash_normal);
            tvDel.setTextColor(getResources().getColor(R.color.tag_gray));
        }
    }

    /**
     * Marks every position checked and sets checkNum to the list size. checkedItem is only cleared
     * here, because it is rebuilt at delete time.
     */
    private void selectAllItem() {
        checkedItem.clear();
        for (int i = 0; i < mList.size(); i++) {
            mAdapter.getCheckedStatus().put(i, true);
        }
        checkNum = mList.size();
        refreshUI();
        tvSelAll.setVisibility(View.GONE);
        tvNotAll.setVisibility(View.VISIBLE);
    }

    private void notSelectAllItem() {
        for (int i = 0; i < mList.size(); i++) {
            mAdapter.getCheckedStatus().put(i, false);
        }
        checkedItem.clear();
        checkNum = 0;
        refreshUI();
        tvSelAll.setVisibility(View.VISIBLE);
        tvNotAll.setVisibility(View.GONE);
    }

    /**
     * Leaves selection mode: unchecks every position, hides the checkboxes and the delete bar, and
     * restores the normal action bar with select-all showing.
     */
    private void resetDel() {
        for (int i = 0; i < mList.size(); i++) {
            mAdapter.getCheckedStatus().put(i, false);
        }
        checkNum = 0;
        mAdapter.setIsShowCheck(false);
        mAdapter.notifyDataSetChanged();
        newActionbar.setVisibility(View.GONE);
        oldActionbar.setVisibility(View.VISIBLE);
        tvNotAll.setVisibility(View.GONE);
        tvSelAll.setVisibility(View.VISIBLE);
        llDel.setVisibility(View.GONE);
    }

    private void deleteAction() {
        // With nothing checked, the tap does nothing.
        if (checkNum > 0) {
            collateSelectedData();
            // Remove from the highest index down so earlier indices stay valid
            Collections.reverse(checkedItem);
            // Example: checked indices [1, 3] become [3, 1], so removing 3 first leaves index 1 on
            // the same colour. item is an int, so remove treats it as an index, not a colour
            // value.
            for (int item : checkedItem) {
                // The database row is deleted by colour value while the index still points at that
                // colour in mList.
                mDBHelper.deleteColor(loginInfo.getUserName(), Global.irsn, mList.get(item));
                mList.remove(item);
            }
            refreshUI();
            // resetDel also clears the checked map, whose positions no longer match the shorter
            // list.
            resetDel();
        }
    }

    private void collateSelectedData() {
        checkedItem.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Positions never touched have no map entry and count as unchecked; the null check
            // also avoids unboxing null.
            if (mAdapter.getCheckedStatus().get(i) != null && mAdapter.getCheckedStatus().get(i)) {
                checkedItem.add(i);
            }
        }
    }
}
