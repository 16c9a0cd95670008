// Stand-in for the picker library's county entity (cn.qqtheme.framework.entity.County), read by
// Gson from the "city.json" asset: {"name": "..."}. A wheel shows its name.
package cn.qqtheme.framework.entity;

public class County {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
