/*
 * Converts between RGB channel values on a 0 to 255 scale and the hue, saturation and brightness
 * measures of the HSV, HSL and HSI color models. The get methods take three ints and return either
 * a hue in degrees or a fraction from 0 to 1, using the private getMax and getMin helpers. The
 * three ...2RGB methods work the other way: they take hue in degrees and the other two values as
 * fractions, and they round each channel through double2int. No state is shared, so every method
 * is an independent static function.
 */
package com.allevel.smartdevicecontrol.util;

/**
 * RGB转换工具
 */

public class ColorModelConverter {

    //计算RGB色彩模式中的色相，饱和度和值(亮度)
    /************************以下是RGB模式的****************************/
    //色相(0~359) 即0~360度角，用角度来表示色相
    public static double getHue(int red, int green, int blue) {
        // Hue comes from whichever channel is largest. The difference between the other two,
        // divided by max minus min, gives a sector offset from 0 to 6, which is multiplied by 60
        // to give degrees. Example: (255, 128, 0) gives (128 - 0) / 255 = 0.502, about 30.1
        // degrees.
        int min = getMin(red, green, blue);
        int max = getMax(red, green, blue);

        //Red是主要成分
        double delta = max - min;
        double hue = 0.0;
        // Grey input, where all channels are equal, has no defined hue; it returns 3.5 * 60 = 210
        // degrees.
        if (delta == 0) {
            hue = 3.5;
        } else {
            if (red == max) {
                hue = (double) (green - blue) / delta;
                // When red is largest and blue exceeds green, the offset is negative, and adding 6
                // wraps it. For example, (255, 0, 128) gives -0.502 + 6 = 5.498, about 329.9
                // degrees.
                if (hue < 0.0)
                    hue += 6.0;
            } else {
                if (green == max) {
                    // A largest green starts its sector at offset 2 (120 degrees); in the branch
                    // below, a largest blue starts at offset 4 (240 degrees).
                    hue = (double) (blue - red) / delta + 2;
                } else {
                    hue = (double) (red - green) / delta + 4;
                }

            }
        }
        return hue * 60;
    }

    public static double getValue(int red, int green, int blue) {
        // HSV value is the largest channel as a fraction of 255.
        return getMax(red, green, blue) / 255.0;
    }

    public static double getLightness(int red, int green, int blue) {
        // HSL lightness is the mean of max and min over 255, hence their sum is divided by 510;
        // (255, 128, 0) gives 0.5.
        return ((double) (getMax(red, green, blue) + getMin(red, green, blue))) / 510;
    }

    /*************************不同的saturation算法*********************/
    public static double getHSVSaturation(int red, int green, int blue) {
        int max = getMax(red, green, blue);
        // Saturation is delta over max. Grey returns 0, and so does black, where max is 0, so
        // there is no division by zero.
        int delta = getMax(red, green, blue) - getMin(red, green, blue);
        double saturation;
        if (delta == 0)
            saturation = 0;
        else
            saturation = delta / ((double) max);
        return saturation;
    }

    public static double getHSLSaturation(int red, int green, int blue) {
        // Here l stays on the 0 to 255 scale, so 127.5 is its midpoint, and the divisor is the
        // distance to the nearer end, either 2l or 2(255 - l). Example: (255, 128, 0) gives l =
        // 127.5 and delta 255, so saturation is 255 / 255 = 1.
        double l = ((double) (getMax(red, green, blue) + getMin(red, green, blue))) / 2;
        int delta = getMax(red, green, blue) - getMin(red, green, blue);
        double saturation;
        if (delta == 0)
            saturation = 0;
        else {
            if (l <= 127.5) {
                saturation = delta / (2.0 * l);
            } else {
                saturation = delta / (2.0 * (255 - l));
            }
        }
        return saturation;
    }

    public static double getHSISaturation(int red, int green, int blue) {
        double saturation;
        int min = getMin(red, green, blue);
        int max = getMax(red, green, blue);
        // HSI saturation compares the smallest channel with the channel mean i. Grey returns 0,
        // which also avoids dividing by zero for black.
        double i = (red + green + blue) / 3.0;
        if ((max - min) == 0) {
            saturation = 0;
        } else {
            saturation = 1 - min / i;
        }
        return saturation;
    }


    /**
     * Expects h in degrees from 0 to 360 and s and l as fractions from 0 to 1. It finds the
     * largest and smallest channel, then picks a 60-degree sector; in that sector one channel is
     * max, one is min, and the third moves linearly between them.
     */
    public static int[] HSL2RGB(double h, double s, double l) {
        double r = 0.0, gg = 0.0, b = 0.0;
        int[] result = new int[3];
        int max = 0;
        int min = 0;

        // max and min are chosen so that max + min equals the rounded 510 * l. Example: h 0, s 1,
        // l 0.5 takes the else branch with min 0 and max 255, and the first sector returns (255,
        // 0, 0).
        if (l > 0.5) {
            max = double2int(255 * (1 - (1 - l) * (1 - s)));
            min = double2int(510 * l) - max;
        } else {
            min = double2int((1 - s) * l * 255);
            max = double2int(510 * l) - min;

        }

        // The sectors mirror getHue: green rises over 0 to 60, red falls over 60 to 120, and so
        // on. Values below 0 use the first branch, and values above 300 use the last.
        if (h <= 60) {
            r = max;
            gg = double2int((h / 60) * (max - min) + min);
            b = min;
        } else if (h > 60 && h <= 120) {
            r = double2int(-((h / 60) - 2) * (max - min) + min);
            gg = max;
            b = min;
        } else if (h > 120 && h <= 180) {
            r = min;
            gg = max;
            b = double2int(((h / 60) - 2) * (max - min) + min);
        } else if (h > 180 && h <= 240) {
            r = min;
            gg = double2int(-((h / 60) - 4) * (max - min) + min);
            b = max;
        } else if (h > 240 && h <= 300) {//240-300
            r = double2int(((h / 60) - 4) * (max - min) + min);
            gg = min;
            b = max;
        } else {//300-360
            r = max;
            gg = min;
            b = double2int(-((h / 60) - 6) * (max - min) + min);
        }
        result[0] = (int) r;
        result[1] = (int) gg;
        result[2] = (int) b;

        return result;
    }

    public static int[] HSV2RGB(double h, double s, double v) {
        double r = 0.0, gg = 0.0, b = 0.0;
        int[] result = new int[3];
        int max = 0;
        int min = 0;

        // For HSV, max is v scaled to 255 and min lowers it by the saturation. Example: h 120, s
        // 1, v 1 gives max 255 and min 0; in the 60 to 120 sector red = -(2 - 2) * 255 + 0 = 0, so
        // the result is (0, 255, 0).
        max = double2int(255 * v);
        min = double2int(v * (1 - s) * 255);

        if (h <= 60) {
            r = max;
            gg = double2int((h / 60) * (max - min) + min);
            b = min;
        } else if (h > 60 && h <= 120) {
            r = double2int(-((h / 60) - 2) * (max - min) + min);
            gg = max;
            b = min;
        } else if (h > 120 && h <= 180) {
            r = min;
            gg = max;
            b = double2int(((h / 60) - 2) * (max - min) + min);
        } else if (h > 180 && h <= 240) {
            r = min;
            gg = double2int(-((h / 60) - 4) * (max - min) + min);
            b = max;
        } else if (h > 240 && h <= 300) {//240-300
            r = double2int(((h / 60) - 4) * (max - min) + min);
            gg = min;
            b = max;
        } else {//300-360
            r = max;
            gg = min;
            b = double2int(-((h / 60) - 6) * (max - min) + min);
        }
        result[0] = (int) r;
        result[1] = (int) gg;
        result[2] = (int) b;

        return result;
    }

    public static int[] HSI2RGB(double H, double S, double I) {
        //0<=h<=360, 0<=s<=1, 0<=i<=1
        int r = 0, g = 0, b = 0;
        int[] result = new int[3];
        // Pi is the smallest channel, (1 - S) * I * 255. The local R, G or B in each branch holds
        // the channel total 3 * I * 255, not a single channel, and the last channel is that total
        // minus the other two, so the three add up to the rounded total.
        int Pi = double2int((1 - S) * I * 255);
        // Example: H 0, S 0, I 0.5 gives Pi = 128 and a total of 382.5; then g = 128, b = 128 and
        // r = 383 - 256 = 127.
        if (H <= 60) {
            double h = H / 60;
            double R = I * 3 * 255;
            g = double2int(((R - Pi * 2) * h + Pi) / (h + 1));
            b = Pi;
            r = double2int(R) - g - b;
        } else if ((H > 60) && (H <= 120)) {
            double h = H / 60 - 2;
            double G = (I * 3) * 255;
            r = double2int((-h * (G - Pi * 2) + Pi) / (1 - h));
            b = Pi;
            g = double2int(G) - b - r;
        } else if ((H > 120) && (H <= 180)) {
            double h = H / 60 - 2;
            double G = (I * 3) * 255;
            r = Pi;
            b = double2int(((G - Pi * 2) * h + Pi) / (h + 1));
            g = double2int(G) - b - r;
        } else if ((H > 180) && (H <= 240)) {
            double h = H / 60 - 4;
            double B = (I * 3) * 255;
            r = Pi;
            g = double2int((-h * (B - Pi * 2) + Pi) / (1 - h));
            b = double2int(B) - r - g;
        } else if ((H > 240) && (H <= 300)) {
            double h = H / 60 - 4;
            double B = (I * 3) * 255;
            g = Pi;
            r = double2int(((B - Pi * 2) * h + Pi) / (h + 1));
            b = double2int(B) - r - g;
        } else {
            double h = H / 60 - 6;
            double R = (I * 3) * 255;
            g = Pi;
            b = double2int((-h * (R - Pi * 2) + Pi) / (1 - h));
            r = double2int(R) - g - b;
        }
        result[0] = r;
        result[1] = g;
        result[2] = b;
        return result;
    }

    /**
     * Rounds half away from zero by rounding the absolute value and then restoring the sign: 2.4
     * gives 2, 2.5 gives 3, and -2.5 gives -3.
     */
    public static int double2int(double value) {
        double temp = value;
        if (value < 0) value = value * (-1);
        int value1 = (int) value;
        if (!((value - value1) < 0.5)) value = (int) value + 1;
        else value = (int) value;
        if (temp < 0) value = value * (-1);
        return (int) value;
    }

    public static double getIntensity(int red, int green, int blue) {
        // HSI intensity is the channel mean over 255, so the sum is divided by 3 * 255 = 765.
        return (double) (red + green + blue) / 765;
    }


    public static double getLuma(int red, int green, int blue) {
        // Weighted brightness uses weights 0.3, 0.59 and 0.11, which sum to 1, and is scaled to
        // the 0 to 1 range; white gives 1.
        return (0.3 * red + 0.59 * green + 0.11 * blue) / 255;
    }


    /***************获得最大、最小值**************/
    private static int getMax(int r, int g, int b) {
        // On ties the earlier channel is kept, which makes no difference because only the value is
        // returned.
        int max = r;
        if (g > max)
            max = g;
        if (b > max)
            max = b;
        return max;
    }

    private static int getMin(int r, int g, int b) {
        int min = r;
        if (g < min)
            min = g;
        if (b < min)
            min = b;
        return min;
    }
}
