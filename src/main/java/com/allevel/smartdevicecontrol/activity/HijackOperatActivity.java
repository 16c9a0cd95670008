/*
 * Shows the anti-hijack password with actions to change or remove it. The edit icon opens
 * HijackPwdActivity with the extra "updHijackPwd" set to 1 and closes this screen. The delete
 * button opens a non-cancelable confirmation dialog: confirming dismisses it and closes this
 * screen, and cancelling only dismisses it.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;

/**
 * 更新,删除防劫持密码
 */
public class HijackOperatActivity extends BaseActivity implements View.OnClickListener {

    private TextView textHijackPwd;
    private ImageView imageUpdHijackPwd;
    private Button btnDeleteHijack;
    /**
     * Kept in a field so the dialog's button listeners can dismiss it.
     */
    private AlertDialog dialog;

    @Override
    protected boolean hasBackButton() {
        return true;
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
    protected int getLayoutResId() {
        return R.layout.activity_hijack_operat;
    }

    @Override
    protected void initView() {
        textHijackPwd = (TextView) findViewById(R.id.text_hijack_pwd);
        imageUpdHijackPwd = (ImageView) findViewById(R.id.image_icon);
        btnDeleteHijack = (Button) findViewById(R.id.btn_delete_hijack);
        imageUpdHijackPwd.setOnClickListener(this);
        btnDeleteHijack.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_icon:
                Intent intent = new Intent(HijackOperatActivity.this, HijackPwdActivity.class);
                intent.putExtra("updHijackPwd", 1);
                startActivity(intent);
                // This screen finishes, so going back from HijackPwdActivity does not return here.
                finish();
                break;
            case R.id.btn_delete_hijack:
                // The warning says that once the anti-hijack password is removed it stops working,
                // and entering it before the door password no longer raises an alarm.
                dialog = new AlertDialog(HijackOperatActivity.this).builder().setCancelable(false).setTitle("确定要删除防劫持密码吗？").setMsg("删除防劫持密码后，防劫持密码将不在\n有效，开门密码前输入该密码将不在报\n警。").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismmis();

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismmis();
                        // Confirming closes both the dialog and this screen.
                        finish();
                    }
                });
                dialog.show();
                break;
        }
    }
}
