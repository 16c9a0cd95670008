// Stand-in for the IR code library's remote-id list (com.kookong.app.data.RemoteList).
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class RemoteList {
    public List<Integer> rids = new ArrayList<>();
}
