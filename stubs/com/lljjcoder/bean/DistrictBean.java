// Stand-in for the city picker library's district (com.lljjcoder.bean), read by Gson from the
// "city.json" asset: {"name": "..."}.
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
