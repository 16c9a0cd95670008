/*
 * Lets the user pick a set-top-box operator for their area through KookongSDK and passes the
 * choice on. initData uses the province, city and district from the login info. If any of them is
 * empty, it starts a Baidu location fix, and the listener saves the place it finds into the login
 * info before looking up the area. The area id lookup leads to the operator list, which fills the
 * ListView with operator names. Tapping a type 1 operator opens IPTVBrandActivity; any other type
 * fetches all remote ids for that operator and area and opens STBBDetailActivity with them,
 * finishing this screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.SpList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.DeviceType;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.BdLocationClient;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.InfraredUtil.TipsUtil;
import com.allevel.smartdevicecontrol.util.LocationClientUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChinaSTBBrandActivity extends BaseActivity implements LocationClientUtil.OnLocationComplete {
    private LoginInfo mLoginInfo;
    private LocationClient mLocationClient;
    private int mAreaId;
    private ListView mListView;
    private DeviceType deviceBrand;
    private String mArea;
    /**
     * Extra key under which gotoIPTVBrand passes the chosen operator id.
     */
    public static String SPID = "sp_id";
    SpList.Sp mSp;
    /**
     * Ignores fixes unless BdLocationClient's need-fresh flag is set, which initData sets before
     * starting the client. A fix without a city is skipped and the client keeps running; the first
     * fix with a city stops it, so only that fix updates the user.
     */
    private BDAbstractLocationListener mBdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
        
            if (!BdLocationClient.getInstance(BaseApplication.getAppContext()).isNeedFresh()) {
                return;
            }
            if (bdLocation.getCity() != null) {
            
                mLocationClient.stop();
                updateUserInfo(bdLocation);
            }
        
        }
    };
    
    @Override
    protected int getLayoutResId(){
        return R.layout.activity_china_stb_brandlist;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        // mLocationClient is only set when initData took the location path; the listener is
        // removed from the shared client so it no longer calls this destroyed activity.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBdAbstractLocationListener);
        }
        super.onDestroy();
    }
    
    @Override
    protected boolean hasBackButton() {
        return true;
    }
    
    @Override
    protected void initView() {
        setActionBarTitle(getString(R.string.title_select_brand));
        mListView = (ListView) findViewById(R.id.list_operator);
    }
    
    @Override
    protected void initData() {
        // Prefers the login info held by BaseApplication and falls back to getLoginInfo when that
        // is null.
        mLoginInfo = BaseApplication.loginInfo;
        if (mLoginInfo == null) {
            mLoginInfo = getLoginInfo();
        }
        String p = mLoginInfo.getProvince();  //省份
        String c = mLoginInfo.getCity();    //城市
        String d = mLoginInfo.getDistrict();  //地区
        // An empty part means the place is unknown; none of the parts may be null, since equals is
        // called on each.
        if (p.equals("") || c.equals("") || d.equals("")) {
            BdLocationClient.getInstance(BaseApplication.getAppContext()).setNeedFresh(true);
            mLocationClient = BdLocationClient.getInstance(BaseApplication.getAppContext()).getLocationClient();
            mLocationClient.registerLocationListener(mBdAbstractLocationListener);
            mLocationClient.start();
        } else {
            getAreaId(p,c,d);
        }
    }
    
    private void getAreaId(String p,String c,String d) {
        // On failure the error message is shown, and the operator list stays empty.
        KookongSDK.getAreaId(p, c, d, new IRequestResult<Integer>() {
            @Override
            public void onSuccess(String tag, Integer areaId) {
                // Kept in a field because a later operator tap reuses it for the remote id lookup.
                mAreaId = areaId;
                DownSTBBrandList(mAreaId);
            }
            
            @Override
            public void onFail(Integer errorCode, String message) {
                TipsUtil.toast(getApplicationContext(), message);
            }
        });
    }
    
    @Override
    public void onComplete(String address) {
        // Only stops the LocationClientUtil client; the address passed in is not used.
        LocationClientUtil.getLocationClientUtil().stop();
    }
    
    /**
     * Copies the fix into the application's login info, creating it first if needed, and saves it.
     * A failed save is only printed, and the area lookup still runs with the fix's own values.
     */
    private void updateUserInfo(BDLocation locationinfo) {
        if (BaseApplication.loginInfo == null) {
            BaseApplication.loginInfo = getLoginInfo();
        }
        BaseApplication.loginInfo.setCountry(locationinfo.getCountry());
        BaseApplication.loginInfo.setProvince(locationinfo.getProvince());
        BaseApplication.loginInfo.setCity(locationinfo.getCity());
        BaseApplication.loginInfo.setDistrict(locationinfo.getDistrict());
    
        try {
            BaseApplication.getAppContext().saveUserInfo(BaseApplication.loginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getAreaId(locationinfo.getProvince(),locationinfo.getCity(),locationinfo.getDistrict());
    }
    
    public void DownSTBBrandList(int areaId) {
        KookongSDK.getOperaters(areaId, new IRequestResult<SpList>() {
            @Override
            public void onSuccess(String tag, SpList spListResult) {
                // The operator list goes to refreshList in the order received, which keeps list
                // rows and operators aligned.
                final List<SpList.Sp> spList = spListResult.spList;
                for (int i = 0; i < spList.size(); i++) {
                }
                refreshList(spList);
            }
    
            @Override
            public void onFail(Integer errorCode, String message) {
                TipsUtil.toast(getApplicationContext(), message);
            }
        });
    }
    
    /**
     * Names are added in the same order as spList, so a tapped row's position indexes straight
     * back into spList; each call replaces both the adapter and the click listener.
     */
    private void refreshList(final List<SpList.Sp> spList) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < spList.size(); i++) {
            list.add(spList.get(i).spName);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, list));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSp = spList.get(position);
                // 运营商类型 1 是IPTV
                if (mSp.type == 1) {
                    gotoIPTVBrand(mSp.spId);
                    return;
                }
                // Operators of any other type go straight to the remote lookup, with 1 as the
                // first argument and the area id stored earlier.
                getAllRemoteList(1, mSp.spId, mAreaId);
            }
        });
    }
    
    /**
     * Passes the area data from this activity's own intent through unchanged; unlike the other
     * branch, this screen stays open.
     */
    private void gotoIPTVBrand(int spId) {
        Intent intent = new Intent(getApplicationContext(), IPTVBrandActivity.class);
        intent.putExtra(SPID, spId);
        intent.putExtra(Constants.AREA_DATA, getIntent().<AreaBean>getParcelableExtra(Constants.AREA_DATA));
        startActivity(intent);
    }
    
    /**
     * Turns the remote id list into one comma-separated string and opens the detail screen with
     * it, starting at index 0 with the add flag set.
     */
    private void getAllRemoteList(final int RCkey, final int spid, final int areaId) {
        KookongSDK.getAllRemoteIds(RCkey, 0, spid, areaId, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String tag, RemoteList remoteList) {
                List<Integer> test = remoteList.rids;
                Object[] list = remoteList.rids.toArray();
                // Strips the brackets and all whitespace from Arrays.toString: ids 12 and 345 give
                // "[12, 345]" and then "12,345".
                String msg = Arrays.toString(list).replaceAll("\\[|\\]|\\s*", "");
                Bundle bundle = new Bundle();
                bundle.putString(Constants.IR_REMOTEID, msg);
                bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, true);
                bundle.putInt(Constants.IR_DEVICE_INFO, 1);
                bundle.putInt(Constants.IR_CURRENT_REMOTEID_INDEX, 0);
                bundle.putSerializable("BUNDLE_MODEL", null);
                bundle.putParcelable(Constants.AREA_DATA, getIntent().getParcelableExtra(Constants.AREA_DATA));
                // Finishing before opening the detail screen takes this list off the back stack.
                finish();
                Util.openActivityNoHistory(ChinaSTBBrandActivity.this, STBBDetailActivity.class, bundle);
            }
            
            @Override
            public void onFail(Integer errorCode, String message) {

                TipsUtil.toast(getApplicationContext(), message);
            }
        });
    }
}
