/*
 * Finds the first run of exactly 15 consecutive digits in a string and returns it, or null when
 * the input is null or no such run exists.
 */
package com.group.tonight.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImeiUtils {
    public static String getImeiNew(String para){
        if (para == null)
            return null;
        // Runs longer than 15 digits are already dropped by the helper, so a 16-digit number never
        // yields its first 15; e.g. "ab123456789012345x" returns "123456789012345".
        List<String> stringList = getDigitStrListByRex(para, 15);
        int size = stringList.size();
        for (int i = 0; i < size; i++) {
            String bigString = stringList.get(i);
            if (bigString.length() == 15)  //可以根据imei的性质再强化判断算法
                return bigString;
        }
        return null;
    }
    private static List<String> getDigitStrListByRex(String para, int maxBits) {
        List<String> list = new ArrayList<>();
        if (para == null)
            return list;

        Pattern p = Pattern.compile("\\d+"); //匹配多个连续数字
        Matcher m = p.matcher(para);
        while (m.find()) {
            String bigString = m.group();
            // A maxBits of zero or less keeps every digit run regardless of length.
            if (maxBits > 0) {
                if (bigString.length() <= maxBits)
                    list.add(bigString);
            } else
                list.add(bigString);
        }
        return list;
    }
}
