// Stand-in for the city picker library's city (com.lljjcoder.bean), read by Gson from the
// "city.json" asset: {"name": "...", "counties": [...]}.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private String name;
    private List<DistrictBean> counties = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistricts() {
        return counties;
    }

    @Override
    public String toString() {
        return name;
    }
}
