/*
 * Hosts one of two child fragments in R.id.container and switches between them from a left and a
 * right tab in a custom action bar. The chosen tab lives in the static Constants.TABLE_FLAG and
 * INDEX, where 0 is left and 1 is right. onCreate resets both to the left tab, and each tab click
 * writes the new value into them. Subclasses supply mLeftFragment and mRightFragment, the action
 * bar layout, and setMenuAction, which receives add and edit button clicks. setActionBar needs the
 * fragment attached to an AppCompatActivity. It builds the bar, takes its highlight from
 * TABLE_FLAG and wires the listeners that swap the child fragment.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.util.Constants;

public abstract class SceneAreaParentFragment extends BaseFragment {
    private static final String TAG = SceneAreaParentFragment.class.getSimpleName();

    /**
     * Tab values that are compared with Constants.TABLE_FLAG and stored into INDEX: 0 is the left
     * tab and 1 is the right tab.
     */
    public static final int LEFT_BTN = 0;
    public static final int RIGHT_BTN = 1;

    private FragmentTransaction mTrans;
    public ActionBar mActionBar;
    protected Fragment mLeftFragment;
    protected Fragment mRightFragment;

    /**
     * Static, so it is shared by every instance. It is set to 0 in onCreate and at the end of
     * setActionBar, and a tab click sets it to 0 or 1.
     */
    public static int INDEX = 0;
    /**
     * Static toggle flipped by the edit button. It outlives a rebuild of the action bar, so
     * setActionBar reads it again to pick the edit icon.
     */
    public static boolean isShowEditBtn = true;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance starts on the left tab, whatever tab an earlier instance left in these
        // statics.
        INDEX = 0;
        Constants.TABLE_FLAG = 0;
    }

    @Override
    protected void initData() {
    }

    /**
     * Puts the given fragment in place of whatever R.id.container holds, tagged with this class's
     * TAG. commitAllowingStateLoss still commits after state has been saved, so that change can be
     * lost on restore.
     */
    protected void initFragment(Fragment fragment) {
        mTrans = getChildFragmentManager().beginTransaction();
        mTrans.replace(R.id.container, fragment, TAG);
        mTrans.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void setActionBar() {
        final FragmentActivity activity = getActivity();
        // Returns without building a bar when the fragment has no activity or the activity has no
        // support action bar.
        if (activity == null) {
            return;
        }
        // The cast requires the host to be an AppCompatActivity.
        mActionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (mActionBar == null) {
            return;
        }
        // Passing only DISPLAY_SHOW_CUSTOM turns off the other display options, such as the title,
        // so only the custom view shows.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        final int layoutId =gerActionBarLayout();
        // Inflated with no parent, so the layout params set further down decide its size and
        // placement.
        View actionbarCustomView = activity.getLayoutInflater().inflate(layoutId, null);
        final TextView tabBtnLeft = (TextView) actionbarCustomView.findViewById(R.id.device_textview);
        final TextView tabBtnRight = (TextView) actionbarCustomView.findViewById(R.id.area_textview);
        final ImageButton editImageView = (ImageButton) actionbarCustomView.findViewById(R.id.btn_actionbar_edit);
        final ImageButton btnShowMenu = (ImageButton) actionbarCustomView.findViewById(R.id.btn_show_menu);
        // Only LEFT_BTN selects the left tab, and any other TABLE_FLAG value highlights the right
        // tab and hides the edit button.
        if (Constants.TABLE_FLAG == LEFT_BTN) {
            tabBtnLeft.setSelected(true);
            tabBtnRight.setSelected(false);
            editImageView.setVisibility(View.VISIBLE);
            tabBtnLeft.setTextColor(activity.getResources().getColor(R.color.white));
            tabBtnRight.setTextColor(activity.getResources().getColor(R.color.device_actionbar_textview_selected_color));
        } else {
            tabBtnLeft.setSelected(false);
            tabBtnRight.setSelected(true);
            editImageView.setVisibility(View.GONE);
            tabBtnLeft.setTextColor(activity.getResources().getColor(R.color.device_actionbar_textview_selected_color));
            tabBtnRight.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // Keeps the icon matching the static toggle when the bar is rebuilt while editing is
        // active.
        if (!isShowEditBtn) {
            editImageView.setImageResource(R.drawable.py_jc_qr_iocn);
        }
        tabBtnLeft.setBackgroundResource(R.drawable.device_textview_bg);
        tabBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editImageView.setVisibility(View.VISIBLE);
                tabBtnLeft.setSelected(true);
                tabBtnRight.setSelected(false);
                tabBtnLeft.setTextColor(activity.getResources().getColor(R.color.white));
                tabBtnRight.setTextColor(activity.getResources().getColor(R.color.device_actionbar_textview_selected_color));
                // Writing both statics lets a later onResume in the subclass show the same tab
                // again.
                INDEX = LEFT_BTN;
                Constants.TABLE_FLAG = LEFT_BTN;
                SceneAreaParentFragment.this.initFragment(mLeftFragment);
            }
        });
        // The cast requires the host activity to be a MainActivity.
        btnShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).showMenu();
            }
        });
        tabBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editImageView.setVisibility(View.GONE);
                tabBtnLeft.setSelected(false);
                tabBtnRight.setSelected(true);
                tabBtnLeft.setTextColor(activity.getResources().getColor(R.color.device_actionbar_textview_selected_color));
                tabBtnRight.setTextColor(activity.getResources().getColor(R.color.white));
                INDEX = RIGHT_BTN;
                Constants.TABLE_FLAG = RIGHT_BTN;
                SceneAreaParentFragment.this.initFragment(mRightFragment);
            }
        });

        final ImageButton addBtn = (ImageButton) actionbarCustomView.findViewById(R.id.btn_actionbar_add);
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current tab flag and the add button's id, so the subclass can tell
                // which tab and which button fired.
                SceneAreaParentFragment.this.setMenuAction(Constants.TABLE_FLAG, R.id.btn_actionbar_add);
            }
        });
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and flag are flipped before the call below, so setMenuAction sees the
                // new isShowEditBtn value.
                if (isShowEditBtn) {
                    isShowEditBtn = false;
                    editImageView.setImageResource(R.drawable.py_jc_qr_iocn);
                } else {
                    isShowEditBtn = true;
                    editImageView.setImageResource(R.drawable.btn_edit_actionbar);
                }
                SceneAreaParentFragment.this.setMenuAction(Constants.TABLE_FLAG, R.id.btn_actionbar_edit);
            }
        });
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Clears only the horizontal gravity bits and sets horizontal centring, so any vertical
        // gravity already in lp is kept.
        int gravity = lp.gravity;
        gravity &= ~Gravity.HORIZONTAL_GRAVITY_MASK;
        gravity |= Gravity.CENTER_HORIZONTAL;
        lp.gravity = gravity;
        mActionBar.setCustomView(actionbarCustomView, lp);
        // INDEX goes back to 0 once the bar is built, while Constants.TABLE_FLAG keeps the
        // selected tab.
        INDEX = 0;
    }


    /**
     * Called for add and edit button clicks, with Constants.TABLE_FLAG and the clicked button's
     * view id.
     */
    public abstract void setMenuAction(int tabFlag, int menuId);


    /**
     * The layout must contain device_textview, area_textview, btn_actionbar_edit, btn_show_menu
     * and btn_actionbar_add, because setActionBar uses each of them without a null check.
     */
    public abstract int gerActionBarLayout();

}
