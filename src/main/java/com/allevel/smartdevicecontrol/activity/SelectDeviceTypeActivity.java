/*
 * Lists the infrared remote brands for one device type and country, fetched through the Kookong
 * SDK, and opens the matching control screen once a brand with known remote ids is picked.
 * initData reads the device type, country code and area from the launching intent and requests the
 * brand list. Its success callback turns each brand into a DeviceType, appends it to mCities and
 * then calls initCityData, which builds letter sections the same way the country picker does.
 * initView sets up the letter bar and the row click, which asks the SDK for every remote id of the
 * chosen brand. The language field picks the names used for labels and grouping, with values 0 and
 * 3 resolved from the system locale.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.RemoteList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.DeviceTypeAdapter;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.DeviceType;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.InfraredUtil.TipsUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.BladeView;
import com.allevel.smartdevicecontrol.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectDeviceTypeActivity extends BaseActivity {
    private static final String TAG = "SelectDeviceTypeActivity";
    private Map<String, List<DeviceType>> mMap;
    private List<String> mSections;
    private List<Integer> mPositions;
    private Map<String, Integer> mIndexer;
    private List<DeviceType> mCities = new ArrayList<>();

    private DeviceTypeAdapter mCityAdapter;

    private PinnedHeaderListView mCityListView;

    private BladeView mLetter;

    private static final String FORMAT = "^[a-z,A-Z].*$";
    private int language;
    /**
     * Country code sent to both SDK requests. It is replaced from the intent and reset to "CN"
     * when that value is absent or empty.
     */
    private String mCountryCode = "CN";
    /**
     * Overwritten in initData by the intent extra, which yields 0 when the extra is missing.
     */
    private int mDeviceType = 5;
    /**
     * Brand of the last tapped row, stored so the remote-id callback can put it into the bundle.
     */
    private DeviceType deviceBrand;
    private AreaBean areaBean;
    private int brandId = 5;

    @Override
    protected int getLayoutResId() {
        return R.layout.city_list;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        setActionBarTitle(getString(R.string.title_select_brand));
        mCityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
        mLetter = (BladeView) findViewById(R.id.citys_bladeview);

        mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {

            @Override
            public void onItemClick(String s) {
                // Letters without a section are ignored. The bar stays hidden until sections
                // exist, because mIndexer is null before that.
                if (mIndexer.get(s) != null) {
                    mCityListView.setSelection(mIndexer.get(s));
                }
            }
        });

        mLetter.setVisibility(View.GONE);

        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                deviceBrand = mCityAdapter.getItem(position);

                // The country code is passed as the SDK's area argument.
                getGlobalRemoteList(mDeviceType, mCountryCode, deviceBrand.brandId);
            }
        });

        language = BaseApplication.getAppContext().getInt("app_language");

        // 自动识别语言
        if (language == 0 || language == 3) {
            // Example: a system language of zh turns 0 or 3 into 1 (Chinese names); any other
            // language turns it into 2.
            if (Locale.getDefault().getLanguage().equals("zh")) {
                language = 1;
            } else {
                language = 2;
            }
        }

    }

    @Override
    public void initData() {
        mDeviceType = getIntent().getIntExtra(Constants.IR_DEVICE_INFO, 0);
        mCountryCode = getIntent().getStringExtra(Constants.IR_DEVICE_COUNTRYCODE);
        areaBean = getIntent().getParcelableExtra(Constants.AREA_DATA);
        if (mCountryCode == null || mCountryCode.equals("")) {
            mCountryCode = "CN";
        }
        getBrandList(mCountryCode, mDeviceType);

    }

    public void initCityData() {
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<DeviceType>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();
        // The section collections are created empty and handed to the adapter before the loop
        // below fills them from mCities.
        mCityAdapter = new DeviceTypeAdapter(this, mCities, mMap, mSections, mPositions, language);
        mCityListView.setDivider(null);
        mCityListView.setAdapter(mCityAdapter);
        mCityListView.setOnScrollListener(mCityAdapter);
        mCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                R.layout.biz_plugin_weather_list_group_item, mCityListView,
                false));
        mLetter.setVisibility(View.VISIBLE);

        String name = "";
        String firstChar = "";
        for (DeviceType city : mCities) {

            if (language == 1) {
                // With language 1 entries group by their pinyin field, otherwise by the yingwen
                // field. An empty value throws at substring.
                name = city.getPinyin();
                firstChar = name.substring(0, 1).toUpperCase();
            } else {
                name = city.getYingwen();
                firstChar = name.substring(0, 1).toUpperCase();
            }
            // FORMAT's class also admits a comma; any other non-letter start falls into "#".
            if (firstChar.matches(FORMAT)) {
                if (mSections.contains(firstChar)) {
                    mMap.get(firstChar).add(city);
                } else {
                    mSections.add(firstChar);
                    List<DeviceType> list = new ArrayList<>();
                    list.add(city);
                    mMap.put(firstChar, list);
                }
            } else {
                if (mSections.contains("#")) {
                    mMap.get("#").add(city);
                } else {
                    mSections.add("#");
                    List<DeviceType> list = new ArrayList<>();
                    list.add(city);
                    mMap.put("#", list);
                }
            }
        }

        // "#" sorts before every letter, so the "#" section, which always holds the popular
        // brands, gets start position 0.
        Collections.sort(mSections);
        int position = 0;
        // Start positions are running totals: a "#" section of 10 and an A section of 4 start at 0
        // and 10.
        for (int i = 0; i < mSections.size(); i++) {
            mIndexer.put(mSections.get(i), position);
            mPositions.add(position);
            position += mMap.get(mSections.get(i)).size();
        }
    }

    private void getBrandList(final String countryCode, final int deviceType) {
        KookongSDK.getBrandListFromNet(deviceType, countryCode, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String responseCountry, BrandList response) {
                List<BrandList.Brand> brandList = response.brandList;
                int hotCount = response.hotCount;
                StringBuffer sb = new StringBuffer("品牌列表：");
                for (int i = 0; i < brandList.size(); i++) {
                    BrandList.Brand brand = brandList.get(i);
                    DeviceType type = new DeviceType();
                    // The brand id is kept both as a string code and as brandId; the click handler
                    // reads brandId.
                    type.setCode(String.valueOf(brand.brandId));
                    // The first hotCount brands are the popular ones
                    if (i < hotCount) {
                        // Popular brands get a grouping name that does not start with a letter:
                        // "常用" for language 1 and a "#" prefix otherwise, so both end up in the
                        // "#" section.
                        if (language == 1) {
                            type.setBrand(brand.cname);
                            type.setPinyin("常用");
                            type.setYingwen("常用");
                        } else {
                            type.setBrand(brand.ename);
                            type.setPinyin(brand.ename);
                            type.setYingwen("#" + brand.ename + " - Hot");
                        }
                    } else {
                        // Other brands group by their initial under language 1 and by English name
                        // otherwise, while the brand field is always the Chinese name here.
                        type.setBrand(brand.cname);
                        type.setPinyin(brand.initial);
                        type.setYingwen(brand.ename);
                    }
                    type.setBrandId(brand.brandId);

                    // Entries are appended, so mCities holds every brand in response order before
                    // the sections are built.
                    mCities.add(type);
                }
                initCityData();
            }

            @Override
            public void onFail(Integer code, String msg) {
                // A failure only shows the SDK's message, leaving the list empty and the letter
                // bar hidden.
                TipsUtil.toast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Builds display strings from the brands, suffixing the first hotCount of them with " - 常用".
     */
    private void refreshList(List<BrandList.Brand> brands, int hotCount) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < brands.size(); i++) {
            BrandList.Brand brand = brands.get(i);
            if (i < hotCount) {
                list.add(brand.cname + " - 常用");
            } else {
                list.add(brand.cname);
            }
        }
    }

    private void getGlobalRemoteList(final int deviceType, String areaID, final int brandId) {
        KookongSDK.getAllRemoteIds(deviceType, brandId, areaID, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String responseCurrencyType, RemoteList response) {
                List<Integer> ridList = response.rids;
                // Joins the ids without brackets or spaces, so [12, 34, 56] becomes "12,34,56".
                String remoteIdList = Arrays.toString(ridList.toArray()).replaceAll("\\[|\\]|\\s*", "");
                // An empty id list shows a notice and opens nothing.
                if (ridList.size() == 0) {
                    TipsUtil.toast(getApplicationContext(), "正在补充红外码");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.IR_REMOTEID, remoteIdList);
                    bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, true);
                    bundle.putInt(Constants.IR_DEVICE_INFO, deviceType);
                    // The control screen starts at the first id in the joined list.
                    bundle.putInt(Constants.IR_CURRENT_REMOTEID_INDEX, 0);
                    bundle.putParcelable(Constants.AREA_DATA, areaBean);
                    // The tapped brand is passed as a Serializable under "BUNDLE_MODEL".
                    bundle.putSerializable("BUNDLE_MODEL", deviceBrand);
                    // Each device type code opens one control screen. Codes 7 and 9 use
                    // openActivity while the rest use openActivityNoHistory, and any other code
                    // opens nothing.
                    if (deviceType == 5) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, AirConditionActivity.class, bundle);
                    } else if (deviceType == 3) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, STBBHeziDetailActivity.class, bundle);
                    } else if (deviceType == 6) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, ProjectorControlActivity.class, bundle);
                    } else if (deviceType == 1) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, STBBDetailActivity.class, bundle);
                    } else if (deviceType == 7) {
                        Util.openActivity(SelectDeviceTypeActivity.this, SoundControlActivity.class, bundle);
                    } else if (deviceType == 2) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, TVRemoteControlActivity.class, bundle);
                    } else if (deviceType == 8) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, FanDetailActivity.class, bundle);
                    } else if (deviceType == 11) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, AirClearDetailActivity.class, bundle);
                    } else if (deviceType == 4) {
                        Util.openActivityNoHistory(SelectDeviceTypeActivity.this, DVDDetailActivity.class, bundle);
                    } else if (deviceType == 9) {
                        Util.openActivity(SelectDeviceTypeActivity.this, CameraDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                TipsUtil.toast(getApplicationContext(), msg);
            }
        });
    }
}
