/*
 * Runs the order form for an installation, maintenance or repair visit. The user picks an address,
 * a device category and an appointment slot in three child screens launched for result (request
 * codes 1, 2 and 3), picks a service type with radio buttons, ticks the agreement box, and submits
 * a work order through AddWorkOrderPresenterImpl. Each returned choice is stored in fields and the
 * submit button's look is recomputed through isNull(). Each change of service type calls getMoeny,
 * which queries a price from the current province, city and category id and writes it into the fee
 * text. The presenter answers through showErrorMsg, showSuccessMsg or showActiveResult, and a
 * local "intentSuccess" broadcast also closes the screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderContract;
import com.allevel.smartdevicecontrol.model.InstallService;
import com.allevel.smartdevicecontrol.model.WorkOrderaddress;
import com.allevel.smartdevicecontrol.presenter.area.AddWorkOrderPresenterImpl;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.valletix.n_life.utils.Global;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 安装服务页面
 */
public class InstallServiceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        AddWorkOrderContract.AddWorkOrderView, CompoundButton.OnCheckedChangeListener {
    private ImageButton addImageView;
    private PopupWindow popup;
    private RelativeLayout relAppoin;
    private RelativeLayout relService;
    private RelativeLayout chooseAddress;
    private LinearLayout linearAddress;
    private RadioGroup radioGroup;
    private CheckBox checkBox;
    private RadioButton radioBuy;
    private RadioButton radioMian;
    private RadioButton radioRepair;
    private TextView textAddress;
    private TextView textName;
    private TextView textPhone;
    private TextView textCategory;
    private TextView textDate;
    private TextView textPeriod;
    private TextView textSelect;
    private TextView textNum;
    private TextView textMoney;
    private TextView textService;
    private EditText editFault;
    private ImageView imageDateIcon;
    private ImageView imageCategory;
    private ImageView imageNext;
    private RelativeLayout relFault;
    private RelativeLayout relServiceMoney;
    private Button btnSubmit;

    private List<WorkOrderaddress> addressList;
    private WorkOrderaddress orderaddress;
    private List<InstallService> serviceList;
    private InstallService installService;
    private AddWorkOrderPresenterImpl addWorkOrderPresenter;


    /**
     * Index into serviceList of the chosen category. -1 means none has been chosen, and then
     * ServiceCategoryActivity is opened without a "position" extra.
     */
    private int position = -1;

    private String price;
    /**
     * Service type code sent with the order and with the price query: radioBuy gives "1",
     * radioMian gives "2" and radioRepair gives "3".
     */
    private String type;
    private String date;
    private String time;
    /**
     * Id of the chosen InstallService category. It is used as deviceCateId in the order content
     * and as the category argument of the price query.
     */
    private String id;
    private String address;
    private String sheng;
    private String shi;
    private String qu;
    private String dateTime;
    /**
     * Id of the chosen WorkOrderaddress. It is sent as the address argument of AddWorkOrder.
     */
    private String addrId;
    /**
     * Index into addressList taken from the "i" extra returned by ManageAddressActivity.
     */
    private int addressIndex;
    /**
     * Created in initView, registered with LocalBroadcastManager in registerReceiver and
     * unregistered in onDestroy.
     */
    private FinishReceiver finishReceiver;


    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.install_service_mes;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_install_service;
    }

    @Override
    protected void initView() {
        // registerReceiver passes this instance to LocalBroadcastManager, so it has to exist
        // before that call.
        if (finishReceiver == null) {
            finishReceiver = new FinishReceiver();
        }
        mActionBar = getSupportActionBar();
        // The settings button of the custom action bar view is reused here as the entry to the
        // popup menu handled in onClick.
        addImageView = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);//右上角按钮初始化
        addImageView.setVisibility(View.VISIBLE);
        addImageView.setImageResource(R.drawable.nav_iocn_order);
        addImageView.setOnClickListener(this);


        imageNext = (ImageView) findViewById(R.id.image_next);
        imageNext.setOnClickListener(this);
        textSelect = (TextView) findViewById(R.id.text_select);
        linearAddress = (LinearLayout) findViewById(R.id.linear_address_text);

        textName = (TextView) findViewById(R.id.text_name);
        textPhone = (TextView) findViewById(R.id.text_phone);
        textAddress = (TextView) findViewById(R.id.text_address);
        relService = (RelativeLayout) findViewById(R.id.service_category);
        relService.setOnClickListener(this);
        textCategory = (TextView) findViewById(R.id.text_category);
        imageCategory = (ImageView) findViewById(R.id.image_category);
        imageCategory.setOnClickListener(this);
        relAppoin = (RelativeLayout) findViewById(R.id.appointment);
        relAppoin.setOnClickListener(this);
        textDate = (TextView) findViewById(R.id.text_date);
        textPeriod = (TextView) findViewById(R.id.text_period);
        imageDateIcon = (ImageView) findViewById(R.id.image_date_icon);
        radioBuy = (RadioButton) findViewById(R.id.radio_btn_buy);
        radioMian = (RadioButton) findViewById(R.id.radio_paul_main);
        radioRepair = (RadioButton) findViewById(R.id.radio_paul_repair);
        radioGroup = (RadioGroup) findViewById(R.id.radio_install);
        radioGroup.setOnCheckedChangeListener(this);
        relFault = (RelativeLayout) findViewById(R.id.rel_fault);
        editFault = (EditText) findViewById(R.id.edit_user_advise);
        textNum = (TextView) findViewById(R.id.text_num);

        editFault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain out of 55. For example, typing "leak" sets the
                // counter to 51.
                String cent = editFault.getText().toString();
                // 剩余可输入字数
                int charnum = 55;
                textNum.setText(String.valueOf(charnum - cent.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        relServiceMoney = (RelativeLayout) findViewById(R.id.rel_service_fee);
        textMoney = (TextView) findViewById(R.id.text_service_money);
        // Sets the starting text colours from whichever radio the layout checks. For that radio it
        // also sets type and requests a price, while sheng, shi and id are still unset.
        checkRadioButton();

        btnSubmit = (Button) findViewById(R.id.btn_submit_order);
        btnSubmit.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.check_box);
        checkBox.setOnCheckedChangeListener(this);

        textService = (TextView) findViewById(R.id.text_service_agree);
        textService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InstallServiceActivity.this, ServiceAgreementActivity.class);
                startActivity(intent);

            }
        });

        chooseAddress = (RelativeLayout) findViewById(R.id.relative_show_address);
        chooseAddress.setOnClickListener(this);
        linearAddress.setOnClickListener(this);

        // The button starts with the disabled look, but only its background changes. It stays
        // clickable, and the isNull() check in onClick is what blocks an incomplete submit.
        btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_disadled));

    }

    @Override
    protected void initData() {
        // The receiver is registered before the presenter is built, so a finish broadcast is
        // caught from this point on.
        registerReceiver();
        addWorkOrderPresenter = new AddWorkOrderPresenterImpl(this, this);
    }

    /**
     * Listens on the app-local broadcast bus for the "intentSuccess" action, which FinishReceiver
     * answers by closing this screen.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intentSuccess");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Listener for the agreement checkbox. Both branches do the same thing: they set the button
     * look from isNull(). Because isNull() shows a toast for the first missing item, ticking the
     * box on an incomplete form also shows a hint.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            if (isNull() == false) {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_disadled));
            } else {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_save_back));
            }
        } else {
            if (isNull() == false) {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_disadled));
            } else {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_save_back));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitDialog();
        // Unregisters the same instance that registerReceiver added, so the local broadcast
        // manager no longer holds this activity.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Also handles the two popup rows, line_order_detail and consumer_hotline, which
        // popupWindowShow wires to this listener.
        switch (view.getId()) {
            //设置按钮
            case R.id.btn_actionbar_setting:
                popupWindowShow(addImageView);
                break;
            //预约上门
            case R.id.appointment:
                intent = new Intent(this, AppointmentActivity.class);
                // The earlier choice is passed back only when both date and time are non-empty.
                if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {
                    intent.putExtra("date", date);
                    intent.putExtra("time", time);
                }
                // Request codes pair with result codes in onActivityResult: 1 with 100 (address),
                // 2 with 200 (category) and 3 with 300 (appointment).
                startActivityForResult(intent, 3);
                break;
            case R.id.linear_address_text:
            case R.id.relative_show_address:
                //起始地址
                Intent startAddress = new Intent(InstallServiceActivity.this, ManageAddressActivity.class);
                startActivityForResult(startAddress, 1);
                break;
            //安装服务
            case R.id.service_category:
                Intent installService = new Intent(this, ServiceCategoryActivity.class);
                if (position != -1) {
                    installService.putExtra("position", position);
                }
                startActivityForResult(installService, 2);
                break;

            //提交订单
            case R.id.btn_submit_order:
                // isNull() both validates the form and shows a toast for the first missing item.
                // The order is sent only when it returns true.
                if (isNull()) {
                    showWaitDialog(getResources().getString(R.string.adding));
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_save_back));

                    // type is derived again from the radios at submit time, which replaces the "3"
                    // set after a category is chosen. The getMoeny call here starts one more async
                    // price query and does not change what is sent.
                    if (radioBuy.isChecked()) {
                        type = "1";
                        getMoeny(type);
                    } else if (radioMian.isChecked()) {
                        type = "2";
                        getMoeny(type);
                    } else if (radioRepair.isChecked()) {
                        type = "3";
                        getMoeny(type);
                    }

                    String areaAddress = sheng + " " + shi + " " + qu;

                    // Builds a single-element array with unquoted keys. For example, id "5", type
                    // "2" and fault text "leak" give [{deviceCateId:5,type:2,content:'leak'}]. A
                    // backslash or quote in the text is escaped with a backslash.
                    String content = "[{deviceCateId:" + id + ",type:" + type + ",content:'" + editFault.getText().toString().replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"") + "'}]";

                    String appointment = textDate.getText().toString();
                    String user_address = editFault.getText().toString();
                    String account = getLoginInfo().getUserId();

                    // Sends the Global.sncode serial, type, the content string, the address id,
                    // the name and phone shown on screen, the appointment text "date time" and the
                    // logged-in user id. The result comes back through showErrorMsg or
                    // showActiveResult.
                    addWorkOrderPresenter.AddWorkOrder(Global.sncode, type, content, addrId, textName.getText().toString(), textPhone.getText().toString(), appointment, account);

                }

                break;
            //工单记录
            case R.id.line_order_detail:
                startActivity(new Intent(this, OrderRecordsActivity.class));
                // popup is non-null here because these rows get this listener only inside
                // popupWindowShow, which assigns popup first.
                popup.dismiss();
                break;
            //消费者热线
            case R.id.consumer_hotline:
                startActivity(new Intent(this, ConsumerHotlineActivity.class));
                popup.dismiss();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address result: the "i" extra indexes the serializable "addressList" extra. An index of
        // -1 or a missing or empty list hides the address block and shows the select prompt again.
        if (requestCode == 1 && resultCode == 100) {
            //选择地址
            addressIndex = data.getIntExtra("i", -1);
            addressList = (List<WorkOrderaddress>) data.getSerializableExtra("addressList");

            if (addressIndex == -1 || addressList == null || addressList.isEmpty()) {
                linearAddress.setVisibility(View.GONE);
                textSelect.setVisibility(View.VISIBLE);
            } else {

                textSelect.setVisibility(View.GONE);
                linearAddress.setVisibility(View.VISIBLE);

                // The chosen entry fills the name, phone and address id, plus the province, city
                // and district fields that getMoeny and the order use.
                orderaddress = addressList.get(addressIndex);
                textName.setText(orderaddress.getUname());
                textPhone.setText(orderaddress.getPhone());
                addrId = orderaddress.getId();
                sheng = orderaddress.getSheng();
                shi = orderaddress.getShi();
                qu = orderaddress.getQu();
                address = orderaddress.getAddress();

                // The parts are joined with no separators. For example, sheng "A", shi "B", qu "C"
                // and address "1 Road" display as "ABC1 Road".
                textAddress.setText(sheng + shi + qu + address);

                // The button look is recomputed from the full form. As with every isNull() call, a
                // toast names the next missing item if there is one.
                if (isNull() == false) {

                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_disadled));
                } else {

                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_save_back));
                }

            }

        } else if (requestCode == 2 && resultCode == 200) {

            //获取安装服务
            serviceList = (List<InstallService>) data.getSerializableExtra("serviceList");
            position = data.getIntExtra("position", -1);

            // The category entry is read at the returned position of the returned list. Its name
            // is displayed and its id is kept for the order and the price query.
            installService = serviceList.get(position);

            textCategory.setText(installService.getDeviceCateName());

            id = installService.getId();
            imageCategory.setImageResource(R.drawable.btn_edit_actionbar);

            // The price is queried for type "3" whichever radio is checked. At submit, type is
            // taken from the radios again.
            type = "3";

            getMoeny(type);
            if (isNull() == false) {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_disadled));
            } else {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_save_back));
            }

        } else if (requestCode == 3 && resultCode == 300) {

            //预约上门
            date = data.getStringExtra("date");
            time = data.getStringExtra("time");
            // For example, date D and time T are stored and shown as "D T". This display text is
            // what submit sends as the appointment.
            dateTime = date + " " + time;
            textDate.setText(dateTime);
            imageDateIcon.setImageResource(R.drawable.btn_edit_actionbar);

            if (isNull() == false) {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_disadled));
            } else {

                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_save_back));
            }

        }

    }


    /**
     * Returns true only when the form is complete. Checks run in this order: address, category,
     * date, then a non-empty fault text for maintenance or repair, then the agreement checkbox.
     * The first failure shows one toast and the method returns false.
     */
    public boolean isNull() {

        // The address check fails only when name, phone and address are all empty, because the
        // three tests are joined with &&. One non-empty field lets it pass.
        if (TextUtils.isEmpty(textName.getText()) && TextUtils.isEmpty(textPhone.getText()) && TextUtils.isEmpty(textAddress.getText())) {
            Toast.makeText(InstallServiceActivity.this, R.string.please_select_address, Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(textCategory.getText())) {
            Toast.makeText(this, R.string.please_select_service_category, Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(textDate.getText())) {
            Toast.makeText(this, R.string.please_select_date, Toast.LENGTH_SHORT).show();

        } else if (radioMian.isChecked()) {
            if (TextUtils.isEmpty(editFault.getText())) {
                Toast.makeText(this, R.string.please_enter_fault_description, Toast.LENGTH_SHORT).show();

            } else {
                if (checkBox.isChecked()) {
                    return true;
                } else {
                    Toast.makeText(this, R.string.please_read_wanwate_service_agreement_detail_agree, Toast.LENGTH_SHORT).show();

                }
            }
        } else if (radioRepair.isChecked()) {
            if (TextUtils.isEmpty(editFault.getText())) {

                Toast.makeText(this, R.string.please_enter_fault_description, Toast.LENGTH_SHORT).show();

            } else {

                if (checkBox.isChecked()) {

                    return true;
                } else {

                    Toast.makeText(this, R.string.please_read_wanwate_service_agreement_detail_agree, Toast.LENGTH_SHORT).show();

                }

            }
        } else {
            // For the radioBuy option, or when no radio is checked, only the agreement box is
            // required.
            if (checkBox.isChecked()) {
                return true;
            } else {

                Toast.makeText(this, R.string.please_read_wanwate_service_agreement_detail_agree, Toast.LENGTH_SHORT).show();

            }

        }
        return false;

    }



    /*
        申明PopupWindow
     */
    private void popupWindowShow(View view) {
        int width = getResources().getDisplayMetrics().widthPixels;

        View view2 = LayoutInflater.from(this).inflate(R.layout.popu_order_layout, null);
        // The popup is built anew on each press and shown at its content's size. A non-null
        // background together with outside-touchable lets a tap outside the popup close it.
        popup = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        LinearLayout linearOrder = (LinearLayout) view2.findViewById(R.id.line_order_detail);
        LinearLayout linearHotline = (LinearLayout) view2.findViewById(R.id.consumer_hotline);
        linearOrder.setOnClickListener(this);
        linearHotline.setOnClickListener(this);

        // Anchored below the action bar button that was passed in.
        popup.showAsDropDown(view);

    }

    /**
     * For each of the three radios, sets white text if it is checked and black text if not. A
     * checked radio also sets type to its code and requests a price.
     */
    private void checkRadioButton() {
        if (radioBuy.isChecked()) {
            type = "1";
            getMoeny(type);

            radioBuy.setTextColor(getResources().getColor(R.color.white));

        } else {
            radioBuy.setTextColor(getResources().getColor(R.color.black));
        }

        if (radioMian.isChecked()) {
            type = "2";
            getMoeny(type);

            radioMian.setTextColor(getResources().getColor(R.color.white));

        } else {
            radioMian.setTextColor(getResources().getColor(R.color.black));
        }

        if (radioRepair.isChecked()) {
            type = "3";
            getMoeny(type);

            radioRepair.setTextColor(getResources().getColor(R.color.white));

        } else {
            radioRepair.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * RadioGroup listener, separate from the CompoundButton overload that the checkbox uses. It
     * recolours the radios, shows the fault input for maintenance and repair, shows the fee row
     * only for repair, and sets type and fetches the price.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_btn_buy:
                if (radioBuy.isChecked()) {

                    radioBuy.setTextColor(getResources().getColor(R.color.white));
                    radioMian.setTextColor(getResources().getColor(R.color.black));
                    radioRepair.setTextColor(getResources().getColor(R.color.black));
                }

                relFault.setVisibility(View.GONE);
                relServiceMoney.setVisibility(View.GONE);

                type = "1";

                getMoeny(type);

                break;
            case R.id.radio_paul_main:
                if (radioMian.isChecked()) {

                    radioMian.setTextColor(getResources().getColor(R.color.white));
                    radioBuy.setTextColor(getResources().getColor(R.color.black));
                    radioRepair.setTextColor(getResources().getColor(R.color.black));
                }
                relFault.setVisibility(View.VISIBLE);

                relServiceMoney.setVisibility(View.GONE);

                type = "2";
                getMoeny(type);

                break;
            case R.id.radio_paul_repair:

                if (radioRepair.isChecked()) {
                    radioRepair.setTextColor(getResources().getColor(R.color.white));
                    radioBuy.setTextColor(getResources().getColor(R.color.black));
                    radioMian.setTextColor(getResources().getColor(R.color.black));

                }

                relFault.setVisibility(View.VISIBLE);
                relServiceMoney.setVisibility(View.VISIBLE);

                radioRepair.getText().toString();


                type = "3";
                getMoeny(type);
                break;
        }

    }

    @Override
    public void showErrorMsg(String msg) {
        // Closes the wait dialog opened at submit before showing the error text from the
        // presenter.
        dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Only closes the wait dialog. This screen stays open.
        dismissWaitDialog();
    }

    @Override
    public void showActiveResult() {
        dismissWaitDialog();
        // Opens the success screen with its message and finishes this one, so going back does not
        // return to the filled-in form.
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra("addWorkOrder", "订单提交成功，等待上门服务");
        startActivity(intent);
        finish();
    }


    /**
     * 查询安装服务价格并显示
     */
    private void getMoeny(String s) {
        // The query uses the current sheng, shi and id, which stay null until an address and a
        // category are chosen. Queries are not cancelled, so textMoney shows whichever response
        // arrives last.
        HttpClient.getInstallDevicePrice(sheng, shi, id, s, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // The String(byte[]) constructor decodes with the platform default charset.
                    String response = new String(responseBody);
                    price = Util.parseInstallMoney(response);
                    textMoney.setText(price);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are passed to onFailure, which is empty, so the fee text keeps
                    // its previous value.
                    onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 广播接收者
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the screen on the single action that registerReceiver filters for.
            if (intent.getAction().equals("intentSuccess")) {
                finish();
            }
        }
    }

    /**
     * The presenter is built directly in initData, so this contract setter stores nothing.
     */
    @Override
    public void setPresenter(AddWorkOrderContract.AddWorkOrderPresenter presenter) {

    }
}
