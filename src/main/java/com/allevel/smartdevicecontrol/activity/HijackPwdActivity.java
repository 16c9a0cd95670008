/*
 * Collects a three-digit anti-hijack password from a twelve-key on-screen grid and passes it on to
 * SuccessActivity. initData fills the key list that the adapter created in initView displays, so
 * initData relies on initView having run first. Each digit key advances the counter i and reveals
 * the matching one of three slots. The clear key wipes the slots and resets i. The submit key
 * joins the three slot texts and acts only when they total three characters. An updHijackPwd extra
 * of 1 switches to update mode, which relabels the prompt and confirms through a dialog before
 * moving on.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.NewKeyboardAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;

public class HijackPwdActivity extends BaseActivity {
    private GridView keyboardGridview;
    private ArrayList<String> list = new ArrayList<>();
    private NewKeyboardAdapter mAdapter;
    /**
     * Underline placeholders shown while the matching slot is empty; each is hidden as its digit
     * appears and restored by clearText.
     */
    private View lineText1,lineText2,lineText3;
    /**
     * The three digit slots; submit reads the password back out of these rather than from buffer.
     */
    private TextView textNumber1,textNumber2,textNumber3;
    /**
     * Receives every digit pressed, including those past the third, and is not reset by clearText.
     */
    private StringBuffer buffer = new StringBuffer();
    private StringBuilder builder;
    private LinearLayout textPrompt;
    private AlertDialog alertDialog;
    /**
     * 1 selects update mode; any other value, including the default 0 when the extra is absent,
     * selects first-time setup.
     */
    private int updHijackPwd;

    private final int PASSMAXLENGTH = 3;
    private EditText etUserName;
    private static final String TAG = "NumberKeyBoardActivity";
    /**
     * Sentinel key values placed in the grid list at position 11 (submit) and position 9 (clear);
     * the click handler compares against them before treating a key as a digit.
     */
    public static final String KEYBOARD_SAVE_VALUE = "-2";
    public static final String KEYBOARD_CANEL_VALUE = "-1";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hijack_pwd;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        keyboardGridview = (GridView) findViewById(R.id.keyboard_gridview);
        lineText1 = findViewById(R.id.enter_text1);
        lineText2 = findViewById(R.id.enter_text2);
        lineText3 = findViewById(R.id.enter_text3);
        textNumber1 = (TextView)findViewById(R.id.text_number1);
        textNumber2 = (TextView)findViewById(R.id.text_number2);
        textNumber3 = (TextView)findViewById(R.id.text_number3);
        textPrompt = (LinearLayout)findViewById(R.id.linear_prorm2);
        // Read here as well as in initData because the mode-specific layout changes below run
        // during view setup.
        updHijackPwd = getIntent().getIntExtra("updHijackPwd",0);
        if (updHijackPwd == 1) {
            LinearLayout linearProrm = (LinearLayout) findViewById(R.id.linear_prorm);
            linearProrm.setVisibility(View.INVISIBLE);
            View viewGreen =findViewById(R.id.view_green);
            viewGreen.setVisibility(View.INVISIBLE);
            TextView textView = (TextView)findViewById(R.id.text_view);
            textView.setTextColor(getResources().getColor(R.color.main_area_fragment_area_name_color));
            textView.setText("输入当前防劫持密码");
        }
        // The prompt row only opens a separate detail screen and leaves the entered digits
        // untouched.
        textPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HijackPwdActivity.this,HijackPwdDetailActivity.class);
                startActivity(intent);
            }
        });
        final  ImageView imageIsShow = (ImageView)findViewById(R.id.image_isshow);
        imageIsShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three slots always switch together. Only when all three hold input type 144
                // do they move to 129 with the close icon; any other mix, such as the initial
                // layout types, moves all three to 144 with the open icon.
                if (textNumber1.getInputType() == 144 && textNumber2.getInputType() == 144 && textNumber3.getInputType() == 144) {
                    imageIsShow.setImageDrawable(ContextCompat.getDrawable(HijackPwdActivity.this,R.drawable.close_white_icon));
                    textNumber1.setInputType(129);
                    textNumber2.setInputType(129);
                    textNumber3.setInputType(129);
                } else {
                    imageIsShow.setImageDrawable(ContextCompat.getDrawable(HijackPwdActivity.this,R.drawable.open_white_icon));
                    textNumber1.setInputType(144);
                    textNumber2.setInputType(144);
                    textNumber3.setInputType(144);
                }
            }
        });
        // The adapter wraps the same list instance that initData fills later, which is why
        // initData only needs to notify it.
        mAdapter = new NewKeyboardAdapter(this,list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions index the list built in initData: position 0 is "1", position 9 the
                // clear key, position 10 is "0" and position 11 is submit.
                String text = list.get(position);
                if (KEYBOARD_CANEL_VALUE.equals(text)) {// 删除
                    clearText();
                    // Resetting the counter makes the next digit land in the first slot again.
                    i = 0;
                    return;
                }
                if (KEYBOARD_SAVE_VALUE.equals(text)) {//提交
                    // A fresh builder per submit keeps an earlier attempt's digits from carrying
                    // over.
                    builder = new StringBuilder();
                    String textN1 = textNumber1.getText().toString();
                    String textN2 = textNumber2.getText().toString();
                    String textN3 = textNumber3.getText().toString();
                    builder.append(textN1);
                    builder.append(textN2);
                    builder.append(textN3);
                    String password = builder.toString();
                    Log.d(TAG, "onItemClick: "+password);
                    // Example: after pressing 4, 7, 2 the slots hold "4", "7", "2" and the
                    // password "472" passes. With only two digits entered the length is 2, and
                    // submit does nothing except fall through to the return below.
                    if (password.length() == 3) {
                        if (updHijackPwd == 1) {
                            // In update mode the dialog cannot be cancelled, so the screen is left
                            // only through its button. That button clears the slots, opens
                            // SuccessActivity with the updHijackPwdSuccess extra and finishes.
                            alertDialog = new AlertDialog(HijackPwdActivity.this).builder()
                                    .setCancelable(false)
                                    .setMsg("防劫持密码输入错误")
                                    .setPositiveButton("好的", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            clearText();
                                            Intent i = new Intent(HijackPwdActivity.this, SuccessActivity.class);
                                            i.putExtra("updHijackPwdSuccess", "防劫持密码修改成功");
                                            startActivity(i);
                                            finish();
                                            alertDialog.dismmis();
                                        }
                                    });
                            alertDialog.show();

                        } else {
                            // Setup mode hands the password itself to SuccessActivity in the
                            // hijackPwd extra, alongside the hijackPwdSetting message.
                            Intent intent = new Intent(HijackPwdActivity.this, SuccessActivity.class);
                            intent.putExtra("hijackPwdSetting", "防劫持密码设置成功");
                            intent.putExtra("hijackPwd", password);
                            startActivity(intent);
                        }
                        // In update mode the dialog's button finishes the screen. finish() does
                        // not return from this handler. Control still reaches the command-key
                        // check below, which stops the submit key from being written into a slot.
                        if (updHijackPwd != 1) finish();
                    }
                }

                //设置填充长度
                if (text.equals(KEYBOARD_SAVE_VALUE) || text.equals(KEYBOARD_CANEL_VALUE)) {
                    return;
                }
                buffer.append(text);

                // Digits beyond the third still increment i, but no case matches values above 3.
                // The slots therefore stay unchanged until the clear key resets the counter.
                i++;

                switch (i) {
                    case 1:
                        lineText1.setVisibility(View.INVISIBLE);
                        textNumber1.setVisibility(View.VISIBLE);
                        textNumber1.setText(text);
                        break;
                    case 2:
                        lineText2.setVisibility(View.INVISIBLE);
                        textNumber2.setVisibility(View.VISIBLE);
                        textNumber2.setText(text);
                        break;
                    case 3:
                        lineText3.setVisibility(View.INVISIBLE);
                        textNumber3.setVisibility(View.VISIBLE);
                        textNumber3.setText(text);
                        break;
                }
            }
        });
    }

    /**
     * Count of digits entered since the last clear; the values 1 to 3 pick the slot to fill.
     */
    private int i = 0;
    @Override
    protected void initData() {
        updHijackPwd = getIntent().getIntExtra("updHijackPwd",0);
        // Builds the keypad in grid order: digits 1 to 9, then clear, 0 and submit, twelve entries
        // in all.
        for(int i=1;i<=9;i++){
            list.add(String.valueOf(i));
        }
        list.add(KEYBOARD_CANEL_VALUE);
        list.add("0");
        list.add(KEYBOARD_SAVE_VALUE);
        // The adapter already holds this list, so notifying it is enough to show the keys; the
        // filled adapter is then handed to the grid-height helper.
        mAdapter.notifyDataSetChanged();
        Util.setGridViewHeightBasedOnChildren2(keyboardGridview, mAdapter);
        keyboardGridview.setFocusable(false);
    }

    //清除已输入的密码
    private void clearText(){
        textNumber1.setText(null);
        textNumber2.setText(null);
        textNumber3.setText(null);
        textNumber1.setVisibility(View.INVISIBLE);
        textNumber2.setVisibility(View.INVISIBLE);
        textNumber3.setVisibility(View.INVISIBLE);
        lineText1.setVisibility(View.VISIBLE);
        lineText2.setVisibility(View.VISIBLE);
        lineText3.setVisibility(View.VISIBLE);
    }
}
