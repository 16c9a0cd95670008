package com.allevel.smartdevicecontrol.util;

import java.util.Comparator;

/**
 * Orders date keys newest first, like CatEyeLocalBean does.
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        return str2.compareTo(str1);
    }
}
