// Stand-in for the gyroscope heading helper of the Baidu location SDK's indoor module
// (com.baidu.location.indoor.mapversion): no sensor fusion here, so it is never ready.
package com.baidu.location.indoor.mapversion;

public class a_2 {
    public static boolean b() {
        return false;
    }

    public static double[] c() {
        return new double[]{Double.NaN};
    }

    public static void a() {
    }
}
