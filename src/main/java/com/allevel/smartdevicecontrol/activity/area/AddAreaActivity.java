/*
 * Lets the user name and create a new room. onClick rejects a name that matches one in the
 * areaBeanList extra; otherwise it hands the name to the presenter. The presenter reports back
 * through showErrorMsg, or through showSuccessMsg with the new area id. On success the area is
 * stored in the local database, and the id and name are returned to the caller with result code
 * 240 before the screen closes.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.area.AddAreaContract;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.presenter.area.AddAreaPresenterImpl;
import com.allevel.smartdevicecontrol.util.DBHelper;

import java.util.List;

public class AddAreaActivity extends BaseActivity implements AddAreaContract.AddAreaView, View.OnClickListener {

    private AddAreaContract.AddAreaPresenter addAreaPresenterImpl;
    private Button addSpacell;
    private EditText spaceNameEt;
    private List<AreaBean> areaBeanList;

    @Override
    protected void initView() {
        spaceNameEt = (EditText) findViewById(R.id.main_area_room_et);
        addSpacell = (Button) findViewById(R.id.main_area_fragment_area_title_select_add_area_layout);
        addSpacell.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // This is null when the caller sends no list, and onClick then skips the duplicate check.
        areaBeanList = getIntent().getParcelableArrayListExtra("areaBeanList");
        addAreaPresenterImpl = new AddAreaPresenterImpl(this,this);
    }

    @Override
    public void setPresenter(AddAreaContract.AddAreaPresenter presenter) {

    }

    @Override
    public void showAreaData() {

    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String AreaId) {
        DBHelper dbHelper = BaseApplication.getApplication().getDBHelper();
        String spaceName = spaceNameEt.getText().toString();
        // New areas sort after the last stored one: if the highest sequence is 3, this area gets
        // sort weight 4.
        int sortweight = dbHelper.getArealastSequence() + 1;
        AreaBean areaBean = new AreaBean(0,AreaId,"0","0",spaceName,
                Global.sncode, BaseApplication.loginInfo.getUserName(),0,sortweight,0,false,"0");
        dbHelper.addArea(areaBean);
        // Also stores a device record built entirely from constants; none of its values comes from
        // the new area.
        DeviceBean deviceBean = new DeviceBean(0,"0","","","","","",
                "","","","","","","","","",0,"","",1,1);
        dbHelper.addNewDevice(deviceBean);
        // The caller receives the presenter's id and the name read again from the text field.
        Intent intent = new Intent();
        intent.putExtra("id",AreaId);
        intent.putExtra("name",spaceName);
        setResult(240, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Names are compared with exact, case-sensitive equals against the typed text. A null or
        // empty list sends the name straight to the presenter.
        if(areaBeanList!=null && areaBeanList.size()!=0){
            for(int i=0;i<areaBeanList.size();i++){
                AreaBean areaBean = areaBeanList.get(i);
                if(areaBean.getAreaName().equals(spaceNameEt.getText().toString())){
                    Toast.makeText(this,R.string.currently_add_room_already_exists,Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            addAreaPresenterImpl.addArea(spaceNameEt.getText().toString());
        }else{
            addAreaPresenterImpl.addArea(spaceNameEt.getText().toString());
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_area;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
