/*
 * A camera rename screen that supplies BaseActivity's hooks: an action bar with a back button, and
 * its layout resource. It binds four views with ButterKnife and sends their taps to one handler.
 * The handler picks a branch by the tapped view's id, and each of the four branches ends in break
 * with no action.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.R;

public class RenameCameraActivity extends BaseActivity {
    protected static final String TAG = RenameCameraActivity.class.getSimpleName();


    @BindView(R.id.et_rename)
    EditText etRename;
    @BindView(R.id.ib_clear)
    ImageView ibClear;
    @BindView(R.id.btn_cancel_rename)
    Button btnCancelRename;
    @BindView(R.id.btn_rename)
    Button btnRename;
    private LayoutInflater inflater;


    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rename_camera;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up each @BindView id in this activity's window, so it has to run
        // after super.onCreate and needs the content view to be present by then. A missing id
        // throws.
        ButterKnife.bind(this);
    }


    /**
     * Receives taps from all four listed views through the binding's debounced listeners, and
     * view.getId() tells which one fired.
     */
    @OnClick({R.id.et_rename, R.id.ib_clear, R.id.btn_cancel_rename, R.id.btn_rename})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_rename:
                break;
            case R.id.ib_clear:
                break;
            case R.id.btn_cancel_rename:
                break;
            case R.id.btn_rename:
                break;
        }
    }
}
