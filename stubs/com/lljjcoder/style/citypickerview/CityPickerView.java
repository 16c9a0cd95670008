// Stand-in for the city picker library's bottom dialog (com.lljjcoder.style.citypickerview): one
// to three wheels (province, city, district) under a cancel/title/confirm bar, built in code. The
// place names come from the "city.json" asset, the same one the app's AddressPicker reads.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityPickerView {
    private Context context;
    private List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /** Loads the place names; with no readable asset the wheels stay empty. */
    public void init(Context context) {
        this.context = context;
        try {
            String json = ConvertUtils.toString(context.getAssets().open("city.json"));
            List<ProvinceBean> list = new Gson().fromJson(json,
                    new TypeToken<List<ProvinceBean>>() {}.getType());
            if (list != null) {
                provinces = list;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final List<ProvinceBean> shown = new ArrayList<>();
        for (ProvinceBean p : provinces) {
            String name = p.getName() == null ? "" : p.getName();
            if (config.isShowGAT() || !(name.startsWith("香港") || name.startsWith("澳门")
                    || name.startsWith("台湾"))) {
                shown.add(p);
            }
        }
        final CityConfig.WheelType type = config.getWheelType();
        // Shows an Android Dialog pinned to the bottom, where the city picker library shows a
        // PopupWindow, so cancelling the dialog (for example with the back key) reaches the
        // listener's onCancel through the cancel listener set below.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
        TextView cancel = barText(config.getCancelText(), config.getCancelTextSize(), config.getCancelTextColor());
        TextView title = barText(config.getTitle(), config.getTitleTextSize(), config.getTitleTextColor());
        TextView confirm = barText(config.getConfirmText(), config.getConfirmTextSize(), config.getConfirmTextColor());
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final WheelView provinceWheel = wheel();
        final WheelView cityWheel = wheel();
        final WheelView districtWheel = wheel();
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (type != CityConfig.WheelType.PRO) {
            wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (type == CityConfig.WheelType.PRO_CITY_DIS) {
            wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        provinceWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                List<CityBean> cities = citiesOf(shown, index);
                cityWheel.setItems(cities);
                cityWheel.setSelectedIndex(0);
                districtWheel.setItems(districtsOf(cities, 0));
                districtWheel.setSelectedIndex(0);
            }
        });
        cityWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                districtWheel.setItems(districtsOf(citiesOf(shown, provinceWheel.getSelectedIndex()), index));
                districtWheel.setSelectedIndex(0);
            }
        });

        // Preselects the configured names; a name not found leaves that wheel at its first row.
        int p = indexOf(shown, config.getDefaultProvince());
        List<CityBean> cities = citiesOf(shown, p);
        int c = indexOf(cities, config.getDefaultCity());
        List<DistrictBean> districts = districtsOf(cities, c);
        int d = indexOf(districts, config.getDefaultDistrict());
        provinceWheel.setItems(shown);
        provinceWheel.setSelectedIndex(p);
        cityWheel.setItems(cities);
        cityWheel.setSelectedIndex(c);
        districtWheel.setItems(districts);
        districtWheel.setSelectedIndex(d);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                ProvinceBean province = itemAt(shown, provinceWheel.getSelectedIndex());
                List<CityBean> cityList = citiesOf(shown, provinceWheel.getSelectedIndex());
                CityBean city = type == CityConfig.WheelType.PRO ? null
                        : itemAt(cityList, cityWheel.getSelectedIndex());
                DistrictBean district = type != CityConfig.WheelType.PRO_CITY_DIS ? null
                        : itemAt(districtsOf(cityList, cityWheel.getSelectedIndex()), districtWheel.getSelectedIndex());
                listener.onSelected(province, city, district);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.isShowBackground()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private TextView barText(String text, int sizeSp, String color) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private WheelView wheel() {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(16);
        int line = Color.parseColor(config.getLineColor());
        wheel.setDividerColor(line);
        wheel.setTextColor(0xFF999999, 0xFF333333);
        return wheel;
    }

    private static List<CityBean> citiesOf(List<ProvinceBean> provinces, int index) {
        ProvinceBean p = itemAt(provinces, index);
        return p == null ? Collections.<CityBean>emptyList() : p.getCities();
    }

    private static List<DistrictBean> districtsOf(List<CityBean> cities, int index) {
        CityBean c = itemAt(cities, index);
        return c == null ? Collections.<DistrictBean>emptyList() : c.getDistricts();
    }

    private static <T> T itemAt(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static int indexOf(List<?> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i)).equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
