package com.allevel.smartdevicecontrol.util.simpleconfig;

/**
 * The Wi-Fi chosen for the camera's simple config, shared by the set-up screens.
 */
public class SCParams {

    public static String ConnectedSSID;
    public static String ConnectedBSSID;
    public static String ConnectedPasswd;
    public static String PasswdText;
    public static boolean IsOpenNetwork;
    public static boolean isHiddenSSID;
}
