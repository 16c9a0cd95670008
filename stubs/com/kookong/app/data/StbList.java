// Stand-in for the IR code library's IPTV set-top-box list (com.kookong.app.data.StbList): each
// box brand with its remote ids.
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class StbList {
    public List<Stb> stbList = new ArrayList<>();

    public static class Stb {
        public String bname;
        public int bid;
        public List<Remote> remotes = new ArrayList<>();
    }

    public static class Remote {
        public int rid;
    }
}
