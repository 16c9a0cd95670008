/*
 * Collects a contact name, phone number, a province/city/district chosen on a three-level wheel
 * and a detail address, then submits them either as a new work-order address or as an update to an
 * existing one. The "updateAddress" intent extra read in initData picks the mode: 1 means edit,
 * which pre-fills the form from addressList at the given position, and any other value means add.
 * On save, isNull validates the fields and the matching presenter is called. Its success callback
 * shows a toast, sets result code 1 for add or 2 for update, and finishes. The picker callback
 * writes sheng, shi and qu, and the save path sends those fields unchanged.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderAddressContract;
import com.allevel.smartdevicecontrol.contract.area.UpdateWorkOrderAddressContract;
import com.allevel.smartdevicecontrol.model.WorkOrderaddress;
import com.allevel.smartdevicecontrol.presenter.area.AddWorkOrderAddressPresenterImpl;
import com.allevel.smartdevicecontrol.presenter.area.UpdateWorkOrderAddressPresenterImpl;

import java.util.List;

/**
 * Implements both presenter view contracts: methods ending in "2" serve the update contract and
 * the others serve the add contract.
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AddWorkOrderAddressContract.AddAddressView, UpdateWorkOrderAddressContract.UpdateAddressView {

    private EditText editContactName;
    private RadioGroup radioGroup;
    private RadioButton radioBtnMr;
    private RadioButton radioBtnMs;
    private EditText editPhoneNumber;

    private LinearLayout linearSelectArea;
    private EditText editDetailAddress;
    private Button btnSave;
    private TextView textSelectArea;
    private TextView textSelectAddress;
    /**
     * Built with the activity, but it gets its context only through init in initData, which must
     * run before wheel shows the picker.
     */
    private CityPickerView mCityPickerView = new CityPickerView();

    private AddWorkOrderAddressPresenterImpl addAddressPresenter;
    private UpdateWorkOrderAddressPresenterImpl updateAddressPresenter;

    /**
     * Pre-filled from the stored address in edit mode, set by the area picker's onSelected
     * callback, and sent as-is on save.
     */
    private String sheng,shi,qu;
    private String uSheng,uShi,uQu;

    private List<WorkOrderaddress> addressList;
    private WorkOrderaddress orderaddress;
    /**
     * Identifier sent with the update request; it is read from the intent, not from the stored
     * address object.
     */
    private String addressId;
    /**
     * 1 selects edit mode; a missing extra defaults to 0, which selects add mode.
     */
    private int updateAddress;
    /**
     * Index into addressList of the address being edited; it defaults to -1 when absent and is
     * read only in edit mode.
     */
    private int position;

    @Override
    protected int getActionBarTitle() {
        return R.string.add_address;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address;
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
    protected void initView() {
        editContactName = (EditText) findViewById(R.id.edit_contact_name);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);

        radioBtnMr = (RadioButton) findViewById(R.id.radio_btn_mr);
        radioBtnMs = (RadioButton) findViewById(R.id.radio_btn_ms);

        editPhoneNumber = (EditText) findViewById(R.id.edit_phone_number);
        textSelectAddress = (TextView) findViewById(R.id.text_select_address);
        linearSelectArea = (LinearLayout) findViewById(R.id.linear_select_area);
        linearSelectArea.setOnClickListener(this);
        editDetailAddress = (EditText) findViewById(R.id.text_detail_address);

        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        // Sets the initial white/black text colours directly, because onCheckedChanged fires only
        // on later selection changes.
        checkRadioButton();

        textSelectArea = (TextView) findViewById(R.id.text_select_area);
    }

    @Override
    protected void initData() {
        mCityPickerView.init(this);
        // Each presenter gets this activity as both context and view, so results come back through
        // showActiveResult/showActiveResult2 and the matching error methods.
        addAddressPresenter = new AddWorkOrderAddressPresenterImpl(this, this);
        updateAddressPresenter = new UpdateWorkOrderAddressPresenterImpl(this,this);
        addressList = (List<WorkOrderaddress>) getIntent().getSerializableExtra("addressList");
        addressId = getIntent().getStringExtra("addressId");
        updateAddress = getIntent().getIntExtra("updateAddress", 0);
        position = getIntent().getIntExtra("position",-1);

        // In edit mode the region fields are copied from the stored address, so saving without
        // reopening the picker resends the stored province, city and district. The label joins
        // them with single spaces, e.g. "P C D".
        if(updateAddress == 1){
            orderaddress = addressList.get(position);
            editContactName.setText(orderaddress.getUname());
            editPhoneNumber.setText(orderaddress.getPhone());
            textSelectAddress.setText(orderaddress.getSheng() + " " + orderaddress.getShi() + " " + orderaddress.getQu());
            sheng = orderaddress.getSheng();
            shi = orderaddress.getShi();
            qu = orderaddress.getQu();
            editDetailAddress.setText(orderaddress.getAddress());

            // Replaces the add-mode title that getActionBarTitle supplied.
            setActionBarTitle(getResources().getString(R.string.upd_address));
        }
    }

    /**
     * Left empty because the presenters are created directly in initData.
     */
    @Override
    public void setPresenter(AddWorkOrderAddressContract.AddAddressPresenter presenter) {

    }
    @Override
    public void setPresenter2(UpdateWorkOrderAddressContract.UpdateAddressPresenter presenter) {

    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showErrorMsg2(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showSuccessMsg2(String msg) {

    }

    @Override
    public void showActiveResult() {
        Toast.makeText(this,"添加成功",Toast.LENGTH_SHORT).show();
        // Result code 1 tells the calling screen an address was added; the returned intent carries
        // no extras.
        setResult(1,new Intent(this,ManageAddressActivity.class));
        finish();
    }

    @Override
    public void showActiveResult2() {
        Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
        // Result code 2 distinguishes an update from an add for the calling screen.
        setResult(2,new Intent(this,ManageAddressActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_select_area:
                wheel();
                break;
            case R.id.btn_save:
                // isNull returns true only when every required field is filled, so a request is
                // sent only in that case.
                if(isNull()){
                    if (updateAddress == 1){
                        // Edit mode identifies the record by addressId. Add mode instead passes
                        // the logged-in user's id as its last argument.
                        updateAddressPresenter.updateAddress(addressId,editContactName.getText().toString()
                                ,editPhoneNumber.getText().toString(),sheng,shi,qu,editDetailAddress.getText().toString());
                    }else {
                        addAddressPresenter.addAddress(editContactName.getText().toString()
                                ,editPhoneNumber.getText().toString(),sheng,shi,qu
                                ,editDetailAddress.getText().toString(),getLoginInfo().getUserId());
                    }

                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.radio_btn_mr:
                // Swaps colours so the checked button shows white text and the other shows black.
                if (radioBtnMr.isChecked()){
                    radioBtnMr.setTextColor(getResources().getColor(R.color.white));
                    radioBtnMs.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.radio_btn_ms:
                if (radioBtnMs.isChecked()){
                    radioBtnMs.setTextColor(getResources().getColor(R.color.white));
                    radioBtnMr.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only for the first empty one, returning false.
     * It returns true when all four are non-empty. The area check reads the label text, which is
     * filled either by the edit-mode pre-fill or by the picker.
     */
    public boolean isNull(){
        if (TextUtils.isEmpty(editContactName.getText())){
            Toast.makeText(this,"联系人姓名不能为空",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(editPhoneNumber.getText())){
            Toast.makeText(this,"电话号码不能为空",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(textSelectAddress.getText())){
            Toast.makeText(this,"请选择区域",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(editDetailAddress.getText())){
            Toast.makeText(this,"详细地址不能为空",Toast.LENGTH_SHORT).show();
        }else {
          return true;
        }
        return false;
    }

    /**
     * Colours each button on its own checked state, white when checked and black otherwise.
     */
    private void checkRadioButton(){
        if(radioBtnMr.isChecked()){
            radioBtnMr.setTextColor(getResources().getColor(R.color.white));
        }else {
            radioBtnMr.setTextColor(getResources().getColor(R.color.black));
        }

        if(radioBtnMs.isChecked()){
            radioBtnMs.setTextColor(getResources().getColor(R.color.white));
        }else {
            radioBtnMs.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Rebuilds the picker configuration on every open: three wheels (province, city, district), a
     * default starting selection, and a custom item layout. It then replaces the selection
     * listener and shows the picker.
     */
    private void wheel(){

        CityConfig cityConfig = new CityConfig.Builder()
                .title("")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#F94D51")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#333333")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(7)
                .province("广东省")
                .city("深圳市")
                .district("龙华区")
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setCustomItemLayout(R.layout.address_layout)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(false)
                .setLineColor("#D6D6D6")
                .setLineHeigh(2)
                .setShowGAT(true)
                .build();

        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // Appends each non-null level's name followed by a space, so a full pick gives "P
                // C D " with a trailing space. A null level leaves the previous sheng/shi/qu value
                // in place but drops it from the label.
                StringBuilder sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName() + " ");
                    sheng = province.getName();

                }
                if (city != null) {
                    sb.append(city.getName() + " ");
                    shi = city.getName();

                }
                if (district != null) {
                    sb.append(district.getName() + " ");
                    qu = district.getName();
                }
                textSelectAddress.setText(sb.toString());
                // Hides the placeholder once the label has text; nothing here shows it again.
                if (!TextUtils.isEmpty(textSelectAddress.getText())){
                    textSelectArea.setVisibility(View.GONE);
                }


            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }
}
