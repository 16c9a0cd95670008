/*
 * Lists IPTV set-top-box brands for the service-provider id passed under
 * ChinaSTBBrandActivity.SPID and opens STBBDetailActivity for the chosen brand. initData requests
 * the brand list from KookongSDK. On success, refreshList fills the ListView with brand names and
 * keeps the same list for click lookups. On failure, the SDK's error message is shown as a toast.
 * Tapping a brand packs its remote ids, brand name and id, and the incoming area data into a
 * bundle.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.StbList;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceType;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.InfraredUtil.TipsUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IPTVBrandActivity extends BaseActivity {

    private ListView mListView;
    private int mSpId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_iptv_brand;
    }

    @Override
    protected void initView() {
        setActionBarTitle(getString(R.string.title_select_brand));
        mListView = (ListView) findViewById(R.id.list_iptv);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent, and that value is still sent to the SDK.
        mSpId = getIntent().getIntExtra(ChinaSTBBrandActivity.SPID, 0);
        //获取品牌列表
        KookongSDK.getIPTV(mSpId, new IRequestResult<StbList>() {
            @Override
            public void onSuccess(String tag, StbList data) {
                List<StbList.Stb> stbList = data.stbList;
                for (int i = 0; i < stbList.size(); i++) {
                }
                refreshList(stbList);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                TipsUtil.toast(IPTVBrandActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    /**
     * Row positions match list indices because items is built in the same order, so the click
     * handler can index stbList directly.
     */
    private void refreshList(final List<StbList.Stb> stbList) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < stbList.size(); i++) {
            items.add(stbList.get(i).bname);
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StbList.Stb stb = stbList.get(position);
                RemoteList ids = new RemoteList();
                for (int i = 0; i < stb.remotes.size(); i++) {
                    StbList.Remote re = stb.remotes.get(i);
                    ids.rids.add(re.rid);
                }
                // Arrays.toString gives, for example, "[101, 205]"; stripping the brackets and all
                // whitespace leaves "101,205". A brand with no remotes gives "[]" and so an empty
                // string.
                String idsStr = Arrays.toString(ids.rids.toArray());
                idsStr = idsStr.replaceAll("\\[|\\]|\\s*", "");
                /**
                 * 跳转
                 *
                 */

                DeviceType mDeviceType = new DeviceType();
                Bundle bundle = new Bundle();
                bundle.putString(Constants.IR_REMOTEID, idsStr);
                bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, true);
                bundle.putInt(Constants.IR_DEVICE_INFO, 1);
                // Starts the detail screen at the first remote in the comma-separated id string.
                bundle.putInt(Constants.IR_CURRENT_REMOTEID_INDEX, 0);
                mDeviceType.setBrand(stb.bname);
                mDeviceType.setBrandId(stb.bid);
                bundle.putSerializable("BUNDLE_MODEL", mDeviceType);
                // Forwards the caller's area data unchanged so the detail screen receives it too.
                bundle.putParcelable(Constants.AREA_DATA, getIntent().getParcelableExtra(Constants.AREA_DATA));
                Util.openActivityNoHistory(IPTVBrandActivity.this, STBBDetailActivity.class, bundle);
            }
        });
    }

}
