/*
 * Static helpers over ActivityManager and PackageManager that check whether a service, a process
 * or an app's task is running. Each method takes a fresh snapshot from the system and scans it
 * linearly, and the class keeps no state.
 */
package com.group.tonight.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

// 辅助类来进行后台服务检查,检查前后台用户,
public final class ServiceHelper {
    public static final String APP_PACKAGE = "_mmessage_appPackage";

    // 判断服务是否运行
    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the service by fully qualified class name across at most 1024 entries returned
        // by the system.
        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>)manager.getRunningServices(1024);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceClass.getName().equals(serviceList.get(i).service.getClassName().toString())) {
                return true;
            }
        }
        return false;
    }

    // app 前后台状态判断,1在前台,2在后台,0未运行
    public static int isAppAlive(Context context, String packageName){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 20 tasks are inspected, most recent first. A match at index 0 means
        // foreground (1), a match further down means background (2), and no match or an empty list
        // gives 0.
        List<ActivityManager.RunningTaskInfo> appProcessInfos = activityManager.getRunningTasks(20);
        if (appProcessInfos == null || appProcessInfos.isEmpty()) {
            return 0;
        }
        //判断程序是否在栈顶
        if (appProcessInfos.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }else{
            //判断程序是否在栈里
            for (ActivityManager.RunningTaskInfo appProcess : appProcessInfos) {
                if (appProcess.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
            return 0;
        }
    }

    // 用来判断进程是否运行
    public static boolean isProessRunning(Context context, String proessName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = activityManager
                .getRunningAppProcesses();
        // The loop does not stop at the first hit, so the result is true if any process name
        // matches exactly.
        for (ActivityManager.RunningAppProcessInfo appProcess : lists) {
            if (appProcess.processName.equals(proessName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * Returns true only if the class resolves to an installed Activity and one of the first 10
     * running tasks has that component as its base activity.
     */
    public static boolean isExsitMianActivity(Context context, Class<?> cls){
        //通过Context获得包管理器
        PackageManager packageManager = context.getPackageManager();
        //通过包管理器，获取指定intent对应的Activity
        ComponentName componentName = new Intent(context, cls).resolveActivity(packageManager);
        //判断Activity是否存在
        if (componentName != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for(ActivityManager.RunningTaskInfo info:am.getRunningTasks(10)){
                if(info.baseActivity.equals(componentName)){
                    return true;
                }
            }
        }
        return false;
    }
}
