package com.allevel.smartdevicecontrol.util;

import android.os.Build;

/**
 * Tells which phone maker's system the app runs on.
 */
public class Rom {

    /**
     * check("OPPO") is true on an OPPO phone. The name is compared without regard to case with
     * the maker and the brand.
     */
    public static boolean check(String rom) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        return manufacturer.equalsIgnoreCase(rom) || brand.equalsIgnoreCase(rom);
    }
}
