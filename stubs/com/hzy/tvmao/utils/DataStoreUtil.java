// Stand-in for the IR code library's key-value store (com.hzy.tvmao.utils.DataStoreUtil). Kept in
// memory for the life of the process; KKACZipManagerV2.onPause saves the AC state here as
// "AC_STATE".
package com.hzy.tvmao.utils;

import java.util.HashMap;
import java.util.Map;

public class DataStoreUtil {
    private static final DataStoreUtil INSTANCE = new DataStoreUtil();

    private final Map<String, String> values = new HashMap<>();

    public static DataStoreUtil i() {
        return INSTANCE;
    }

    public synchronized String getString(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }
}
