/*
 * Scene screen that shows a HomeFragment on the left tab and a TaskFragment on the right tab. It
 * sends action bar add and edit clicks to whichever of them is selected. On each resume it
 * rebuilds the bar, shows the tab named by Constants.TABLE_FLAG, and asks the application to
 * reconnect when there is no login info.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;

public class SceneFragment extends SceneAreaParentFragment {
    private static final String TAG = SceneFragment.class.getSimpleName();
    /**
     * These hold the same values as RIGHT_BTN (1) and LEFT_BTN (0).
     */
    public static final int TAB_BTN_TASK = 1;
    private static final int TAB_BTN_SCENE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLeftFragment=new HomeFragment();
        mRightFragment=new TaskFragment();
    }

    @Override
    public void setMenuAction(int tabFlag, int menuId) {
        // Branches on the static Constants.TABLE_FLAG rather than on tabFlag. On the task tab,
        // every menuId, add or edit alike, ends in setAddButton.
        if (Constants.TABLE_FLAG == TAB_BTN_SCENE) {
            switch (menuId) {
                case R.id.btn_actionbar_add:
                    ((HomeFragment) mLeftFragment).setAddBtnAction();
                    break;
                case R.id.btn_actionbar_edit:
                    ((HomeFragment) mLeftFragment).setEditBtnAction();
                    break;
            }
        } else if (Constants.TABLE_FLAG == TAB_BTN_TASK) {
            ((TaskFragment) mRightFragment).setAddButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The children are created again if they are missing, so initFragment below always gets a
        // fragment.
        if(mLeftFragment==null) mLeftFragment=new HomeFragment();
        if(mRightFragment==null) mRightFragment=new TaskFragment();
        // The bar is built before the child is shown, so the tab highlight and the container both
        // follow the same TABLE_FLAG.
        setActionBar();
        if (Constants.TABLE_FLAG == TAB_BTN_SCENE) {
            initFragment(mLeftFragment);
        } else if (Constants.TABLE_FLAG == TAB_BTN_TASK) {
            initFragment(mRightFragment);
        }
        if (BaseApplication.loginInfo == null)
            BaseApplication.getApplication().reConnect(TAG);
    }


    @Override
    public int gerActionBarLayout() {
        return R.layout.actionbar_custom_backtitle_main;
    }
}
