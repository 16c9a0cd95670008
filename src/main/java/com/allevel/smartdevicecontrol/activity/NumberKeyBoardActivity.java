/*
 * Collects a four-digit code from an on-screen keypad and checks it with the server for the
 * logged-in user. initData fills the keypad list with digits 1–9, a cancel sentinel, 0 and a save
 * sentinel, and it reads the device extras. The grid click handler set up in initView then routes
 * each press: digits fill the four slots left to right, cancel or the clear icon empties them, and
 * save joins the slots and sends them to HttpClient.verificationMobile. On a "1" response the
 * received device extras go on to SuccessActivity and this screen finishes. The field i counts
 * entered digits and selects the next slot.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.NewKeyboardAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class NumberKeyBoardActivity extends BaseActivity {

    private static final String TAG = "NumberKeyBoardActivity";
    private GridView keyboardGridview;
    private ArrayList<String> list = new ArrayList<>();
    private NewKeyboardAdapter mAdapter;
    private StringBuffer buffer = new StringBuffer();
    private TextView textNumber1;
    private TextView textNumber2;
    private TextView textNumber3;
    private TextView textNumber4;
    private StringBuilder builder;
    /**
     * Sentinel items placed in the keypad list for the cancel and save keys. Being negative, they
     * can't be confused with the digit strings "0" to "9" that the click handler appends.
     */
    public static final String KEYBOARD_CANEL_VALUE = "-1";
    public static final String KEYBOARD_SAVE_VALUE = "-2";

    private final int PASSMAXLENGTH = 4;    //控制输入框最大输入4位密码
    /**
     * Number of digit presses since the last reset; press n fills slot n for n from 1 to 4. It
     * keeps rising on further digits, but then no slot changes, since the switch has no case above
     * 4.
     */
    private int i = 0;
    /**
     * Placeholder lines under each slot. A slot shows its line while empty and its number text
     * once filled, and both resets swap them back.
     */
    private View lineText1;
    private View lineText2;
    private View lineText3;
    private View lineText4;
    private EditText etUserName;
    /**
     * Extras received from the caller in initData, held only so they can be forwarded unchanged to
     * SuccessActivity after a successful check.
     */
    private Device mDevice;
    private byte[] uid;
    private String deviceSubId;
    private DeviceBean deviceBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_number_key_board;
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
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected void initView() {
        keyboardGridview = (GridView) findViewById(R.id.keyboard_gridview);
        lineText1 = findViewById(R.id.enter_text1);
        lineText2 = findViewById(R.id.enter_text2);
        lineText3 = findViewById(R.id.enter_text3);
        lineText4 = findViewById(R.id.enter_text4);
        textNumber1 = (TextView) findViewById(R.id.text_number1);
        textNumber2 = (TextView) findViewById(R.id.text_number2);
        textNumber3 = (TextView) findViewById(R.id.text_number3);
        textNumber4 = (TextView) findViewById(R.id.text_number4);
        ImageView imageClear = (ImageView) findViewById(R.id.image_clear);
        // Clear icon: empties all four slots, shows the placeholder lines again and resets the
        // count, so the next digit lands in slot 1. Unlike the cancel key, it truncates the
        // existing buffer instead of replacing it.
        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textNumber1.setText(null);
                textNumber2.setText(null);
                textNumber3.setText(null);
                textNumber4.setText(null);
                textNumber1.setVisibility(View.INVISIBLE);
                textNumber2.setVisibility(View.INVISIBLE);
                textNumber3.setVisibility(View.INVISIBLE);
                textNumber4.setVisibility(View.INVISIBLE);
                lineText1.setVisibility(View.VISIBLE);
                lineText2.setVisibility(View.VISIBLE);
                lineText3.setVisibility(View.VISIBLE);
                lineText4.setVisibility(View.VISIBLE);
                buffer.setLength(0);
                i = 0;
            }
        });
        // The adapter shares list, which is still empty here. initData fills it and calls
        // notifyDataSetChanged, so initData depends on initView having run first to create
        // mAdapter.
        mAdapter = new NewKeyboardAdapter(this, list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
                // position indexes list directly, so the grid order matches initData's order:
                // positions 0–8 are "1"–"9", 9 is cancel, 10 is "0" and 11 is save.
                final String item = list.get(position);
                // Cancel performs the same reset as the clear icon and returns, so the digit
                // branch below never treats the sentinel as input.
                if (KEYBOARD_CANEL_VALUE.equals(item)) {
                    buffer = new StringBuffer();
                    textNumber1.setText(null);
                    textNumber2.setText(null);
                    textNumber3.setText(null);
                    textNumber4.setText(null);
                    textNumber1.setVisibility(View.INVISIBLE);
                    textNumber2.setVisibility(View.INVISIBLE);
                    textNumber3.setVisibility(View.INVISIBLE);
                    textNumber4.setVisibility(View.INVISIBLE);
                    lineText1.setVisibility(View.VISIBLE);
                    lineText2.setVisibility(View.VISIBLE);
                    lineText3.setVisibility(View.VISIBLE);
                    lineText4.setVisibility(View.VISIBLE);
                    i = 0;
                    return;
                }
                // The code is rebuilt from the four slot texts, not from buffer. Example: after
                // pressing 1, 2, 3 the slots give "123", length 3, so no request is sent and
                // nothing is shown.
                if (KEYBOARD_SAVE_VALUE.equals(item)) {
                    String number1 = textNumber1.getText().toString();
                    String number2 = textNumber2.getText().toString();
                    String number3 = textNumber3.getText().toString();
                    String number4 = textNumber4.getText().toString();
                    builder = new StringBuilder();
                    builder.append(number1);
                    builder.append(number2);
                    builder.append(number3);
                    builder.append(number4);
                    String ps = builder.toString();
                    Log.d(TAG, "onItemClick: " + ps);
                    if (ps.length() == PASSMAXLENGTH) {
                        // Sends the logged-in user's name together with the four digits; the
                        // response is handled asynchronously in the callbacks below.
                        HttpClient.verificationMobile(BaseActivity.getLoginInfo().getUserName(), ps, new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                try {
                                    String res = new String(bytes);
                                    String code = Util.parseCode(res);
                                    // Any other code shows the error toast. A parse exception,
                                    // including a null code, goes to onFailure, which shows
                                    // the server error toast.
                                    if (code.equals("1")) {
                                        // Forwards the four extras read in initData under the same
                                        // keys, plus a success message string for SuccessActivity.
                                        // finish then removes this screen, so going back doesn't
                                        // return to the keypad.
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("BUNDLE_MODEL", mDevice);
                                        bundle.putByteArray("uid", uid);
                                        bundle.putString("deviceSubId", deviceSubId);
                                        bundle.putString("veriSuccessful", getResources().getString(R.string.verification_successful));
                                        bundle.putParcelable("deviceBean", deviceBean);
                                        Util.openActivity(NumberKeyBoardActivity.this, SuccessActivity.class, bundle);
                                        finish();
                                    } else {
                                        Toast.makeText(NumberKeyBoardActivity.this, R.string.smscode_error, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onFailure(i, headers, bytes, e);
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                Toast.makeText(NumberKeyBoardActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // Save does not return above, so this check keeps the save sentinel out of the
                // digit path. Example: with i at 1, pressing "7" appends it, makes i 2, hides the
                // second line and shows "7" in the second slot.
                if (!item.equals(KEYBOARD_SAVE_VALUE) && !item.equals(KEYBOARD_CANEL_VALUE)) {
                    buffer.append(item);
                    i++;
                    switch (i) {
                        case 1:
                            lineText1.setVisibility(View.INVISIBLE);
                            textNumber1.setVisibility(View.VISIBLE);
                            textNumber1.setText(item);
                            break;
                        case 2:
                            lineText2.setVisibility(View.INVISIBLE);
                            textNumber2.setVisibility(View.VISIBLE);
                            textNumber2.setText(item);
                            break;
                        case 3:
                            lineText3.setVisibility(View.INVISIBLE);
                            textNumber3.setVisibility(View.VISIBLE);
                            textNumber3.setText(item);
                            break;
                        // PASSMAXLENGTH is a compile-time constant 4, so it can serve as a case
                        // label and marks the last slot.
                        case PASSMAXLENGTH:
                            lineText4.setVisibility(View.INVISIBLE);
                            textNumber4.setVisibility(View.VISIBLE);
                            textNumber4.setText(item);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // This loop's i is local and shadows the digit-count field, which stays untouched.
        for (int i = 1; i <= 9; i++) {
            list.add(String.valueOf(i));
        }
        list.add(KEYBOARD_CANEL_VALUE);
        list.add("0");
        list.add(KEYBOARD_SAVE_VALUE);
        mAdapter.notifyDataSetChanged();
        // Called once all twelve items are in the adapter.
        Util.setGridViewHeightBasedOnChildren2(keyboardGridview, mAdapter);
        keyboardGridview.setFocusable(false);
        // With no extras the four fields stay null and are forwarded as null on success.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            uid = bundle.getByteArray("uid");
            deviceSubId = bundle.getString("deviceSubId");
            deviceBean = bundle.getParcelable("deviceBean");
        }
    }
}
