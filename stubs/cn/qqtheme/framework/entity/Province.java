// Stand-in for the picker library's province entity (cn.qqtheme.framework.entity.Province), read
// by Gson from the "city.json" asset: [{"name": "...", "cities": [...]}, ...]. A wheel shows its
// name.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {
    private String name;
    private List<City> cities = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return name;
    }
}
