/*
 * Base for the app's screens, where onCreate runs a fixed sequence. It requests the window
 * feature, applies the stored language and the theme, registers with AppManager, and builds the
 * action bar from overridable hooks. It then sets the layout, binds views, and calls the
 * subclass's initView and initData in that order. Subclasses shape the screen by overriding
 * hasActionBar, hasBackButton, getLayoutResId and getActionBarTitle. Two wait dialogs are created
 * on first use and reused. A HomeListener listens between onResume and onStop and reports to the
 * empty home, recent and longHome callbacks.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.valletix.n_life.Serial;
import com.allevel.smartdevicecontrol.AppManager;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AddDeviceWaitDialog;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.HomeListener;
import com.allevel.smartdevicecontrol.util.Util;

public abstract class BaseActivity extends AppCompatActivity implements HomeListener.KeyFun {
    private HomeListener homeListener;
    protected Serial mSerial;
    protected ActionBar mActionBar;
    protected int mTheme;
    protected int mLayoutResId;
    protected WaitDialog mWaitDialog;
    private AddDeviceWaitDialog mAddDeviceWaitDialog;

    protected boolean mHasActionBar;
    protected TextView mTvActionTitle;

    /**
     * Hook for subclasses to adjust window flags. It runs before super.onCreate, while window
     * features can still be requested; the default does nothing.
     */
    protected void setFlags(Window window) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Window features must be requested before any content is added, otherwise Android throws;
        // that is why this comes before super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setFlags(window);

        super.onCreate(savedInstanceState);
        // The stored language is applied to the base context before any layout is inflated below.
        int lang = BaseApplication.getAppContext().getInt("app_language");
        BaseApplication.setAppLanguage(getBaseContext(), lang);

        mTheme = BaseApplication.getAppContext().getInt("app_theme");
        mTheme = 1;
        setTheme(R.style.actionbarNoDivider_Light);

        // Registers this activity with the app-wide AppManager before any of the activity's views
        // exist.
        AppManager.getAppManager().addActivity(this);

        // The result is cached here, but setActionBarTitle calls hasActionBar() again instead of
        // reading this field.
        mHasActionBar = hasActionBar();
        mActionBar = getSupportActionBar();
        if (mHasActionBar) {
            // The -1 is passed as forbidBackTime, which initActionBar never reads.
            initActionBar(mActionBar, -1);
        }

        // The shared Serial from the application is exposed to subclasses through mSerial.
        mSerial = BaseApplication.getSerial();

        mLayoutResId = getLayoutResId();
        // -1 is the default from getLayoutResId and means no content view is set here.
        if (mLayoutResId != -1) {
            setContentView(getLayoutResId());
        }

        // Binding has to follow setContentView so that @BindView fields resolve against the
        // inflated layout and are filled before initView runs.
        ButterKnife.bind(this);

        initView();
        initData();
        // Created last; onResume and onStop use homeListener without a null check, which holds
        // because onCreate always runs before them.
        homeListener = new HomeListener(this);
        homeListener.setInterface(this);
    }

    abstract protected void initView();

    abstract protected void initData();

    protected boolean hasActionBar() {
        return true;
    }

    /**
     * Chooses between the two branches of initActionBar: a custom view with a back button, or a
     * plain title.
     */
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Consulted only when hasBackButton() is true and the action bar layout contains btn_back.
     */
    protected boolean showBackBtn() {
        return true;
    }

    protected void onBackButtonClick() {
        // The keyboard is hidden using the focused view before navigating back.
        Util.hideSoftKeyboard(getCurrentFocus());
        onBackPressed();
    }

    /**
     * Returning 0 leaves the title unset in both action bar modes.
     */
    protected int getActionBarTitle() {
        return R.string.app_name;
    }

    /**
     * Returning 0 selects the default layout actionbar_custom_backtitle.
     */
    protected int getActionBarCustomView() {
        return 0;
    }

    protected void initActionBar(ActionBar actionBar, int forbidBackTime) {
        // getSupportActionBar() returns null when the theme has no action bar; in that case
        // nothing is configured.
        if (actionBar == null) {
            return;
        }

        if (hasBackButton()) {
            // with button
            actionBar.setElevation(0f);
            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags. When called from
            // onCreate, mActionBar is the same object as actionBar.
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            int layoutResId = getActionBarCustomView();
            if (layoutResId == 0) {
                layoutResId = R.layout.actionbar_custom_backtitle;
            }
            // The view is inflated without a parent, so its size comes from the LayoutParams built
            // below.
            View actionView = getLayoutInflater().inflate(layoutResId, null);
            View btn = actionView.findViewById(R.id.btn_back);
            if (btn != null && !showBackBtn()) {
                btn.setVisibility(View.GONE);
            }
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackButtonClick();
                    }
                });
            }
            // The title view is optional in custom layouts; if it is missing, mTvActionTitle stays
            // null and setActionBarTitle skips it.
            mTvActionTitle = (TextView) actionView.findViewById(R.id.tv_actionbar_title);
            if (mTvActionTitle != null) {
                int resTitle = getActionBarTitle();
                if (resTitle != 0) {
                    mTvActionTitle.setText(resTitle);
                }
            }
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            actionBar.setCustomView(actionView, params);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            // After setCustomView, the view's parent is the appcompat Toolbar. Zeroing its content
            // insets lets the custom layout span the full bar width.
            Toolbar parent = (Toolbar) actionView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
        } else {
            // Plain mode shows only the title text, with no logo or custom view.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayUseLogoEnabled(false);
            int resTitle = getActionBarTitle();
            if (resTitle != 0) {
                actionBar.setTitle(resTitle);
            }
        }
    }

    @SuppressWarnings("unused")
    protected int getLayoutResId() {
        return -1;
    }

    /**
     * The dialog is created on the first call and reused afterward. Each call updates the message,
     * and show() runs only if the dialog is not already visible.
     */
    public void showWaitDialog(String message) {
        if (mWaitDialog == null) {
            mWaitDialog = Util.getWaitDialog(this, message);
        }

        if (mWaitDialog != null) {
            mWaitDialog.setMessage(message);
            if (!mWaitDialog.isShowing())
                mWaitDialog.show();
        }
    }

    /**
     * Reused like the wait dialog, except that show() is called on every request without checking
     * isShowing().
     */
    public void showAddDeviceWaitDialog(String message) {
        if (mAddDeviceWaitDialog == null) {
            mAddDeviceWaitDialog = Util.getAddDeviceWaitDialog(this, message);
        }

        if (mAddDeviceWaitDialog != null) {
            mAddDeviceWaitDialog.setMessage(message);
            mAddDeviceWaitDialog.show();
        }
    }

    /**
     * The reference is cleared after a successful dismiss, so the next showWaitDialog builds a new
     * dialog. If dismiss throws, the stack trace is printed and the reference is kept.
     */
    public void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            try {
                mWaitDialog.dismiss();
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void dismissAddDeviceWaitDialog() {
        if (mAddDeviceWaitDialog != null && mAddDeviceWaitDialog.isShowing()) {
            try {
                mAddDeviceWaitDialog.dismiss();
                mAddDeviceWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A null or empty title falls back to app_name. The text goes to both the custom title view
     * and the standard title, so it shows in either action bar mode.
     */
    public void setActionBarTitle(String title) {
        if (Util.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        if (hasActionBar() && mActionBar != null) {
            if (mTvActionTitle != null) {
                mTvActionTitle.setText(title);
            }
            mActionBar.setTitle(title);
        }
    }

    /**
     * Prefers the in-memory login info and otherwise reads the object stored under "login_user" in
     * the app's SharedPreferences. It returns null if neither is present.
     */
    public static LoginInfo getLoginInfo() {
        LoginInfo loginInfo = BaseApplication.loginInfo;
        if (loginInfo == null) {
            loginInfo = (LoginInfo) Util.getObject("login_user",
                    BaseApplication.getApplication().getSharedPreferences());
        }
        return loginInfo;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts on each resume and stops in onStop, not onPause, so it continues while
        // the activity is paused but still visible.
        homeListener.startListen();
    }


    @Override
    protected void onStop() {
        super.onStop();
        homeListener.stopListen();
    }


    /**
     * Empty defaults for HomeListener callbacks; subclasses override the ones they need.
     */
    @Override
    public void home() {

    }

    @Override
    public void recent() {

    }

    @Override
    public void longHome() {

    }
}
