// Stand-in for the picker library's city entity (cn.qqtheme.framework.entity.City), read by Gson
// from the "city.json" asset: {"name": "...", "counties": [...]}. A wheel shows its name.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City {
    private String name;
    private List<County> counties = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<County> getCounties() {
        return counties;
    }

    @Override
    public String toString() {
        return name;
    }
}
