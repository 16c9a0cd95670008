// Stand-in for the IR code library's brand list (com.kookong.app.data.BrandList): the first
// hotCount brands are the popular ones.
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class BrandList {
    public List<Brand> brandList = new ArrayList<>();
    public int hotCount;

    public static class Brand {
        public int brandId;
        public String cname;
        public String ename;
        public String initial;
    }
}
