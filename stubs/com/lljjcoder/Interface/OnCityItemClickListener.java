// Stand-in for the city picker library's result listener (com.lljjcoder.Interface).
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {
    /** city or district is null when the wheel type leaves it out or there is none. */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
