/*
 * Three-wheel province, city and county picker shown as a confirm popup. init must run before
 * binding: it loads the region tree from the city.json asset with Gson, and onViewDataBinding
 * fills the wheels from that list, so a list that was never loaded fails there. setCurrentAddress,
 * called before binding, chooses the starting indices by name. The province and city wheels refill
 * their child wheels when a selection changes, and onConfirm passes the chosen triple to the
 * listener.
 */
package com.group.tonight.view;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.group.tonight.ConfirmPopupDialog;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.databinding.LayoutCustomAddressPickerBinding;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class AddressPicker extends ConfirmPopupDialog {
    private WheelView mProvincePicker, mCityPicker, mCountyPicker;
    private List<Province> mProvinceList;
    /**
     * Start positions applied when the wheels are bound; all default to 0 and only
     * setCurrentAddress changes them.
     */
    private int mCurrentProvinceIndex, mCurrentDistrictIndex, mCurrentCityIndex;
    private OnAddressSelectedListener onAddressSelectedListener;
    
    public void init(Context context) {
        try {
            // Reads the whole asset into one string; an IOException is printed and leaves
            // mProvinceList unchanged.
            String content = ConvertUtils.toString(context.getAssets().open("city.json"));
            Type areaType = new TypeToken<List<Province>>() {
            }.getType();
            mProvinceList = new Gson().fromJson(content, areaType);
            System.out.println();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.onAddressSelectedListener = onAddressSelectedListener;
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.layout_custom_address_picker;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // Each index is range-checked level by level, so the listener is called only when all
        // three wheels point at valid entries; otherwise confirming does nothing.
        int provinceIndex = mProvincePicker.getSelectedIndex();
        int cityIndex = mCityPicker.getSelectedIndex();
        int countyIndex = mCountyPicker.getSelectedIndex();

        if (provinceIndex >=0 && provinceIndex < mProvinceList.size()) {
            Province province = mProvinceList.get(provinceIndex);
            List<City> cityList = province.getCities();
            if (cityIndex >= 0 && cityIndex < cityList.size()) {
                City city = cityList.get(cityIndex);
                List<County> countyList = city.getCounties();
                if (countyIndex >= 0 && countyIndex < countyList.size()) {
                    County county = countyList.get(countyIndex);
                    if (onAddressSelectedListener != null)
                        onAddressSelectedListener.onAddressSelected(province, city, county);
                }
            }
        }
    }

    /**
     * Names must match exactly, and the search returns on the first full match. A partial match
     * still moves indices: if province and city match but the district does not, those two indices
     * stay updated, the district index keeps its old value, and later provinces are still
     * searched.
     */
    public void setCurrentAddress(String province, String city, String district) {
        // Without loaded data there is nothing to match, so the current indices stay as they are.
        if (mProvinceList == null || mProvinceList.isEmpty())
            return;

        for (int i = 0; i < mProvinceList.size(); i++) {
            Province p = mProvinceList.get(i);
            if (p.getName().equals(province)) {
                mCurrentProvinceIndex = i;
                List<City> cityList = p.getCities();
                for (int j = 0; j < cityList.size(); j++) {
                    City l = cityList.get(j);
                    if (l.getName().equals(city)) {
                        mCurrentCityIndex = j;
                        List<County> districtList = l.getCounties();
                        for (int k = 0; k < districtList.size(); k++) {
                            County d = districtList.get(k);
                            if (d.getName().equals(district)) {
                                mCurrentDistrictIndex = k;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewDataBinding(ViewDataBinding binding) {
        LayoutCustomAddressPickerBinding dataBinding = (LayoutCustomAddressPickerBinding)binding;
        mProvincePicker = dataBinding.province;
        mCityPicker = dataBinding.city;
        mCountyPicker = dataBinding.county;

        mProvincePicker.setTextSize(14);
        mCityPicker.setTextSize(14);
        mCountyPicker.setTextSize(14);

        final int dividerColor = ContextCompat.getColor(mProvincePicker.getContext(), R.color.green);
        mProvincePicker.setDividerColor(dividerColor);
        mCityPicker.setDividerColor(dividerColor);
        mCountyPicker.setDividerColor(dividerColor);

        mProvincePicker.setTextColor(0xFF999999, dividerColor);
        mCityPicker.setTextColor(0xFF999999, dividerColor);
        mCountyPicker.setTextColor(0xFF999999, dividerColor);

        mProvincePicker.setLineSpaceMultiplier(2.7f);
        mCityPicker.setLineSpaceMultiplier(2.7f);
        mCountyPicker.setLineSpaceMultiplier(2.7f);

        mProvincePicker.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // A province change reloads the city wheel with that province's cities and the
                // county wheel with its first city's counties, then resets both to the first
                // entry; every province needs at least one city for this.
                if (index >= 0 && index < mProvinceList.size()) {
                    List<City> cityList = mProvinceList.get(index).getCities();
                    mCityPicker.setItems(cityList);
                    mCountyPicker.setItems(cityList.get(0).getCounties());
                    mCityPicker.setSelectedIndex(0);
                    mCountyPicker.setSelectedIndex(0);
                }
            }
        });

        mCityPicker.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // Rebuilds counties for the selected province; an index outside 1 to size-1 falls
                // back to the first city's counties, which for index 0 is the same city.
                int provinceIndex = mProvincePicker.getSelectedIndex();
                List<City> cityList = mProvinceList.get(provinceIndex).getCities();
                List<County> countyList;
                if (index > 0 && index < cityList.size())
                    countyList = cityList.get(index).getCounties();
                else
                    countyList = cityList.get(0).getCounties();
                mCountyPicker.setItems(countyList);
                mCountyPicker.setSelectedIndex(0);
            }
        });

        // Items are set before the selected indices so the stored positions land on loaded lists,
        // and the child wheels are filled here from the stored province and city indices rather
        // than through the listeners above.
        mProvincePicker.setItems(mProvinceList);
        List<City> cityList = mProvinceList.get(mCurrentProvinceIndex).getCities();
        mCityPicker.setItems(cityList);
        mCountyPicker.setItems(cityList.get(mCurrentCityIndex).getCounties());

        mProvincePicker.setSelectedIndex(mCurrentProvinceIndex);
        mCityPicker.setSelectedIndex(mCurrentCityIndex);
        mCountyPicker.setSelectedIndex(mCurrentDistrictIndex);
    }

    /**
     * Callback receiving the confirmed province, city and county entities.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County district);
    }
}
