// Stand-in for the IR code library's TV-operator list (com.kookong.app.data.SpList); an operator of
// type 1 is IPTV.
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class SpList {
    public List<Sp> spList = new ArrayList<>();

    public static class Sp {
        public int spId;
        public String spName;
        public int type;
    }
}
