/*
 * Splits a number into the powers of two of its set bits, lowest first.
 */
package com.allevel.smartdevicecontrol.util;

import java.util.ArrayList;
import java.util.List;

public class DaySpilt {
    private static long getNumberById(int id) {
        return (long) Math.pow(2, id);
    }
    public static List<Long> splitNumber(long srcNum) {
        List<Long> idNumbers = new ArrayList<>();
        String binaryStr = Long.toBinaryString(srcNum);
        int binaryLen = binaryStr.length();
        // Reads the binary string from its right end, so i is the bit position. For example, 13 is
        // 1101 and yields 1, 4, 8, and 0 yields an empty list.
        for (int i = 0; i < binaryLen; i++) {
            Long v = Long.valueOf(Long.parseLong(binaryStr.substring(binaryLen - i - 1, binaryLen - i)));
            if (v > 0) {
                idNumbers.add(getNumberById(i));
            }
        }
        return idNumbers;
    }
}
