// Stand-in for the city picker library's province (com.lljjcoder.bean), read by Gson from the
// "city.json" asset: [{"name": "...", "cities": [...]}, ...].
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {
    private String name;
    private List<CityBean> cities = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return name;
    }
}
