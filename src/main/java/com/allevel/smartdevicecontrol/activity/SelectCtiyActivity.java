/*
 * Lets the user pick an entry from a country-code list fetched over HTTP and returns its code to
 * the caller. initView wires the views and listeners, hides the letter bar and starts the request.
 * A successful response is parsed into mCities, and initCityData groups the entries by the first
 * letter of their pinyin or English name, then records where each letter section starts. Tapping a
 * letter scrolls to that section, and tapping a row sends back the chosen code with result code
 * 6000 and closes the screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.CityAdapter;
import com.allevel.smartdevicecontrol.model.City;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.BladeView;
import com.allevel.smartdevicecontrol.view.PinnedHeaderListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCtiyActivity extends BaseActivity {

    /**
     * Maps each letter to its entries; every key is also present in mSections.
     */
    private Map<String, List<City>> mMap;
    private List<String> mSections;
    /**
     * Start position of each section in mSections order, as a running total of section sizes.
     */
    private List<Integer> mPositions;
    /**
     * Maps each letter to the same start position; the letter bar uses it to scroll.
     */
    private Map<String, Integer> mIndexer;
    private List<City> mCities = new ArrayList<City>();

    private CityAdapter mCityAdapter;

    private PinnedHeaderListView mCityListView;

    private BladeView mLetter;

    /**
     * Matches a string starting with an ASCII letter. The bracket class also admits a comma, so a
     * name beginning with ',' gets its own ',' section.
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private int language;
    private final MyAsyncHttpResponseHandler mGetCountryCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                String result = new String(responseBody);
                // Replaces the list object rather than adding to it, then rebuilds every section
                // from it.
                mCities = Util.parseJsonArray(result);
                initCityData();
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or grouping error is reported through the same toast as a failed
                // request.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            Toast.makeText(SelectCtiyActivity.this, R.string.request_get_data_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.city_list;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {

        setActionBarTitle(getString(R.string.title_select_phone_code));
        mCityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
        mLetter = (BladeView) findViewById(R.id.citys_bladeview);

        mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {

            @Override
            public void onItemClick(String s) {
                // Letters with no section are ignored.
                if (mIndexer.get(s) != null) {
                    mCityListView.setSelection(mIndexer.get(s));
                }
            }
        });

        // Hidden until initCityData runs, since mIndexer is still null before the response arrives
        // and a letter tap would dereference it.
        mLetter.setVisibility(View.GONE);

        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                City city = mCityAdapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("code", city.getCode());
                // The chosen code travels in the "code" extra with result code 6000.
                SelectCtiyActivity.this.setResult(6000, data);
                finish();
            }
        });

        // Value 1 groups by pinyin; any other value groups by the English name.
        language = BaseApplication.getAppContext().getInt("app_language");
        HttpClient.getCountryCode(mGetCountryCodeHandler);

    }

    public void initCityData() {
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<City>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();
        mCityAdapter = new CityAdapter(this, mCities, mMap, mSections, mPositions, language);
        mCityListView.setDivider(null);
        mCityListView.setAdapter(mCityAdapter);
        mCityListView.setOnScrollListener(mCityAdapter);
        mCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                R.layout.biz_plugin_weather_list_group_item, mCityListView,
                false));
        mLetter.setVisibility(View.VISIBLE);

        String name = "";
        String firstChar = "";
        for (City city : mCities) {
            if (language == 1) {
                name = city.getPinyin();
                // substring(0, 1) throws on an empty name, and a null name throws as well.
                firstChar = name.substring(0, 1).toUpperCase();
            } else {
                name = city.getYingwen();
                firstChar = name.substring(0, 1).toUpperCase();
            }
            if (firstChar.matches(FORMAT)) {
                if (mSections.contains(firstChar)) {
                    mMap.get(firstChar).add(city);
                } else {
                    mSections.add(firstChar);
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put(firstChar, list);
                }
            } else {
                // Any entry whose first character is not a letter goes to the shared "#" section.
                if (mSections.contains("#")) {
                    mMap.get("#").add(city);
                } else {
                    mSections.add("#");
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put("#", list);
                }
            }

        }

        // Natural string order puts "#" (0x23) before every letter, so that section comes first.
        Collections.sort(mSections);
        int position = 0;
        // Example: a "#" section with 2 entries and an A section with 3 give start positions 0 and
        // 2, so tapping A selects row 2.
        for (int i = 0; i < mSections.size(); i++) {
            mIndexer.put(mSections.get(i), position);
            mPositions.add(position);
            position += mMap.get(mSections.get(i)).size();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }
}
