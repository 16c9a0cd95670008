/*
 * Static helpers used across the app for opening screens, building dialogs, posting notifications,
 * resolving storage paths, formatting dates, converting bytes to and from text, and turning server
 * JSON into model objects. Sensor reports go through setWarningMsg, which picks a per-sensor
 * builder by attribute id. Each builder formats the alert text and stores it through
 * saveWarningMsg in the application's DBHelper. setWarningMsg then raises a shared Constants flag,
 * caches the state and may post a notification. The download notification helpers share a static
 * builder and manager, so initNotify must run before any progress, update or cancel call.
 * putObject and getObject are a matched pair that serialize objects into SharedPreferences text,
 * and readIRDataFromDB reads through that pair.
 */
package com.allevel.smartdevicecontrol.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.impl.SerialImpl;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.utils.Global;
import com.google.gson.Gson;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.kookong.app.data.IrData;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.AirClearDetailActivity;
import com.allevel.smartdevicecontrol.activity.AirConditionActivity;
import com.allevel.smartdevicecontrol.activity.CameraDetailActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.CustomRemoteControlDetailActivity;
import com.allevel.smartdevicecontrol.activity.DVDDetailActivity;
import com.allevel.smartdevicecontrol.activity.FanDetailActivity;
import com.allevel.smartdevicecontrol.activity.ProjectorControlActivity;
import com.allevel.smartdevicecontrol.activity.STBBDetailActivity;
import com.allevel.smartdevicecontrol.activity.STBBHeziDetailActivity;
import com.allevel.smartdevicecontrol.activity.SoundControlActivity;
import com.allevel.smartdevicecontrol.activity.TVRemoteControlActivity;
import com.allevel.smartdevicecontrol.adapter.KeyboardGridViewAdapter;
import com.allevel.smartdevicecontrol.adapter.NewKeyboardAdapter;
import com.allevel.smartdevicecontrol.adapter.RemoteListAdapter;
import com.allevel.smartdevicecontrol.dialog.AddDeviceWaitDialog;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.dialog.ConfirmPassWordDialog;
import com.allevel.smartdevicecontrol.dialog.ToSelectIconDialog;
import com.allevel.smartdevicecontrol.dialog.UpdateAppDialog;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.AllWorkOrders;
import com.allevel.smartdevicecontrol.model.City;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.model.GroupInfo;
import com.allevel.smartdevicecontrol.model.GroupMember;
import com.allevel.smartdevicecontrol.model.InstallService;
import com.allevel.smartdevicecontrol.model.PromoRecommendCode;
import com.allevel.smartdevicecontrol.model.ReceiveRemoteInfo;
import com.allevel.smartdevicecontrol.model.RemoteDeviceInfo;
import com.allevel.smartdevicecontrol.model.RemoteShareUserInfo;
import com.allevel.smartdevicecontrol.model.SnapshotInfo;
import com.allevel.smartdevicecontrol.model.VideoInfo;
import com.allevel.smartdevicecontrol.model.WarningMessage;
import com.allevel.smartdevicecontrol.model.WorkOrderCompleted;
import com.allevel.smartdevicecontrol.model.WorkOrderaddress;
import com.allevel.smartdevicecontrol.model.WorkOrdersDevice;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Util {

    private static final String TAG = Util.class.getSimpleName();

    /**
     * Returns the text after the last dot, so "a.tar.gz" yields "gz"; names that isEmpty treats as
     * blank, including null, give "".
     */
    public static String getFileFormat(String fileName) {  
        if (isEmpty(fileName))  
            return "";  
  
        int point = fileName.lastIndexOf('.');  
        return fileName.substring(point + 1);  
    } 

    /**
     * Starts cls from the given context and attaches extras only when a bundle is passed.
     */
    public static void openActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Like openActivity, but the started activity is not kept in the back stack once the user
     * leaves it; setFlags replaces any flags rather than adding to them.
     */
    public static void openActivityNoHistory(Context context, Class<?> cls,
            Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Null, "" and strings made only of spaces, tabs, carriage returns and newlines count as
     * empty; any other character, including other Unicode whitespace, makes the string non-empty.
     */
    public static boolean isEmpty(String string) {
        if (string == null || "".equals(string)) {
            return true;
        }
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * The input is seconds since the epoch as a decimal string, multiplied by 1000 for Date and
     * formatted in the JVM default time zone, which formatNumToDateMsg can change; non-numeric
     * input throws NumberFormatException from Long.valueOf.
     */
    public static String timestamp2timeStr(String timestamp) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = Long.valueOf(timestamp);
        String time = sdr.format(new Date(times * 1000L));
        return time;
    }

    /**
     * 验证邮箱格式是否正确
     */
    public static boolean isEmail(String email) {
        // The local part allows letters, digits, underscore, hyphen and dot; the domain is either
        // a bracketed three-octet prefix or one or more dot-terminated labels, and it ends with 2
        // to 4 letters or 1 to 3 digits plus an optional closing bracket.
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 验证手机号格式是否正确
     *
     * @return true格式正确
     */
    public static boolean isMobile(String mobile) {
        // Accepts exactly 11 digits: a leading 1, two digits drawn from the listed combinations
        // (such as 3 followed by any digit, or 66), then any eight digits.
        String regex = "^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$";
        return Pattern.matches(regex, mobile);
    }

    /**
     * Shared by every notification helper below; both stay null until initNotify runs, and because
     * one builder is reused, the title, ticker and text set by one call carry over into the next.
     */
    public static NotificationCompat.Builder mBuilder;
    public static NotificationManager mNotificationManager;

    /**
     * Must run before showProgressNotify, setNotify or cancelNotify; the builder starts with the
     * current time, sound defaults, a content intent from getDefalutIntent and the launcher icon.
     */
    public static void initNotify(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(Util.getDefalutIntent(context, 0))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    /**
     * Wraps an empty Intent with no component under request code 1; flags go straight to
     * PendingIntent.getActivity.
     */
    public static PendingIntent getDefalutIntent(Context context, int flags) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    /**
     * Sets the download title, text and ticker from resources and posts a determinate bar out of
     * 100, so progress is a percentage from 0 to 100; posting again with the same notifyid updates
     * that notification in place.
     */
    public static void showProgressNotify(int progress, int notifyid, Context context) {
        mBuilder.setContentTitle(context.getResources().getString(R.string.downloading))
                .setContentText(context.getResources().getString(R.string.download_progress))
                .setTicker(context.getResources().getString(R.string.download_start));
        mBuilder.setProgress(100, progress, false);
        mNotificationManager.notify(notifyid, mBuilder.build());
    }

    /**
     * Keeps the title already on the shared builder and replaces only the bar position and the
     * text before reposting under notifyId.
     */
    public static void setNotify(int notifyId, int progress, String content) {
        mBuilder.setProgress(100, progress, false);
        mBuilder.setContentText(content);
        mBuilder.setDefaults(100);
        mNotificationManager.notify(notifyId, mBuilder.build());
    }

    /**
     * Removes the notification posted under notifyId; the static manager must already exist, so
     * initNotify has to have run.
     */
    public static void cancelNotify(int notifyId) {
        // 取消一个Notification
        mNotificationManager.cancel(notifyId);
    }

    /**
     * Uses <storage>/smarthome/download/ with a fixed APK file name when external storage is
     * mounted, otherwise a fixed /sdcard path; the parent folders are created so a download can be
     * written at once, but the file itself is not created.
     */
    public static File getDownLoadFile() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/smarthome/download/";
            file = new File(path, "vanviot.apk");
        } else {
            file = new File("/sdcard/", "vanviot.apk");
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return file;
    }

    /**
     * downFilePath is appended directly to the storage root, so it should begin with a separator:
     * "/smarthome/x.bin" gives "<root>/smarthome/x.bin". Parent directories are created; the file
     * is not.
     */
    public static File getDownLoadFileSavePath(String downFilePath) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath() + downFilePath;
            file = new File(path);
        } else {
            file = new File("/sdcard", downFilePath);
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return file;
    }

    /**
     * On Android N and later plain file URIs may not be handed to other apps, so the work goes to
     * installApk, which builds a FileProvider content URI; older versions open the file URI
     * directly with the package-archive MIME type, and only that path uses the intent built here.
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApk(context, file.getPath());
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * NEW_TASK lets a non-Activity context start the installer; any failure, such as a file
     * outside the provider's configured paths, is caught and logged, so the caller sees no error.
     */
    public static void installApk(Context context, String strPath) {
        try {
            File file = new File(strPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);//在AndroidManifest中的android:authorities值
                Log.d("======","apkUri="+apkUri);
                // The read grant lets the package installer open a content URI that belongs to
                // this app's provider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {

                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("======", e.getMessage());
        }
    }

    /**
     * message becomes the title and sn the body; the single positive button runs listerner, and
     * back or an outside tap also dismisses the dialog.
     */
    public static AlertDialog getDialog(Context context, String message,
            String sn, String positiveButton,
            DialogInterface.OnClickListener listerner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message);
        builder.setMessage(sn);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveButton, listerner);
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    /**
     * Shows items as a single-choice list with nothing preselected (-1), and each tap reaches
     * listerner with its index; the dialog cannot be cancelled, so the only exit is the button, a
     * negative button labelled with positiveButton whose null listener just dismisses.
     */
    public static AlertDialog getDialog(Context context, String message,
            String positiveButton, String[] items,
            DialogInterface.OnClickListener listerner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message);
        builder.setSingleChoiceItems(items, -1, listerner);
        builder.setCancelable(false);
        builder.setNegativeButton(positiveButton, null);
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    /**
     * Builds a WaitDialog in the dialog_waiting style with a string-resource message; construction
     * errors are logged and null is returned, so callers must check for null before show().
     */
    public static WaitDialog getWaitDialog(Activity activity, int titleId) {
        WaitDialog dialog = null;
        try {
            dialog = new WaitDialog(activity,
                    R.style.dialog_waiting);
            dialog.setMessage(titleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as the overload above, but with a plain-string message; null on failure.
     */
    public static WaitDialog getWaitDialog(Activity activity, String msg) {
        WaitDialog dialog = null;
        try {
            dialog = new WaitDialog(activity,
                    R.style.dialog_waiting);
            dialog.setMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same pattern with AddDeviceWaitDialog in Password_DialogStyle; null on failure.
     */
    public static AddDeviceWaitDialog getAddDeviceWaitDialog(Activity activity,
            String msg) {
        AddDeviceWaitDialog dialog = null;
        try {
            dialog = new AddDeviceWaitDialog(activity, R.style.Password_DialogStyle);
            dialog.setMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Builds the dialog from the activity and Password_DialogStyle alone; null on failure.
     */
    public static ConfirmPassWordDialog getConfirmDialog(Activity activity, String msg) {
        ConfirmPassWordDialog dialog = null;
        try {
            dialog = new ConfirmPassWordDialog(activity, R.style.Password_DialogStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same construction pattern for the icon selection dialog; null on failure.
     */
    public static ToSelectIconDialog getToSelectIconDialog(Activity activity) {
        ToSelectIconDialog dialog = null;
        try {
            dialog = new ToSelectIconDialog(activity, R.style.Password_DialogStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same construction pattern for the update dialog, built from the activity and style only;
     * null on failure.
     */
    public static UpdateAppDialog getUpdateAppDialog(Activity activity, String msg) {
        UpdateAppDialog dialog = null;
        try {
            dialog = new UpdateAppDialog(activity, R.style.Password_DialogStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * cases is passed straight to the CommonDialog constructor together with Password_DialogStyle;
     * null on failure.
     */
    public static CommonDialog getCommonDialog(Activity activity, int cases) {
        CommonDialog dialog = null;
        try {
            dialog = new CommonDialog(activity, R.style.Password_DialogStyle,
                    cases);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Applies the mystyle window animations and centres the dialog on screen.
     */
    public static void setDialogAnimations(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        window.setGravity(Gravity.CENTER);
    }

    public static Animation getRotateAnimations() {
        // Rotates from 360 to 0 degrees about the view's centre (half its own width and height),
        // which turns the view counter-clockwise.
        Animation operatingAnim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear interpolation keeps the speed constant, so one turn runs into the next without
        // easing at the joins.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Repeats without end at 2000 ms per turn; fillAfter keeps the last drawn angle once the
        // animation stops.
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setFillAfter(true);
        operatingAnim.setDuration(2000);
        return operatingAnim;
    }

    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null value, whatever state that
     * network reports.
     */
    public static boolean hasInternet() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        return activeNetwork != null;
    }

    /**
     * Cache for isTablet; null means it has not been computed yet.
     */
    private static Boolean m_IsTablet = null;

    /**
     * Computed on the first call from the screen-layout size class, where large or bigger counts
     * as a tablet, then reused for the rest of the process's life.
     */
    public static boolean isTablet() {
        if (m_IsTablet == null) {
            m_IsTablet = (BaseApplication.getAppContext().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return m_IsTablet;
    }

    /**
     * Scales by densityDpi / 160: at 480 dpi, 10 dp gives 30 px; the result is not rounded.
     */
    public static float dpToPixel(float dp) {
        return dp * ((float) getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Fills fresh metrics from the default display of the application-wide window manager;
     * "window" is the value of Context.WINDOW_SERVICE.
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) BaseApplication.getAppContext().getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Width in pixels of the default display as reported by getMetrics.
     */
    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Uses the view's window token to close the soft keyboard for that window; a null view is
     * ignored.
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) BaseApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Produces exactly the same output as getCurrentDate.
     */
    public static String getCurrentTime2() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Current date and time to the second in the default time zone.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * The time part is literal text in the pattern, so every call yields today's date followed by
     * 23:59:59, an end-of-day bound.
     */
    public static String getCurrentTimeEnd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 23:59:59",
                Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * lt is milliseconds since the epoch, unlike timestamp2timeStr, which takes seconds.
     */
    public static String getDate(long lt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(lt));
    }

    /**
     * 把RGB转换为HLS
     *
     * @param r 0~255
     * @param g 0~255
     * @param b 0~255
     * @return 返回 {H, S, L}，均换算为 0~255
     */
    public static int[] rgbToHls(int r, int g, int b) {
        // Worked case: pure red (255,0,0) gives max 1, min 0, h 0, l 0.5 and s 1, which end as {0,
        // 255, 128}; pure blue gives h 240, scaled to 170.
        int[] a = new int[3];
        float h, l, s, max, min, r1, g1, b1;
        r1 = r / 255.0F;
        g1 = g / 255.0F;
        b1 = b / 255.0F;
        // Ties fall through to g1 or b1; for r = g = 255 and b = 0 max is g1, yet the hue branch
        // below still matches max == r1 because the values are equal, giving 60.
        max = r1 > g1 && r1 > b1 ? r1 : g1 > b1 ? g1 : b1;// 最大值
        min = r1 < g1 && r1 < b1 ? r1 : g1 < b1 ? g1 : b1;// 最小值
        // Hue uses the six-sector formula in degrees; greys (max == min) have no hue and get 0.
        if (max != min) {
            if (max == r1 && g1 >= b1)
                h = (60 * (g1 - b1)) / (max - min);
            else if (max == r1 && g1 < b1)
                h = (60 * (g1 - b1)) / (max - min) + 360;
            else if (max == g1)
                h = (60 * (b1 - r1)) / (max - min) + 120;
            else if (max == b1)
                h = (60 * (r1 - g1)) / (max - min) + 240;
            else
                h = 0;
        } else
            h = 0;
        // Lightness is the mean of the extremes; saturation divides the range by 2l at or below
        // the midpoint and by 2 - 2l above it, and is 0 for black and greys.
        l = (max + min) / 2.0F;
        if (l == 0 || max == min)
            s = 0;
        else if (0 < l && l <= (1 / 2.0F))
            s = (max - min) / (2 * l);
        else if (l > 1 / 2.0F)
            s = (max - min) / (2 - 2 * l);
        else
            s = 0;
        // Clamping keeps h within 0..360 and s and l within 0..1 before scaling.
        h = h > 360 ? 360 : h;
        h = h < 0 ? 0 : h;
        s = s > 1 ? 1 : s;
        s = s < 0 ? 0 : s;
        l = l > 1 ? 1 : l;
        l = l < 0 ? 0 : l;
        // The multiply by 100, multiply by 255, divide by 100 sequence nets a factor of 255 for
        // both s and l.
        s *= 100;
        s *= 255;
        s /= 100;
        l *= 100;
        l *= 255;
        l /= 100;
        // hls 的h(色调) 再换算为0~255之间 h*255/360
        BigDecimal b2 = new BigDecimal(h / 360.0F * 255);
        BigDecimal b3 = new BigDecimal(s);
        BigDecimal b4 = new BigDecimal(l);
        int hValue = b2.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        int sValue = b3.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        int lValue = b4.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        a[0] = hValue;
        a[1] = sValue;
        a[2] = lValue;
        return a;
    }

    /**
     * Reads versionName from this app's own PackageInfo via getPackageInfo.
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Looks up this package's ApplicationInfo and returns its user-visible label from the package
     * manager.
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    getPackageInfo(context).packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * Fetches this app's own PackageInfo; errors are logged and yield null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Takes the last (up to) four bytes as a big-endian unsigned value, left-padding shorter
     * arrays with zeros: {0x01, 0x2C} becomes {0, 0, 0x01, 0x2C}, which is 300. Longer arrays keep
     * only their last four bytes.
     */
    public static int byteArray2int(byte[] bRefArr) {
        int iOutcome = 0;
        byte[] bNewArr = new byte[4];
        // i walks the 4-byte buffer from its end while j walks the input from its end, so the
        // least significant bytes line up.
        for (int i = bNewArr.length - 1, j = bRefArr.length - 1; i >= 0; i--, j--) {
            if (j >= 0) {
                bNewArr[i] = bRefArr[j];
            } else {
                bNewArr[i] = 0x00;
            }
        }
        // Masking with 0xff stops negative bytes from sign-extending before the shift.
        int a = (bNewArr[0] & 0xff) << 24;
        int b = (bNewArr[1] & 0xff) << 16;
        int c = (bNewArr[2] & 0xff) << 8;
        int d = bNewArr[3] & 0xff;
        iOutcome = a + b + c + d;
        return iOutcome;
    }

    /**
     * Acts only on temperature-humidity devices; other types are ignored. Bytes 1-2 and 3-4 of the
     * recent value are big-endian hundredths, so 0x09, 0xC4 gives 2500 and thus 25.0. The readings
     * are kept in Constants and broadcast as extras "temperature" and "humidity" under a fixed
     * action.
     */
    public static void setState(DeviceInfo info, Context context) {
        if (info.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {

            // Index 0 is not used, and the array must hold at least five bytes.
            byte[] data = info.getRecentValue();
            byte[] temperature = {data[1], data[2]};
            byte[] humidity = {data[3], data[4]};
            // A field is stored unless both of its bytes are zero; in that case the previous
            // value in Constants is kept and broadcast again.
            if (data[1] != 0x00 || data[2] != 0x00) {
                Constants.temperature = (double) byteArray2int(temperature) / 100;
            }
            if (data[3] != 0x00 || data[4] != 0x00) {
                Constants.humidity = (double) byteArray2int(humidity) / 100;
            }

            Intent intent = new Intent();
            intent.putExtra("temperature", Constants.temperature);
            intent.putExtra("humidity", Constants.humidity);
            intent.setAction("com.zontck.smartdevicecontrol.callback.thgetstate");
            context.sendBroadcast(intent);
        }
    }

    // 门磁传感器和红外传感器报警
    public static String[] getDoorSensorWarningMsg(byte[] devUid, byte[] recentValue,
            Context context, short attrId) {
        // Returns {title, text}. recentValue[1] == 1 picks the open text and stored message "1",
        // and any other value picks the close text and "0"; the text joins that string and the
        // current time with two spaces. The uid is kept as three unsigned bytes joined by commas,
        // e.g. {0x01, 0xFF, 0x10} becomes "1,255,16".
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_open_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_close_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (recentValue[1] == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        // Saving happens before returning, so each alert is stored in the database even when
        // setWarningMsg later skips the notification.
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    // 人体运动传感器报警
    public static String[] getMotionSensorWarningMsg(byte[] devUid, byte[] recentValue,
            Context context, short attrId) {
        // Same shape as the door-sensor builder: recentValue[1] == 1 selects the motion_01 text
        // and message "1", anything else the motion_00 text and "0"; the alert is stored before
        // returning.
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_motion_01_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_motion_00_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (recentValue[1] == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    // 水浸传感器报警
    public static String[] getWaterSensorWarningMsg(byte[] devUid, byte[] recentValue,
            Context context, short attrId) {
        // Same shape for water: recentValue[1] == 1 selects water_01 and "1", otherwise water_00
        // and "0".
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_water_01_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_water_00_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (recentValue[1] == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    // 应急传感器报警
    public static String[] getEmergencyBtnWarningMsg(byte[] devUid, byte istriggeralarm,
            Context context, short attrId) {
        // Here the deciding value is the istriggeralarm byte passed in, not a byte of recentValue;
        // 1 selects the emergencybtn_01 text and "1", any other value the _00 text and "0".
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_emergencybtn_01_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_emergencybtn_00_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (istriggeralarm == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    // 可燃性气体传感器报警
    public static String[] getGasSensorWarningMsg(byte[] devUid, byte trigeralarmmethod,
            Context context, short attrId) {
        // trigeralarmmethod == 1 selects the gassensor_01 text and "1"; any other value the _00
        // text and "0". The date and time are read at call time.
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_gassensor_01_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_gassensor_00_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (trigeralarmmethod == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    // CO传感器报警
    public static String[] getCOSensorWarningMsg(byte[] devUid, byte lowvol, Context context,
            short attrId) {
        // lowvol == 1 selects the cosensor_01 text and message "1"; any other value the _00 text
        // and "0".
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_cosensor_01_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_cosensor_00_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (lowvol == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    // 烟雾火灾传感器报警
    public static String[] getFireSensorWarningMsg(byte[] devUid, byte trigeralarmmethod,
            Context context, short attrId) {
        // trigeralarmmethod == 1 selects the firesensor_01 text and "1"; otherwise the _00 text
        // and "0".
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_firesensor_01_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_firesensor_00_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (trigeralarmmethod == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    // 物理按键设备传感器报警
    public static String[] getKeyfobWarningMsg(byte[] devUid, byte istriggeralarm,
            Context context, short attrId) {
        // istriggeralarm == 1 selects the keyfob_01 text and "1"; otherwise the _00 text and "0".
        String[] str = new String[2];
        String title = context.getResources().getString(R.string.warning_state_title);
        String notification_01 = context.getResources().getString(R.string.warning_state_keyfob_01_notification);
        String notification_00 = context.getResources().getString(R.string.warning_state_keyfob_00_notification);
        String uid = (devUid[0] & 0xff) + "," + (devUid[1] & 0xff) + "," + (devUid[2] & 0xff);
        String currDate = getCurrentDate();
        String currTime = getCurrentTime();
        String notificationContent = notification_01 + " - " + currTime;
        String message = "1";
        if (istriggeralarm == 1) {
            notificationContent = notification_01 + "  " + currTime;
            message = "1";
        } else {
            notificationContent = notification_00 + "  " + currTime;
            message = "0";
        }
        saveWarningMsg(message, currDate, currTime, uid, attrId);
        str[0] = title;
        str[1] = notificationContent;
        return str;
    }

    /**
     * Stores one alert row through the application's DBHelper; message is "1" or "0", date is
     * yyyy-MM-dd and time is yyyy-MM-dd HH:mm:ss as produced by the builders above.
     */
    public static void saveWarningMsg(String message, String date, String time,
            String uid, short attrId) {
        DBHelper dbHelper = BaseApplication.getApplication().getDBHelper();
        WarningMessage warninginfo = new WarningMessage();
        warninginfo.setMessage(message);
        warninginfo.setDate(date);
        warninginfo.setTime(time);
        warninginfo.setUid(uid);
        warninginfo.setAttrId(attrId);
        dbHelper.saveMsg(warninginfo);
    }

    /**
     * Copies each field into a SnapshotInfo and saves it through the same application DBHelper.
     */
    public static void saveSnapshot(String userId, String camerauid, String filename,
            String filepath, String fileid, String createtime) {
        DBHelper hh = BaseApplication.getApplication().getDBHelper();
        SnapshotInfo snapshotInfo = new SnapshotInfo();
        snapshotInfo.setUserid(userId);
        snapshotInfo.setCamerauid(camerauid);
        snapshotInfo.setFilename(filename);
        snapshotInfo.setFilepath(filepath);
        snapshotInfo.setFileid(fileid);
        snapshotInfo.setCreatetime(createtime);
        hh.saveSnapshot(snapshotInfo);
    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns the digest as lowercase hex; null
     * when the path is not a regular file or any read fails.
     */
    public static String getFileMD5(String fileName) {
        File file = new File(fileName);
        if (!file.isFile())
            return null;
        final int BUFFER_LENGTH = 1024;
        MessageDigest digest = null;
        byte[] buffer = new byte[BUFFER_LENGTH];
        FileInputStream in = null;
        int readLength = 0;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((readLength = in.read(buffer, 0, BUFFER_LENGTH)) != -1) {
                digest.update(buffer, 0, readLength);
            }
            // Closed here on success and again in finally; a second close on a FileInputStream
            // does nothing.
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The sign argument 1 makes BigInteger read the digest bytes as a positive number before
        // converting to base 16.
        return new BigInteger(1, digest.digest()).toString(16);
    }

    /**
     * Parses dateMsg with inPattern and reformats it with outPattern, e.g. inPattern
     * "yyyyMMddHHmmss" with outPattern "HH:mm" reduces a compact stamp to hours and minutes; "000"
     * is returned when parsing fails.
     */
    public static String formatNumToDateMsg(String dateMsg, String inPattern, String outPattern) {
        // These lines set the process-wide default time zone to Asia/Shanghai, so this call and
        // every later SimpleDateFormat or Calendar in the process that relies on the default use
        // it.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        SimpleDateFormat myFmtGMT = new SimpleDateFormat(inPattern);
        try {
            Date dateGMT = myFmtGMT.parse(dateMsg);
            SimpleDateFormat sdf = new SimpleDateFormat(outPattern);
            String newTime = sdf.format(dateGMT);
            return newTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "000";
    }

    /**
     * Dispatches an alert by attribute id: three ids come from AttrIdEnum and read the state from
     * recentValue[1], and five come from Constants and use devData. A match builds and stores the
     * message, raises that sensor's Constants update flag and caches the state in devicePushData;
     * an unknown id returns having done nothing. The str argument is only a holder and is replaced
     * by the builder's result.
     */
    public static void setWarningMsg(short attrId, String[] str,
            byte[] devUID, byte[] recentValue, Context context, byte devData, int notificationId) {
        String temp = "id";
        // The devicePushData key joins signed byte values with no separator, so {0x01, 0xFF, 0x10}
        // gives "1-116", unlike getUid's "1,255,16"; without a uid the key stays "id".
        if (devUID != null) {
            temp = "" + devUID[0] + devUID[1] + devUID[2];
        }
        if (attrId == AttrIdEnum.CONTACK_SENSOR.getVal()) {
            // 门磁传感器.红外接近传感器
            str = Util.getDoorSensorWarningMsg(devUID,
                    recentValue, context, attrId);
            Constants.mUpdateContactSensorState = true;
            Constants.devicePushData.put(temp, (double) recentValue[1]);
        } else if (attrId == AttrIdEnum.MOTION_SENSOR.getVal()) {
            // 人体运动传感器
            str = Util.getMotionSensorWarningMsg(
                    devUID, recentValue, context, attrId);
            Constants.mUpdateMotionSensorState = true;
            Constants.devicePushData.put(temp, (double) recentValue[1]);
        } else if (attrId == AttrIdEnum.WATER_SENSOR.getVal()) {
            // 水浸传感器
            str = Util.getWaterSensorWarningMsg(devUID,
                    recentValue, context, attrId);
            Constants.mUpdateWaterSensorState = true;
            Constants.devicePushData.put(temp, (double) recentValue[1]);
        } else if (attrId == Constants.DEVICE_EMERGENCYBUTTON) {
            // 应急传感器
            str = Util.getEmergencyBtnWarningMsg(devUID,
                    devData, context, attrId);
            Constants.mUpdateEmergencybtnSensorState = true;
            Constants.devicePushData.put(temp, (double) devData);
        } else if (attrId == Constants.DEVICE_GASSENSOR) {
            // 可燃性气体传感器
            str = Util.getGasSensorWarningMsg(devUID,
                    devData, context, attrId);
            Constants.mUpdateGasSensorState = true;
            Constants.devicePushData.put(temp, (double) devData);
        } else if (attrId == Constants.DEVICE_COSENSOR) {
            // CO传感器
            str = Util.getCOSensorWarningMsg(devUID,
                    devData, context, attrId);
            Constants.mUpdateCOSensorState = true;
            Constants.devicePushData.put(temp, (double) devData);
        } else if (attrId == Constants.DEVICE_FIRESENSOR) {
            // 烟雾火灾传感器
            str = Util.getFireSensorWarningMsg(devUID,
                    devData, context, attrId);
            Constants.mUpdateFireSensorState = true;
            Constants.devicePushData.put(temp, (double) devData);
        } else if (attrId == Constants.DEVICE_KEYFOB) {
            // 物理按键设备传感器
            str = Util.getKeyfobWarningMsg(devUID,
                    devData, context, attrId);
            Constants.mUpdateKeyFobSensorState = true;
            Constants.devicePushData.put(temp, (double) devData);
        } else {
            return;
        }
        // The isNeedNotifi preference, default true, gates only the notification; the database row
        // and the Constants updates above happen either way.
        boolean isNeedNotifi = BaseApplication.getApplication()
                .getBoolean("isNeedNotifi", true);
        if (isNeedNotifi) {
            // Tapping opens CommonActivity carrying BUNDLE_KEY_TASK and the comma-separated uid
            // from getUid.
            Intent notificationIntent = new Intent(context,
                    CommonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_TASK",
                    "BUNDLE_TASK_SHOWWARNINGMESSAGE");
            bundle.putString("uid", getUid(devUID));
            notificationIntent.putExtras(bundle);
            // notificationId doubles as the request code; with FLAG_UPDATE_CURRENT, a later alert
            // with the same id updates the extras of the earlier pending intent rather than
            // creating a separate one.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            BaseApplication.getApplication().showCzNotify(contentIntent,
                    str[0], str[1]);
        }

    }

    /**
     * A null context does nothing. Above API level 10 it opens the main settings screen, and if
     * that start throws it logs and stops; only at level 10 or below does it open the wireless
     * settings page instead.
     */
    public static void startToSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > 10) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(
                Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 将对象存储于SharePreferences
     */
    public static void putObject(String key, Object obj,
            SharedPreferences shareRef) {

        // Uses Java serialization, so obj and everything it references must be Serializable. Each
        // byte maps to one ISO-8859-1 char, which loses nothing, and URL-encoding then makes the
        // text safe to store as a preference string; commit() writes synchronously.
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            // 创建字节输出流
            baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流按ISO-8859-1转成字符串，再进行URL编码
            String oAuth_Base64 = new String(baos.toString("ISO-8859-1"));
            oAuth_Base64 = URLEncoder.encode(oAuth_Base64, "UTF-8");
            shareRef.edit().putString(key, oAuth_Base64).commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从SharePreferences中根据key取得整个对象
     */
    public static Object getObject(String key, SharedPreferences shareRef) {

        // Reverses putObject: URL-decodes, turns the chars back into the same bytes with
        // ISO-8859-1 and deserializes; a missing key or any failure returns null, and the stored
        // class must still match its serialized form.
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        String productBase64 = shareRef.getString(key, "");
        Object obj = null;
        // 将URL编码的字符串还原成byte数组
        if (productBase64 != "") {
            try {
                // Must use the same UTF-8 charset that putObject used when encoding, or the byte
                // mapping breaks.
                productBase64 = URLDecoder.decode(productBase64, "UTF-8");
                bais = new ByteArrayInputStream(productBase64.getBytes("ISO-8859-1"));
                // 将byte数组转换成对象
                ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (ois != null) {
                        ois.close();
                    }
                    if (bais != null) {
                        bais.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Image source codes; getFromLocation and getFromLocationActivity use the literal request code
     * 1, the same value as FROM_LOCAL.
     */
    public final static int FROM_CRAMA = 0;// 来自相机
    public final static int FROM_LOCAL = 1;// 来自相册
    public final static int FROM_CUT = 2;
    /**
     * 去本地取图片
     */

    public static void getFromLocation(final Fragment fragment) {
        // Opens the system content picker filtered to images; the chosen item's URI comes back in
        // the fragment's onActivityResult under request code 1.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        fragment.startActivityForResult(intent, 1);
    }
    /**
     * 去本地取图片
     */

    public static void getFromLocationActivity(final Activity activity) {
        // Activity form of the same picker; the result arrives in the activity's onActivityResult
        // under request code 1.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        activity.startActivityForResult(intent, 1);
    }
    public static Uri compressCutPhoto= null;
    public static Uri cutPhoto=null;

    /**
     * Inserts a new image row named by the current time in yyyyMMdd_HHmmss and returns its content
     * URI, using external media when storage is mounted and internal media otherwise; the fragment
     * must be attached because getContext() is used.
     */
    public static Uri setCutUriImage(Fragment fragment) {
        String status = Environment.getExternalStorageState();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long dateTaken = System.currentTimeMillis();
        String filename = formatter.format(new Date(dateTaken));
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return fragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return fragment.getContext().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }

    }
    /**
     * Evaluated once when the class loads, from the storage root at that moment.
     */
    public final static String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/smarthome/pictures/";
    // 保存到SD卡路径
    private static String picturePath;
    public static Uri photoCamare= null;
    public static File pictureFile;

    /**
     * Adds 0.5 before truncating to round to nearest: 15 sp at scaledDensity 1.5 is 22.5, plus 0.5
     * gives 23. The font-scaled density makes the user's text size setting change the result.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Same rounding with plain density: 10 dp at 2.75 is 27.5, which becomes 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale+0.5f);
    }
    /**
     * Measures with unbounded width and height, so the result is the view's natural width rather
     * than its laid-out width; the view's stored measurement is overwritten as a side effect.
     */
    public static int getViewWidth(View view) {
        //不限制宽高测量控件
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }
    /**
     * Sets a ListView's height to the sum of its rows plus dividers: three rows of 100 px with 2
     * px dividers give 304. Each row is created afresh by getView with no recycled view, so this
     * costs one full bind per item.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter listAdapter) {
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes the UNSPECIFIED mode with size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    /**
     * Same calculation for a RemoteListAdapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, RemoteListAdapter listAdapter) {
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Adds up every item's height, not one height per row, plus count - 1 pixels instead of
     * divider heights: four 50 px items give 203.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, KeyboardGridViewAdapter listAdapter) {
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + (listAdapter.getCount() - 1);

        gridView.setLayoutParams(params);
    }

    /**
     * Same computation for a NewKeyboardAdapter.
     */
    public static void setGridViewHeightBasedOnChildren2(GridView gridView, NewKeyboardAdapter listAdapter) {
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + (listAdapter.getCount() - 1);

        gridView.setLayoutParams(params);
    }

    /**
     * 删除文件夹
     * 
     * @param folderPath
     *            String 文件夹路径及名称
     */
    public static void delFolder(String folderPath) {
        // File.delete() removes only empty directories, so the folder is emptied through
        // delAllFile first and then removed; errors are logged.
        try {
            Util.delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); // 删除空文件夹

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calendar numbers days from 1 (Sunday) to 7 (Saturday) and exactly one branch matches, so the
     * result is a single Chinese character in the default time zone, with Sunday as 天.
     */
    public static String getWeek(Date date) {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "天";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "六";
        }
        return week;
    }

    /**
     * Current year in the default time zone.
     */
    public static int getYear() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        return year;
    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
     */
    public static int getMonth() {
        Calendar ca = Calendar.getInstance();
        int month = ca.get(Calendar.MONTH);
        return month + 1;
    }

    /**
     * Day of the month, 1 to 31, in the default time zone.
     */
    public static int getDay() {
        Calendar ca = Calendar.getInstance();
        int day = ca.get(Calendar.DATE);
        return day;
    }

    /**
     * Splits on '-' and returns null when the string has no '-'; a null str throws.
     */
    public static String[] getStringSplit(String str) {
        String[] strArr = null;
        if (str.contains("-")) {
            strArr = str.split("-");
        }

        return strArr;
    }

    /**
     * beginDate must be year-month-day and startTime hour-minute, both split on '-', and the
     * seconds are always 0. The year keeps only the characters after its first two, so a
     * four-digit year becomes two digits before packing. Returns null if either string lacks '-',
     * and non-numeric parts throw NumberFormatException.
     */
    public static byte[] getDateBytes(String beginDate, String startTime) {
        String[] strDate = Util.getStringSplit(beginDate);
        String[] strTime = Util.getStringSplit(startTime);
        if (strDate != null && strTime != null) {
            int year = Integer.parseInt(strDate[0]);
            int month = Integer.parseInt(strDate[1]);
            int day = Integer.parseInt(strDate[2]);

            int hour = Integer.parseInt(strTime[0]);
            int minutes = Integer.parseInt(strTime[1]);
            int second = 0;

            byte[] dawnDate = getDataBytes(
                    Integer.parseInt(String.valueOf(year).substring(2)), month,
                    day, hour, minutes, second);

            return dawnDate;
        }
        return null;
    }

    /**
     * Packs six fields into one byte each, in the order year, month, day, hour, minute, second;
     * values above 127 wrap to negative bytes, so the year must already be cut to two digits.
     */
    public static byte[] getDataBytes(int year, int month, int day, int hour,
            int minutes, int second) {
        byte[] a = new byte[6];
        a[0] = (byte) year;
        a[1] = (byte) month;
        a[2] = (byte) day;
        a[3] = (byte) hour;
        a[4] = (byte) minutes;
        a[5] = (byte) second;
        return a;
    }

    /**
     * 删除指定文件夹下所有文件
     * 
     * @param path
     *            String 文件夹路径
     * @return boolean
     */
    public static boolean delAllFile(String path) {
        // Deletes the files inside path and, recursively, each subfolder (emptied and then removed
        // through delFolder), keeping path itself. Returns true only when at least one subfolder
        // was found; false for a missing path, a plain file or a folder that holds only files.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Skips adding a separator when path already ends with one; the subfolder paths below
            // always insert "/".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Toggles the field between input types 144 and 129 and swaps the icon drawable to match; any
     * type other than 144 counts as the second state and is switched to 144.
     */
    public static void setPasswordVisible(Context context,
            EditText settings_pet_name_et, ImageView settings_pet_name_iv) {
        if (144 == settings_pet_name_et.getInputType()) {
            settings_pet_name_iv
                    .setImageDrawable(ContextCompat.getDrawable(context,R.drawable.denglu_icon_bi));
            settings_pet_name_et.setInputType(129);
        } else {
            settings_pet_name_iv
                    .setImageDrawable(ContextCompat.getDrawable(context,R.drawable.denglu_icon_kai));
            settings_pet_name_et.setInputType(144);
        }
    }
    /**
     * Expects {"data": {key: ...}} and returns data[key] as text, with numbers converted by
     * getString; a missing "data" or key gives "".
     */
    public static String parseJson(String result,String key)
    {
        String value = "";
        JSONTokener  jsonParser = new JSONTokener(result);
        try {
            JSONObject data = (JSONObject)jsonParser.nextValue();
            data = data.getJSONObject("data");
            value = data.getString(key);
        } catch (JSONException e) {
             e.printStackTrace();
        }           
        return value;
    }
    /**
     * 解析JSONArray
     * @param result
     * @return
     */
    public static List<City> parseJsonArray(String result)
    {
        // Reads the "data" array of {"data": [...]} into City items using the keys country, code,
        // pingyin and yingwen; if an item lacks a key, parsing stops and the items built so far
        // are returned.
        JSONTokener  jsonParser = new JSONTokener(result);
        JSONArray jarr;
        List<City> list = new ArrayList<City>();
        try {        
            JSONObject data = (JSONObject)jsonParser.nextValue();
            jarr = data.getJSONArray("data");
           for(int i = 0;i<jarr.length();i++){
                City recommendCityinfo = new City();
                String country = "";
                String code = "";
                String pinyin = "";
                String yingwen = "";
                JSONObject obj = (JSONObject)jarr.get(i);
                country = obj.getString("country");
                code =  obj.getString("code");   
                pinyin =  obj.getString("pingyin");  
                yingwen =  obj.getString("yingwen");  
                
                recommendCityinfo.setCode(code);
                recommendCityinfo.setCountry(country);
                recommendCityinfo.setPinyin(pinyin);
                recommendCityinfo.setYingwen(yingwen);
                list.add(recommendCityinfo);
           }
        } catch (JSONException e) {
             e.printStackTrace();
        }         
 
        return list;
    }
    public static List<GroupInfo> parseGroupJsonArray(String result)
    {
        // Same layout with groupId, flags and groupname; a missing key stops parsing and returns
        // the partial list.
        JSONTokener  jsonParser = new JSONTokener(result);
        JSONArray jarr;
        List<GroupInfo> list = new ArrayList<GroupInfo>();
        try {        
            JSONObject data = (JSONObject)jsonParser.nextValue();
            jarr = data.getJSONArray("data");
           for(int i = 0;i<jarr.length();i++){
                GroupInfo recommendCityinfo = new GroupInfo();
                String groupId = "";
                String flags = "";
                String groupname = "";
                JSONObject obj = (JSONObject)jarr.get(i);
                groupId = obj.getString("groupId");
                flags =  obj.getString("flags");   
                groupname =  obj.getString("groupname");  
                recommendCityinfo.setFlags(flags);
                recommendCityinfo.setGroupId(groupId);
                recommendCityinfo.setGroupname(groupname);
                list.add(recommendCityinfo);
           }
        } catch (JSONException e) {
             e.printStackTrace();
        }         
 
        return list;
    }
    

    

    /**
     * 解析JSONArray
     * @param result
     * @return
     */
    public static List<GroupMember> parseMemberJsonArray(String result)
    {
        // Same layout for members; isCamera "1" sets camera admin to "1" and any other value "0",
        // and headportrait becomes the icon URL. A missing key, isCamera included, stops the loop
        // and keeps earlier members.
        JSONTokener  jsonParser = new JSONTokener(result);
        JSONArray jarr;
        List<GroupMember> list = new ArrayList<GroupMember>();
        try {        
            JSONObject data = (JSONObject)jsonParser.nextValue();
            jarr = data.getJSONArray("data");
           for(int i = 0;i<jarr.length();i++){
                GroupMember recommendCityinfo = new GroupMember();
                String flags = "";
                String userid = "";
                String username = "";
                String headportrait = "";
                String shareState = "";
                String isCamera = "";
                JSONObject obj = (JSONObject)jarr.get(i);
                flags = obj.getString("flags");
                userid =  obj.getString("userid");   
                username =  obj.getString("username");  
                headportrait =  obj.getString("headportrait"); 
                shareState =  obj.getString("shareState"); 
                isCamera =obj.getString("isCamera");
                if(isCamera!=null&&isCamera.equals("1")){
                    recommendCityinfo.setCameraAdmin("1");                    
                }else{
                    recommendCityinfo.setCameraAdmin("0");  
                }
                recommendCityinfo.setFlags(flags);
                recommendCityinfo.setUserid(userid);
                recommendCityinfo.setUsername(username);
                recommendCityinfo.setIconUrl(headportrait);
                recommendCityinfo.setShareState(shareState);
                
                list.add(recommendCityinfo);
           }
        } catch (JSONException e) {
             e.printStackTrace();
        }         
 
        return list;
    }
    
    /**
     * 解析json 格式视频列表
     * @param result
     * @return
     */
    public static ArrayList<VideoInfo> parseVideoListJsonArray(String result)
    {
        // Expects a top-level JSON array rather than a "data" wrapper; userId is read as int and
        // durationtime as long, and every item is marked as not local. A bad item stops parsing
        // and keeps the earlier ones.
        ArrayList<VideoInfo> mlist = new ArrayList<VideoInfo>();
        try {
        JSONTokener jsonTokener = new JSONTokener(result);
        JSONArray jarr = (JSONArray) jsonTokener.nextValue();
        
        VideoInfo mInfo;
        for(int i = 0;i<jarr.length();i++){
            JSONObject  obj = (JSONObject)jarr.get(i);
            String filename = obj.getString("filename");
            String fileid = obj.getString("fileid");
            String devuid = obj.getString("cameraUid");
            int userid = obj.getInt("userId");
            String creattime = obj.getString("createTime");
            long durationtime = obj.getLong("durationtime");
            String length = obj.getString("length");
            
            mInfo = new VideoInfo();
            mInfo.setFileid(fileid);
            mInfo.setFilename(filename);
            mInfo.setUserId(userid);
            mInfo.setCreateTime(creattime);
            mInfo.setDurationTime(durationtime);
            mInfo.setLocal(false);
            mInfo.setDevuid(devuid);
            mInfo.setVideoInfoLength(length);
            mlist.add(mInfo);
        }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        
        return mlist;
        
               
       
    }
    
    /**
     * Returns one top-level field as text; any failure, including input that is not a JSON object,
     * gives "".
     */
    public static String getValueByAttr(String result,String attr){
        JSONTokener  jsonParser = new JSONTokener(result);
        String value = "";
        try {
            JSONObject obj = (JSONObject)jsonParser.nextValue();
            value = obj.getString(attr); 
              
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    } 
    /**
     * Top-level array of gateways; the id key is upper-case "ID". flag "1" marks the default
     * gateway, any other non-empty flag clears it, and an empty flag leaves the default untouched.
     */
    public static List<Gateway> parseGatewayJsonArray(String result){
        JSONArray jarr;
        List<Gateway> list = new ArrayList<Gateway>();
        try {
            jarr = new JSONArray(result);

           for(int i = 0;i<jarr.length();i++){
                Gateway gateway = new Gateway();
                String name="";
                String sn="";
                String state="";
                String flag = "";
                String id = "";
                String enable = "";
                JSONObject obj = (JSONObject)jarr.get(i);
                name = obj.getString("name");
                sn = obj.getString("sn");
                state = obj.getString("state");
                flag = obj.getString("flag");
                id = obj.getString("ID");
                enable = obj.getString("enable");
                gateway.setSn(sn);
                gateway.setFlag(flag);
                gateway.setState(state);
                gateway.setId(id);
                gateway.setGatewayName(name);
                if(!TextUtils.isEmpty(flag)){
                    if(flag.equals("1")){
                        gateway.setDefaultGa(true);
                    }else{
                        gateway.setDefaultGa(false);
                    }
                }
                list.add(gateway);
           }             
        } catch (JSONException e) {
             e.printStackTrace();
        }                 
        return list;
    }

    /**
     * Top-level array of IR devices; flag is parsed to an int, and every device gets the same
     * fixed two-byte profile and device ids. A JSON error stops the loop and returns the devices
     * read so far.
     */
    public static ArrayList<Device> parseIRSNListJsonArray(String result)
    {
        JSONTokener jsonTokener = new JSONTokener(result);
        JSONArray jarr ;
        ArrayList<Device> list = new ArrayList<Device>();
        try {
            jarr = (JSONArray) jsonTokener.nextValue();
            for(int i = 0;i<jarr.length();i++){
                Device device = new Device();
                String name="";
                String sn="";
                String uType="";
                String flag = "";
                //取出对象
                JSONObject obj = (JSONObject)jarr.get(i);
                sn = obj.getString("sn");
                name = obj.getString("name");
                uType = obj.getString("uType");
                flag = obj.getString("flag");
                device.setFlag(Integer.parseInt(flag));
                device.setDeviceName(name);
                device.setDeviceSnid(sn);
                byte[] profileId={(byte) 17,(byte) 17};
                byte[] deviceId={(byte) 34,(byte) 34};
                device.setProfileId(profileId);
                device.setDeviceId(deviceId);
                list.add(device);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Flattens a two-level array: each outer object holds a "deviceSub" array whose entries become
     * Devices. infraredid is optional and defaults to 0, deviceSubId is set only when non-empty,
     * and every device gets the same fixed two-byte profile and device ids.
     */
    public static ArrayList<Device> parseRemoteControlList(String result) {
        JSONTokener jsonTokener = new JSONTokener(result);
        JSONArray jBigArray;
        ArrayList<Device> list = new ArrayList<>();
        try {
            jBigArray = (JSONArray) jsonTokener.nextValue();
            for (int i = 0; i < jBigArray.length(); i++) {
                JSONObject bigObj = (JSONObject) jBigArray.get(i);
                JSONArray jarr = bigObj.getJSONArray("deviceSub");
                for (int j = 0; j < jarr.length(); j++) {
                    JSONObject obj = (JSONObject) jarr.get(j);
                    String deviceName = obj.getString("deviceName");
                    String uId = obj.getString("uId");
                    int infraredId = 0;
                    int deviceType = obj.getInt("deviceType");
                    if (obj.has("infraredid")) {
                        infraredId = obj.getInt("infraredid");
                    }
                    String sn = obj.getString("sn");
                    String deviceSubId = obj.getString("deviceSubId");
                    String parentId = obj.getString("parentId");
                    Device device = new Device();
                    device.setIrType(deviceType);
                    device.setRemoteId(infraredId);
                    device.setDeviceSnid(sn);
                    device.setDeviceName(deviceName);
                    device.setParentId(parentId);
                    device.setuID(uId);
                    if (!TextUtils.isEmpty(deviceSubId)) {
                        device.setDeviceSubId(Integer.parseInt(deviceSubId));
                    }
                    byte[] profileId = {(byte) 51, (byte) 51};
                    byte[] deviceId = {(byte) 68, (byte) 68};
                    device.setProfileId(profileId);
                    device.setDeviceId(deviceId);
                    // A uId longer than four characters is taken as "a,b,c" and packed into three
                    // bytes, so "12,34,56" gives {12, 34, 56} and values above 127 wrap to
                    // negative bytes; shorter uIds leave irid unset.
                    if (uId.length() > 4) {
                        byte[] irid = new byte[3];
                        String[] strIRId = uId.split(",");
                        irid[0] = (byte) Integer.parseInt(strIRId[0]);
                        irid[1] = (byte) Integer.parseInt(strIRId[1]);
                        irid[2] = (byte) Integer.parseInt(strIRId[2]);
                        device.setIrid(irid);
                    }
                    list.add(device);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Top-level "code" field as text; "" on any failure.
     */
    public static String parseCode(String result){
        JSONTokener  jsonParser = new JSONTokener(result);
        String code = "";
        try {
            JSONObject obj = (JSONObject)jsonParser.nextValue();
            code = obj.getString("code");               
        } catch (Exception e) {
             e.printStackTrace();
        }
        return code;
    }

    /**
     * Resets the temperature and humidity that setState keeps in Constants between reports.
     */
    public static void clearData(){
        Constants.temperature=0;
        Constants.humidity=0;
    }
    /**
     * Scans the running processes for pid; null when the list is unavailable or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * True only when the current process name equals the main package name, so secondary
     * processes, whose names add a suffix, get false; false as well when the name cannot be found.
     */
    public static boolean defaultProcess(BaseApplication baseapplication){
        boolean miPushProcess = false;
        String mainProcessName = "com.allevel.smartdevicecontrol";
        String processName = Util.getProcessName(baseapplication, android.os.Process.myPid());
        if (processName != null && processName.equals(mainProcessName)) {
            miPushProcess = true;
        }
        return miPushProcess;
    }

    /**
     * Creates the directory chain only while external storage is mounted; otherwise nothing
     * happens.
     */
    public static void createDirs(String path){
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Uploads <storage>/smarthome/crash/crash.log with uid when it exists; success deletes the
     * local log and failure keeps it, so a later call sends it again. Nothing happens when storage
     * is not mounted.
     */
    public static void uploadErrorLog(String uid){
        String path = "" ;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath() + "/smarthome/crash/crash.log";
        }
        if(!path.equals("")){
            final File file =new File(path);
            if(file.exists()){
                try {
                    HttpClient.updateLogFile(file,uid,new MyAsyncHttpResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            //上传成功后删除本地日志
                            file.delete();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * 将一个文件分割成多个文件
     * @param filePath  文件的路径
     * @param size    分割大小（单位：byte），即：每份分割成多大
     * @return  分割后的多个文件路径
     * @throws Exception
     */
    public static List<String> splitFile(String filePath, int size) throws Exception{
        // Reads the file in chunks of size bytes and writes each to
        // <parent>/tempfile/<name>_part_N, N counting from 1, returning the paths in order: 2500
        // bytes with size 1000 give parts of 1000, 1000 and 500 bytes when each read fills the
        // buffer. An empty file gives an empty list; parts with the same names are overwritten.
        File file = new File(filePath);
        InputStream in = new FileInputStream(file);
        try {
        byte[] buffer = new byte[size];
        int len = -1;
        int i = 1;
        List<String> partFiles = new ArrayList<>();
        // len can be below size on the last read, so only len bytes are written per part.
        while((len = in.read(buffer, 0, size)) != -1){
            String dir = file.getParent();//获取该文件所在的目录路径
            dir = dir + "/" + "tempfile" + "/";
            String partFilePath = dir+ file.getName() + "_part_" + i;
            File dirFile = new File(dir);
            if(!dirFile.exists()) {
                dirFile.mkdirs();
            }
            partFiles.add(partFilePath);
            i++;
            File partFile = new File(partFilePath);
            //将通过buffer将读取的数据写入到该文件
            OutputStream out = new FileOutputStream(partFile);
            try {
                out.write(buffer, 0, len);
            } finally {
                //关闭该输出流
                out.close();
            }
        }
        return partFiles;
        } finally {
            in.close();
        }
    }

    /**
     * Result of getJSONType.
     */
    public enum JSON_TYPE {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR,
    }
    /**
     * Judges only the first character: '{' means object, '[' array, and anything else, leading
     * whitespace included, is an error; the rest of the text is not checked.
     */
    public static JSON_TYPE getJSONType(String str) {
        if (TextUtils.isEmpty(str)) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
        final char[] strChar = str.substring(0, 1).toCharArray();
        final char firstChar = strChar[0];
        if (firstChar == '{') {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        } else if (firstChar == '[') {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        } else {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
    }

    /**
     * Runs cat on the wlan0 address file and returns its first line trimmed; null when the command
     * prints nothing and "" when it cannot run.
     */
    public static String getMac() {
        String strMac="";
        String str="";
        try{
            Process pp =Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            try {
            for (;null!=str;) {
                str = input.readLine();
                if (str != null){
                    strMac = str.trim();
                    break;
                }
            }
            if (str == null) {
                return null;
            }
            } finally {
                try {
                    input.close();
                } finally {
                    // Destroying the process in the inner finally ends it even if closing the
                    // reader throws.
                    pp.destroy();
                }
            }
        }catch(IOException ex){
            ex.printStackTrace();
        }
        return strMac;
    }

    /**
     * Hex-encodes the bytes and parses the result as one base-16 number: {0x01, 0x02, 0x03} gives
     * "010203", which is 66051.
     */
    public static  int uidByteToInt(byte bytedata[]){
        return  Integer.parseInt(Util.bytes2hex03(bytedata), 16);
    }

    /**
     * Two lowercase hex digits per byte; the shift and mask pick the high and low nibble, so
     * negative bytes work too: 0xAB gives "ab".
     */
    public static String bytes2hex03(byte[] bytes) {
        final String HEX = "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length*2);
        for (byte b : bytes) {
            sb.append(HEX.charAt((b>>4)&0x0f));
            sb.append(HEX.charAt(b & 0x0f));
        }
        return sb.toString();
    }

    /**
     * Result holder for parseJsonDeviceList, pairing shared remote devices with gateways; both
     * lists start empty.
     */
    public static class ShareRemoteAndGateway {
        List<RemoteDeviceInfo> deviceList = new ArrayList<RemoteDeviceInfo>();
        List<Gateway> gatewayList = new ArrayList<Gateway>();

        public List<Gateway> getGatewayList() {
            return gatewayList;
        }

        public void setGatewayList(List<Gateway> gatewayList) {
            this.gatewayList = gatewayList;
        }

        public List<RemoteDeviceInfo> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<RemoteDeviceInfo> deviceList) {
            this.deviceList = deviceList;
        }
    }

    /**
     * Reads the "result" array; entries whose uType is "R" become RemoteDeviceInfo with fixed
     * two-byte ids, and all others become Gateway. Remote entries use optString, so their missing
     * fields become "", while a gateway missing "id", "loginName" or "sn" throws and the whole
     * call returns null rather than a partial result.
     */
    public static ShareRemoteAndGateway parseJsonDeviceList(String result) {
        ShareRemoteAndGateway srg = null;
        try {
            JSONObject object = new JSONObject(result);

            JSONArray jsonArray = object.getJSONArray("result");

            srg = new ShareRemoteAndGateway();
            List<Gateway> gatewayList = new ArrayList<Gateway>();
            List<RemoteDeviceInfo> deviceList = new ArrayList<RemoteDeviceInfo>();

            int length = jsonArray.length();
            for(int i=0;i<length;i++){
                JSONObject o = jsonArray.getJSONObject(i);
                String uType = o.getString("uType");

                if(uType.equals("R")){
                    RemoteDeviceInfo deviceInfo = new RemoteDeviceInfo();
                    deviceInfo.setDeviceName(o.optString("sn"));
                    deviceInfo.setUserName(o.optString("loginName"));
                    if(o.has("name")){
                        deviceInfo.setInfraredName(o.optString("name"));
                    }
                    deviceInfo.set_deviceId(o.optString("id"));
                    byte[] profileId = { (byte) 17, (byte) 17 };
                    byte[] deviceId = {(byte)34 ,(byte)34};
                    deviceInfo.setProfileId(profileId);
                    deviceInfo.setDeviceId(deviceId);

                    deviceList.add(deviceInfo);
                }else{
                    Gateway gateway = new Gateway();
                    gateway.set_deviceId(o.getString("id"));
                    gateway.setUserName(o.getString("loginName"));
                    gateway.setSn(o.getString("sn"));
                    if(o.has("name")){
                        gateway.setGatewayName(o.optString("name"));
                    }
                    gatewayList.add(gateway);
                }
            }

            srg.setGatewayList(gatewayList);
            srg.setDeviceList(deviceList);
        } catch (Exception e) {
            e.printStackTrace();
            srg = null;
        }
        return srg;
    }

    /**
     * Builds one RemoteShareUserInfo per "result" entry from username, sn and headportrait; any
     * failure returns null, never a partial list.
     */
    public static List<RemoteShareUserInfo> parseUserList(String result){
        List<RemoteShareUserInfo> shareUserInfos = null;
        try {
            JSONObject o = new JSONObject(result);
            JSONArray jsonArray = o.getJSONArray("result");
            shareUserInfos = new ArrayList<RemoteShareUserInfo>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RemoteShareUserInfo shareUserInfo = new RemoteShareUserInfo();
                shareUserInfo.setUserName(jsonObject.getString("username"));
                shareUserInfo.setSn(jsonObject.getString("sn"));
                shareUserInfo.setHeadPortrait(jsonObject.getString("headportrait"));
                shareUserInfos.add(shareUserInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            shareUserInfos = null;
        }

        return shareUserInfos;
    }

    /**
     * Same pattern with username, sn and id per entry; null on any failure.
     */
    public static List<ReceiveRemoteInfo> parseReceiveRemoteList(String result) {
        List<ReceiveRemoteInfo> remoteInfoList = null;
        try {
            JSONObject o = new JSONObject(result);
            JSONArray jsonArray = o.getJSONArray("result");

            remoteInfoList = new ArrayList<ReceiveRemoteInfo>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ReceiveRemoteInfo remoteInfo = new ReceiveRemoteInfo();

                remoteInfo.setShareUserName(jsonObject.getString("username"));
                remoteInfo.setDeviceSN(jsonObject.getString("sn"));
                remoteInfo.set_deviceId(jsonObject.getString("id"));
                remoteInfoList.add(remoteInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            remoteInfoList = null;
        }
        return remoteInfoList;
    }
    /**
     * Delegates to AppUtils.getUniqueID and logs the value before returning it.
     */
    public static String getDeviceUUID(Context context) throws NoSuchAlgorithmException {
        String str = new AppUtils(context).getUniqueID();
        LogUtil.d("debug","uuid= "+str);
        return str;
    }

    /**
     * Formats in GMT+8 whatever the device zone is, zero-padding each field to two digits and
     * joining date and time with "_"; timestamp 0 yields hour "08".
     */
    public static String getYearMonthDayHourMinuteSecond(long timeStamp){
        //设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8"); //这里是设置GMT+8时区
        Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(timeStamp);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        String month0 = String.valueOf(month).length()==1?("0"+month):String.valueOf(month);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String day0 = String.valueOf(day).length()==1?("0"+day):String.valueOf(day);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String hour0 = String.valueOf(hour).length()==1?("0"+hour):String.valueOf(hour);
        int minute = cal.get(Calendar.MINUTE);
        String minute0 = String.valueOf(minute).length()==1?("0"+minute):String.valueOf(minute);
        int second = cal.get(Calendar.SECOND);
        String second0 = String.valueOf(second).length()==1?("0"+second):String.valueOf(second);
        return year+"-"+month0+"-"+day0+"_"+hour0+":"+minute0+":"+second0;
    }
    /**
     * Formats with SimpleDateFormat's locale-default pattern in the device zone; the GMT calendar
     * only carries the instant. isSubMonths moves it back one calendar month, and a day past the
     * end of the earlier month is clamped to its last day.
     */
    public static String getLocalTime(long timestamp,boolean isSubMonths) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.setTimeZone(TimeZone.getDefault());
        if(isSubMonths){
            cal.add(Calendar.MONTH, -1);
        }
        return sdf.format(cal.getTime());
    }

    /**
     * Removes each character listed in the bracket class, both ASCII punctuation and full-width
     * forms; letters, digits, spaces and any unlisted character stay.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        // 过虑输入的 字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll(""); // 这里把特殊字符去掉了
    }
    /**
     * True for the eleven IR types that toRemoteControl can open; any other type gives false.
     */
    public static boolean isIRRemoteDevice(Device device){
        if (device.getIrType() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()||
                device.getIrType()==IrDevTpyeEnum.TV.getVal()||
                device.getIrType()==IrDevTpyeEnum.TV_BOX.getVal()||
                device.getIrType()==IrDevTpyeEnum.FAN.getVal()||
                device.getIrType()==IrDevTpyeEnum.SOUND_SYSTEM.getVal()||
                device.getIrType()==IrDevTpyeEnum.PROJECTOR.getVal()||
                device.getIrType()==IrDevTpyeEnum.SETTOP_BOX.getVal()||
                device.getIrType()==IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal()||
                device.getIrType()==IrDevTpyeEnum.AIR_PURIFIER.getVal()||
                device.getIrType()==IrDevTpyeEnum.DVD.getVal()||
                device.getIrType()==IrDevTpyeEnum.CAMERA.getVal()
                ){
            return true;
        }

        return false;
    }
    /**
     * Stores the device's SN in Global.irsn, then opens the screen for its IR type with the device
     * under "IrDeviceInfo" and the add-remote flag false; an unlisted type opens nothing, though
     * Global.irsn is still set.
     */
    public static void toRemoteControl(Device device, Context context){
        Global.irsn = device.getDeviceSnid();
        Bundle bundle = new Bundle();
        bundle.putSerializable("IrDeviceInfo", device);
        bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL,false);
        if (device.getIrType() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()) {
            //空调
            Util.openActivity(context, AirConditionActivity.class, bundle);
        }else if(device.getIrType()==IrDevTpyeEnum.TV.getVal()){
            //电视机
            Util.openActivity(context, TVRemoteControlActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.TV_BOX.getVal()){
            //机顶盒
            Util.openActivity(context, STBBHeziDetailActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.FAN.getVal()){
            //风扇
            Util.openActivity(context, FanDetailActivity.class,bundle);
        }else if(device.getIrType()==IrDevTpyeEnum.SOUND_SYSTEM.getVal()){
            //音响
            Util.openActivity(context,SoundControlActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.PROJECTOR.getVal()){
            //投影仪
            Util.openActivity(context,ProjectorControlActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.SETTOP_BOX.getVal()){
            Util.openActivity(context,STBBDetailActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal()){
            //自定义遥控器
            bundle.putByteArray("irid",device.getIrid());
            Util.openActivity(context,CustomRemoteControlDetailActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.AIR_PURIFIER.getVal()){
            //空气净化器
            Util.openActivity(context,AirClearDetailActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.DVD.getVal()){
            //DVD
            Util.openActivity(context,DVDDetailActivity.class,bundle);
        }else if (device.getIrType()==IrDevTpyeEnum.CAMERA.getVal()){
            //盒子摄像机
            Util.openActivity(context,CameraDetailActivity.class,bundle);
        }
    }
    /**
     * Formats the first three bytes unsigned with commas, e.g. {0x01, 0xFF, 0x10} gives
     * "1,255,16"; null gives "0", and an array shorter than three is caught and also gives "0".
     */
    public static String getUid(byte[] devuid) {
        String uid = "0";
        try {
            if (devuid != null) {
                uid = (devuid[0] & 0xFF) + "," + (devuid[1] & 0xFF) + ","
                        + (devuid[2] & 0xFF);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uid;
    }
    /**
     * Joins eight unsigned byte values with no separator; the array must hold at least eight
     * bytes.
     */
    public static String getIeee(byte[] ieee) {
        return "" + (ieee[0] & 0xFF) + (ieee[1] & 0xFF) + (ieee[2] & 0xFF)
                + (ieee[3] & 0xFF) + (ieee[4] & 0xFF) + (ieee[5] & 0xFF)
                + (ieee[6] & 0xFF) + (ieee[7] & 0xFF);
    }
    /**
     * Joins signed byte values with commas, e.g. {17, 17} gives "17,17" and {-1, 5} gives "-1,5";
     * null gives "0" and an empty array "". getUidBytes and getDeviceIdBytes parse this form back.
     */
    public static String getProfileIdStr(byte[] profileId) {
        StringBuilder sb = new StringBuilder();
        String profileIdStr = "0";
        try {
            if (profileId != null) {
                for (byte uId : profileId) {
                    sb.append(uId + ",");
                }
                profileIdStr = sb.toString();
                // Removes the trailing comma that the loop adds after the last value.
                if (profileIdStr.contains(",")) {
                    profileIdStr = profileIdStr.substring(0,
                            profileIdStr.length() - 1);
                }
            }
        } catch (Exception ex) {

        }
        return profileIdStr;
    }
    /**
     * Same comma-separated signed format as getProfileIdStr, applied to a recent value.
     */
    public static String getRecentValueStr(byte[] recentValue) {
        return getProfileIdStr(recentValue);
    }
    /**
     * Same comma-separated format for a device id.
     */
    public static String getDeviceIdStr(byte[] profileId) {
        return getProfileIdStr(profileId);
    }
    /**
     * Parses "a,b,c" back into three bytes, so "1,255,16" becomes {1, -1, 16}; null, "" or a
     * string without a comma gives null, and fewer than three parts throws.
     */
    public static byte[] getUidBytes(String uidStr) {
        byte[] uid = null;
        if (TextUtils.isEmpty(uidStr)) {
            return null;
        }
        if (uidStr.contains(",")) {
            uid = new byte[3];
            String[] strIRId = uidStr.split(",");
            uid[0] = (byte) Integer.parseInt(strIRId[0]);
            uid[1] = (byte) Integer.parseInt(strIRId[1]);
            uid[2] = (byte) Integer.parseInt(strIRId[2]);
        }
        return uid;
    }
    /**
     * Two-byte form of the same parse, e.g. "17,17" gives {17, 17}; null when the string is empty
     * or has no comma.
     */
    public static byte[] getDeviceIdBytes(String uidStr) {
        byte[] uid = null;
        if (TextUtils.isEmpty(uidStr)) {
            return null;
        }
        if (uidStr.contains(",")) {
            uid = new byte[2];
            String[] strIRId = uidStr.split(",");
            uid[0] = (byte) Integer.parseInt(strIRId[0]);
            uid[1] = (byte) Integer.parseInt(strIRId[1]);
        }
        return uid;
    }

    /**
     * Treats bit 7 as a sign only when it is the highest set bit (values 128 to 255) and prints
     * the rest in hex: 0x85 gives "-5" and 0x25 gives "25"; values from 256 up print as plain hex.
     */
    public static String getDoubleByteTemperature(int temperature) {
        if (Integer.highestOneBit(temperature) == 128) {
            return "-" + Integer.toHexString(temperature - 128);
        } else {
            return Integer.toHexString(temperature);
        }
    }

    /**
     * Maps the JSON with Gson; codes 1 and -2 are only logged. Any failure, including empty input,
     * for which Gson returns null, yields an empty BaseMsgResponseBean, so the result is never
     * null.
     */
    public static BaseMsgResponseBean parseMsgResult(String result) {
        BaseMsgResponseBean responseBean = null;
        try {
            Gson gson = new Gson();
            responseBean = gson.fromJson(result, BaseMsgResponseBean.class);

            int code = responseBean.getCode();
            if (code == 1) {// 修改 匹配成功
                LogUtil.e(TAG, "=====修改成功");
            } else if (code == -2) {
                LogUtil.e(TAG, "=====参数异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseBean = new BaseMsgResponseBean();
        }
        return responseBean;
    }
    /**
     * True when the language of the app's configured locale ends in "zh".
     */
    public static boolean isZh() {
        Locale locale = BaseApplication.getAppContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh") ? true : false;
    }

    /**
     * app_language 0 or 3 follows the system locale, giving "1" for Chinese and "2" otherwise; 1
     * forces "1", and any other value gives "2".
     */
    public static String getLanguage(){
        int modelLanguage = BaseApplication.getAppContext().getInt("app_language");
        if(modelLanguage ==3|| modelLanguage ==0){
            boolean isChinese = Locale.getDefault().getLanguage().equals("zh");
            if(isChinese){
                return "1";
            }else{
                return "2";
            }
        }else if(modelLanguage ==1){
            return "1";
        }else{
            return "2";
        }
    }

    /**
     * Looks up R.drawable.device_<iconName> by reflection, so "tv" maps to R.drawable.device_tv;
     * an unknown name throws NoSuchFieldException. The field is static, so the instance passed to
     * getInt is ignored.
     */
    public static int getIconRes(Context context,String iconName) throws NoSuchElementException,NoSuchFieldException,IllegalAccessException{
        return R.drawable.class.getField("device_"+iconName).getInt(new R.drawable());
    }

    /**
     * Reads the object that putObject stored under "key1|userid|camerauid" in the application's
     * shared preferences; null when absent or unreadable, and a ClassCastException when something
     * other than IrData is stored there.
     */
    public static IrData readIRDataFromDB(String key1, String userid,String camerauid) {
        return (IrData) getObject(key1 + "|" + userid+"|"+camerauid, BaseApplication.getApplication().getSharedPreferences());
    }

    /**
     * Writes CompoundButton's private mBroadcasting flag by reflection. While it is true,
     * setChecked still changes the state but skips the change listener, so passing true lets code
     * update a switch without firing it; it must be set back to false or later toggles stay silent
     * too.
     */
    public static void clearCheckBoxListener(CompoundButton button,boolean isUpdate){
        Field mBroadcasting;

        //Toggle Switch
        try {
            mBroadcasting = CompoundButton.class.getDeclaredField("mBroadcasting");
            mBroadcasting.setAccessible(true);
            mBroadcasting.set(button, isUpdate);
            mBroadcasting.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hour (0-23) and minute of the instant in the default time zone.
     */
    public static int[] getTime(long timeStamp){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        int[] time = {hour,minute};
        return time;
    }

    /**
     * Parses "HH-mm", such as "08-30", into milliseconds on the epoch day in the default time
     * zone; 0 on a parse failure.
     */
    public static long parseTime(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm");//这里的HH必须大写，否则会出错。
        try {
            return sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * obj must be a SerialImpl; its private Httpip field is overwritten by reflection with a fixed
     * endpoint string, and a missing field or access failure is only logged.
     */
    public static void setAddrToSdk(Object obj){
        Field httpip;
        try {
            httpip = SerialImpl.class.getDeclaredField("Httpip");
            httpip.setAccessible(true);
            httpip.set(obj, "api.example:8080/manaplatform/mobileTerminal_http");
            httpip.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    //************************十六进制字符串的转字节 *************************************   

    /** 
     * @param hex 
     * @return 将指定字符串src，以每两个字符分割转换为16进制形式 
     * 如："2B44EFD9" --> byte[]{0x2B, 0x44, 0xEF, 0xD9} 
     */
    public static byte[] hex2byte(String hex) {

        // Null or "" gives null. Only whole pairs are read, so an odd trailing character is
        // dropped, and lower-case input works because the string is upper-cased first.
        if(hex == null || hex.equals("")){
            return null;
        }
        hex = hex.toUpperCase();
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    /** 
     * @param b 
     * @return 将指定byte数组转换成16进制的形式打印 
     * 如：byte[]{0x2B, 0x44, 0xEF, 0xD9} --> "2b44efd9" 
     */
    public static String bytesToHexString(byte[] bytes){
        // Pads single-digit values with a leading 0 so every byte takes two characters; null or
        // empty input gives null rather than "".
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (byte b : bytes) {
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
   
    //根据十六进制的字符串，获取该数字对应的byte。  
    private static byte charToByte(char c) {  
        // Digit value 0-15 from its position in the upper-case alphabet; hex2byte upper-cases
        // first so lower-case digits match.
        return (byte) "0123456789ABCDEF".indexOf(c);  
    }  
   

    /**
     * Returns a new array in reverse order and leaves the input unchanged, e.g. {1, 2, 3} gives
     * {3, 2, 1}.
     */
    public static byte[] reverseArray(byte a[]){
        byte b[] = new byte[a.length];
        int j = b.length-1;
        for(int i=0;i<b.length;i++){
            b[j]=a[i];
            j=j-1;
        }
        return b;
    }

    /**
     * Reads the "data" array into InstallService items from deviceCateName and id; unlike the
     * earlier list parsers, any JSON error returns null rather than a partial list.
     */
    public static List<InstallService> parseInstallServiceJsonArray(String result) {
        JSONArray jarr;
        List<InstallService> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            jarr = jsonObject.getJSONArray("data");
            int length = jarr.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = jarr.getJSONObject(i);
                InstallService installService = new InstallService();
                installService.setDeviceCateName(jsonObject1.getString("deviceCateName"));
                installService.setId(jsonObject1.getString("id"));
                list.add(installService);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * Same layout with id, address, phone, sheng, shi, qu and uname; null on any JSON error.
     */
    public static List<WorkOrderaddress> parseWorkOrderAddressJsonArray(String result) {
        JSONArray jarr;
        List<WorkOrderaddress> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            jarr = jsonObject.getJSONArray("data");
            int length = jarr.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = jarr.getJSONObject(i);
                WorkOrderaddress workOrderaddress = new WorkOrderaddress();
                workOrderaddress.setId(jsonObject1.getString("id"));
                workOrderaddress.setAddress(jsonObject1.getString("address"));
                workOrderaddress.setPhone(jsonObject1.getString("phone"));
                workOrderaddress.setSheng(jsonObject1.getString("sheng"));
                workOrderaddress.setShi(jsonObject1.getString("shi"));
                workOrderaddress.setQu(jsonObject1.getString("qu"));
                workOrderaddress.setUname(jsonObject1.getString("uname"));
                list.add(workOrderaddress);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * Top-level "price" as text; null on failure.
     */
    public static String parseInstallMoney(String result) {
        String money = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            money = jsonObject.getString("price");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return money;
    }

    /**
     * Reads data.tableData; deviceList is fetched as a string and parsed again as an array. Orders
     * whose deviceList is exactly "[]" are skipped entirely, and any JSON error returns null.
     */
    public static List<AllWorkOrders> parseWorkOrders(String result) {
        JSONArray jsonArray;
        List<AllWorkOrders> allWorkOrders = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonArray = jsonObject.getJSONObject("data").getJSONArray("tableData");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                AllWorkOrders workOrders = new AllWorkOrders();
                workOrders.setWorkOrderId(jsonObject1.getString("id"));
                workOrders.setOrderId(jsonObject1.getString("order_id"));
                workOrders.setCreateTime(jsonObject1.getString("creat_time"));
                workOrders.setState(jsonObject1.getString("state"));
                workOrders.setMasterName(jsonObject1.getString("designated_user_name"));
                workOrders.setMasterPhone(jsonObject1.getString("designated_user_username"));
                workOrders.setInstallFinish(jsonObject1.getString("finish_time"));
                workOrders.setUserName(jsonObject1.getString("contacts"));
                workOrders.setUserPhone(jsonObject1.getString("phone"));
                workOrders.setUserAddress(jsonObject1.getString("house_name"));
                workOrders.setSheng(jsonObject1.getString("shen_name"));
                workOrders.setShi(jsonObject1.getString("shi_name"));
                workOrders.setQu(jsonObject1.getString("community_name"));
                workOrders.setInstallDate(jsonObject1.getString("install_date"));
                String deviceList = jsonObject1.getString("deviceList");
                if (!deviceList.equals("[]")) {
                    JSONArray jsonArray1 = new JSONArray(deviceList);
                    List<WorkOrdersDevice> list = new ArrayList<>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        WorkOrdersDevice workOrdersDevice = new WorkOrdersDevice();
                        JSONObject jsonObject2 = (JSONObject) jsonArray1.get(j);
                        workOrdersDevice.setDeviceName(jsonObject2.getString("device_cate_name"));
                        workOrdersDevice.setType(jsonObject2.getString("type"));
                        list.add(workOrdersDevice);
                    }
                    workOrders.setDeviceList(list);
                    allWorkOrders.add(workOrders);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return allWorkOrders;
    }

    /**
     * Builds {"content": workOrderNumber, "others": [{"content": services}], "scores": three
     * {itemId, score} objects in the order attitude, efficiency, building, "userId",
     * "workOrderId", "state", "eimage": [{"imgurl": imageUrl}]}; null on a JSON error.
     */
    public static String getJsonComment(String workOrderNumber, String services, int attitude, float attitudeScore, int efficiency, float efficiencyScore, int building, float buildingScore, int userId, int workOrderId, int state, String imageUrl) {
        String jsonStr = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("content", workOrderNumber);
            JSONArray other = new JSONArray();
            JSONObject jsonOther = new JSONObject();
            jsonOther.put("content", services);
            other.put(jsonOther);
            jsonObject.put("others", other);

            JSONArray scoreArray = new JSONArray();

            JSONObject score1 = new JSONObject();
            score1.put("itemId", attitude);
            score1.put("score", attitudeScore);

            JSONObject score2 = new JSONObject();
            score2.put("itemId", efficiency);
            score2.put("score", efficiencyScore);

            JSONObject score3 = new JSONObject();
            score3.put("itemId", building);
            score3.put("score", buildingScore);

            scoreArray.put(score1);
            scoreArray.put(score2);
            scoreArray.put(score3);
            jsonObject.put("scores", scoreArray);
            jsonObject.put("userId", userId);
            jsonObject.put("workOrderId", workOrderId);
            jsonObject.put("state", state);
            JSONArray imageArray = new JSONArray();
            JSONObject image = new JSONObject();
            image.put("imgurl", imageUrl);
            imageArray.put(image);
            jsonObject.put("eimage", imageArray);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        jsonStr = jsonObject.toString();

        return jsonStr;

    }

    /**
     * Same source layout as parseWorkOrders with other fields; when an order has several devices
     * each one overwrites intallType and serviceType, so the last device's values remain. Orders
     * with "[]" are skipped, and any error returns null.
     */
    public static List<WorkOrderCompleted> parseOrderCompleted(String json) {
        JSONArray jsonArray;
        List<WorkOrderCompleted> workOrderCompletedList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONObject("data").getJSONArray("tableData");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                WorkOrderCompleted workOrderCompleted = new WorkOrderCompleted();
                workOrderCompleted.setMasterName(jsonObject1.getString("designated_user_name"));
                workOrderCompleted.setMasterPhone(jsonObject1.getString("designated_user_username"));
                workOrderCompleted.setOrderNumber(jsonObject1.getString("order_id"));
                workOrderCompleted.setCreateTime(jsonObject1.getString("creat_time"));
                workOrderCompleted.setOrderTime(jsonObject1.getString("appointment_date"));
                workOrderCompleted.setId(jsonObject1.getString("id"));
                workOrderCompleted.setUserName(jsonObject1.getString("contacts"));
                workOrderCompleted.setUserPhone(jsonObject1.getString("phone"));
                workOrderCompleted.setInstallDate(jsonObject1.getString("install_date"));
                String deviceList = jsonObject1.getString("deviceList");
                if (!deviceList.equals("[]")) {
                    JSONArray device = new JSONArray(deviceList);

                    for (int j = 0; j < device.length(); j++) {
                        JSONObject jsonObject2 = device.getJSONObject(j);
                        workOrderCompleted.setIntallType(jsonObject2.getString("device_cate_name"));
                        workOrderCompleted.setServiceType(jsonObject2.getString("type"));
                    }
                    workOrderCompletedList.add(workOrderCompleted);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return workOrderCompletedList;
    }

    /**
     * data.workOrder.evaluateScore as text; null on failure.
     */
    public static String parseOrderScore(String json) {
        String score = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            score = jsonObject.getJSONObject("data").getJSONObject("workOrder").getString("evaluateScore");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return score;
    }

    /**
     * Reads code and recommendCode from the top level; null if either is missing.
     */
    public static PromoRecommendCode parsePromCode(String json) {
        PromoRecommendCode promoRecommendCode = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            promoRecommendCode = new PromoRecommendCode();
            promoRecommendCode.setCode(jsonObject.getString("code"));
            promoRecommendCode.setRecommendCode(jsonObject.getString("recommendCode"));
        } catch (JSONException e) {
            e.printStackTrace();
            promoRecommendCode = null;
        }
        return promoRecommendCode;
    }

    /**
     * Milliseconds for dateString under pattern in the default time zone; on a parse failure it
     * returns the current time, because date starts as new Date().
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    /**
     * Minutes and rounded seconds, each padded to two digits: 125400 ms gives 2 minutes and
     * round(5.4) = 5 seconds, so "02:05"; minutes are not capped at 59.
     */
    public static String timeParse(long duration) {
        String time = "";
        long minute = duration / 60000;
        long seconds = Math.round((duration % 60000) / 1000f);
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }


    /**
     * 屏蔽EDITTEXT空格输入和回车换行
     */
    public static void setEditTextInhibitInputSpace(EditText editText,int inputLength){
        // The filter runs on each edit: returning "" drops the inserted text and null keeps it
        // unchanged, so only an insert equal to exactly one space or one newline is blocked.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(" ".equals(source)||"\n".equals(source)){
                    return "";
                }else {
                    return null;
                }
            }
        };
        // setFilters replaces any filters already on the field; the length filter caps the total
        // at inputLength characters.
        editText.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(inputLength)});
    }

    //date1是否大于或等于date2
    // A date that does not start with yyyy-MM-dd, such as an empty one, is not bigger: false.
    public static boolean isDateOneBigger(String date1,String date2){
        // parse reads only the yyyy-MM-dd prefix, so trailing text is ignored, only the day
        // counts, and equal days give true.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = simpleDateFormat.parse(date1);
            d2 = simpleDateFormat.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (d1.getTime() >= d2.getTime()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Works on the absolute difference and does not fold hours into days: 90061000 ms gives
     * "25:01:01". Each part is padded to two digits.
     */
    public static String getDistanceTime(long time1, long time2) {
        long hour = 0;
        long min = 0;
        long sec = 0;
        long diff;

        if(time1<time2) {
            diff = time2 - time1;
        } else{
            diff = time1 - time2;
        }
        // 小时数不按天取余
        hour = diff / (60 * 60 * 1000);
        min = ((diff / (60 * 1000)) - hour * 60);
        sec = (diff/1000-hour*60*60-min*60);
        return ((hour < 10) ? ("0" + hour) : hour) + ":" + ((min < 10) ? ("0" + min) : min) + ":" +
                ((sec < 10) ? ("0" + sec) : sec);
    }

    /**
     * Decodes twice from the same descriptor, first only the bounds to learn the size and then the
     * pixels with a sample size. For 4000×3000 requested as 800×600, width exceeds height, so the
     * factor is round(3000 / 600) = 5. Any failure, a missing file included, gives null.
     */
    public static Bitmap readBitmapFromFileDescriptor(String pathName, int reqWidth, int reqHeight) {
        try {        FileInputStream inputStream = new FileInputStream(pathName);
            try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);

            int width = options.outWidth;
            int height = options.outHeight;

            int sampleSize = 1;

    /*
     * 如果期望的尺寸小于实际尺寸，对图片进行缩放处理
     */
            if(height > reqHeight || width > reqWidth){
                if(width> height){
                    sampleSize = Math.round((float) height/ (float)reqHeight);
                }else{
                    sampleSize = Math.round((float)width / (float)reqWidth);
                }
            }

    /*
     * 设置inSampleSize参数，对大图片采样，生成小图，以减少内存的消耗。
     */
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;


            return BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }    } catch (Exception e) {
            e.printStackTrace();    }

        return  null;    }

    /**
     * Returns the first run of digits, e.g. "abc123def45" gives "123"; "" when there is none.
     */
    public static String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }

        return "";
    }
}
