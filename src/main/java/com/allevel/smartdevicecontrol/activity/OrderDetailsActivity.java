/*
 * Shows the details of one work order chosen from a list passed in the starting intent. initData
 * takes the AllWorkOrdersDevice at the given position, fills the order, customer and address
 * fields, and turns the type code into a service label. The state code picks one of seven state
 * rows, sets its label and checks its checkbox, and the assigned person's name and phone are
 * copied into rows 2 to 7 or hidden when either is empty.
 */
package com.allevel.smartdevicecontrol.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AllWorkOrdersDevice;

import java.util.List;

public class OrderDetailsActivity extends BaseActivity{

    /**
     * State rows 1 to 7 pair with checkBox1 to checkBox7; the name and phone rows numbered 2 to 7
     * share the numbering of state rows 2 to 7.
     */
    private TextView textOrderNumber,textTime,textInstallType,textServiceType,textUserName,textUserPhone,
            textUserAddress,textOrderState1,textOrderState2,textOrderState3,textOrderState4,textOrderState5,textOrderState6,
            textOrderState7,textMasterName2,textMasterPhone2,textMasterName3,textMasterPhone3,textMasterName4,textMasterPhone4,
            textMasterName5,textMasterPhone5,textMasterName6,textMasterPhone6,textMasterName7,textMasterPhone7;
    /**
     * Each checkbox is bound to the image_point id one higher than its own number, for example
     * checkBox1 to image_point2.
     */
    private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7;
    /**
     * Read from the "list" extra; only the entry at position is shown.
     */
    private List<AllWorkOrdersDevice>deviceList;
    private int position;
    private String workOrderId;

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
        return R.string.order_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {

         textOrderNumber=(TextView) findViewById(R.id.order_number);
         textTime=(TextView) findViewById(R.id.text_time);
         textInstallType=(TextView) findViewById(R.id.text_install_type);
         textServiceType=(TextView) findViewById(R.id.text_service_type);
         textUserName=(TextView) findViewById(R.id.text_user_name);
         textUserPhone=(TextView) findViewById(R.id.text_user_phone);
         textUserAddress=(TextView) findViewById(R.id.text_user_address);
         textOrderState1=(TextView) findViewById(R.id.text_order_state1);
         textOrderState2=(TextView) findViewById(R.id.text_order_state2);
         textOrderState3=(TextView) findViewById(R.id.text_order_state3);
         textOrderState4=(TextView) findViewById(R.id.text_order_state4);
         textOrderState5=(TextView) findViewById(R.id.text_order_state5);
         textOrderState6=(TextView) findViewById(R.id.text_order_state6);
         textOrderState7=(TextView) findViewById(R.id.text_order_state7);
         textMasterName2=(TextView) findViewById(R.id.text_master_name2);
         textMasterPhone2=(TextView) findViewById(R.id.text_master_phone2);
         textMasterName3=(TextView) findViewById(R.id.text_master_name3);
         textMasterPhone3=(TextView) findViewById(R.id.text_master_phone3);
         textMasterName4=(TextView) findViewById(R.id.text_master_name4);
         textMasterPhone4=(TextView) findViewById(R.id.text_master_phone4);
         textMasterName5=(TextView) findViewById(R.id.text_master_name5);
         textMasterPhone5=(TextView) findViewById(R.id.text_master_phone5);
         textMasterName6=(TextView) findViewById(R.id.text_master_name6);
         textMasterPhone6=(TextView) findViewById(R.id.text_master_phone6);
         textMasterName7=(TextView) findViewById(R.id.text_master_name7);
         textMasterPhone7=(TextView) findViewById(R.id.text_master_phone7);
         checkBox1=(CheckBox) findViewById(R.id.image_point2);
         checkBox2=(CheckBox) findViewById(R.id.image_point3);
         checkBox3=(CheckBox) findViewById(R.id.image_point4);
         checkBox4=(CheckBox) findViewById(R.id.image_point5);
         checkBox5=(CheckBox) findViewById(R.id.image_point6);
         checkBox6=(CheckBox) findViewById(R.id.image_point7);
         checkBox7=(CheckBox) findViewById(R.id.image_point8);
    }

    @Override
    protected void initData() {
        // Unchecked cast of the serializable extra; the sender must put a List of
        // AllWorkOrdersDevice under "list".
        deviceList=(List<AllWorkOrdersDevice>) getIntent().getSerializableExtra("list");
        position=getIntent().getIntExtra("position",-1);
        // With no list or no position the screen keeps its layout defaults and nothing is filled.
        if(deviceList==null||deviceList.isEmpty()|| position==-1)
            return;
        AllWorkOrdersDevice device=deviceList.get(position);
        textOrderNumber.setText(device.getOrderId());
        textTime.setText(device.getCreateTime());
        textInstallType.setText(device.getDeviceName());

      // Codes "1", "2" and "3" set the service label; any other code leaves it unset, and a null
      // type would throw since a String switch cannot take null.
      String type=device.getType();
        switch (type) {
            case "1":
                textServiceType.setText("购买安装");
                break;
            case "2":
                textServiceType.setText("保内维修");
                break;
            case "3":
                textServiceType.setText("保外维修");
                break;
        }
        textUserName.setText(device.getUserName());
        textUserPhone.setText(device.getUserPhone());
        // The four address parts are joined with no separator, in the order getSheng, getShi,
        // getQu, getUserAddress.
        textUserAddress.setText(device.getSheng()+device.getShi()+device.getQu()+device.getUserAddress());
        String state=device.getState();
        String  masterName=device.getMasterName();
        String  masterPhone=device.getMasterPhone();
        // Codes "0" to "6" map to rows 1 to 7, for example "3" sets textOrderState4 and checks
        // checkBox4; only that one row is touched and an unknown code changes none.
        switch (state) {
            case "0":
                textOrderState1.setText("待派工");
                checkBox1.setChecked(true);
                break;
            case "1":
                textOrderState2.setText("待上门");
                checkBox2.setChecked(true);
                break;
            case "2":
                textOrderState3.setText("待安装");
                checkBox3.setChecked(true);
                break;
            case "3":
                textOrderState4.setText("待验收");
                checkBox4.setChecked(true);
                break;
            case "4":
                textOrderState5.setText("已验收");
                checkBox5.setChecked(true);
                break;
            case "5":
                textOrderState6.setText("已撤销");
                checkBox6.setChecked(true);
                break;
            case "6":
                textOrderState7.setText("已评价");
                checkBox7.setChecked(true);
                break;
        }
        // Both values must be non-empty; the same name and phone are then written into every row
        // from 2 to 7, whatever the state.
        if(!TextUtils.isEmpty(masterName) && !TextUtils.isEmpty(masterPhone)){
            textMasterName2.setText(device.getMasterName());
            textMasterPhone2.setText(device.getMasterPhone());
            textMasterName3.setText(device.getMasterName());
            textMasterPhone3.setText(device.getMasterPhone());
            textMasterName4.setText(device.getMasterName());
            textMasterPhone4.setText(device.getMasterPhone());
            textMasterName5.setText(device.getMasterName());
            textMasterPhone5.setText(device.getMasterPhone());
            textMasterName6.setText(device.getMasterName());
            textMasterPhone6.setText(device.getMasterPhone());
            textMasterName7.setText(device.getMasterName());
            textMasterPhone7.setText(device.getMasterPhone());

        }else{
            // INVISIBLE keeps each row's space in the layout, so the state rows stay where they
            // are.
            textMasterName2.setVisibility(View.INVISIBLE);
            textMasterPhone2.setVisibility(View.INVISIBLE);
            textMasterName3.setVisibility(View.INVISIBLE);
            textMasterPhone3.setVisibility(View.INVISIBLE);
            textMasterName4.setVisibility(View.INVISIBLE);
            textMasterPhone4.setVisibility(View.INVISIBLE);
            textMasterName5.setVisibility(View.INVISIBLE);
            textMasterPhone5.setVisibility(View.INVISIBLE);
            textMasterName6.setVisibility(View.INVISIBLE);
            textMasterPhone6.setVisibility(View.INVISIBLE);
            textMasterName7.setVisibility(View.INVISIBLE);
            textMasterPhone7.setVisibility(View.INVISIBLE);
        }

    }
}
