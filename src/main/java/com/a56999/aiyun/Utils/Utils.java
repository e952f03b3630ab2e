/*
 * Collects stateless helpers that screens call directly. They cover string values in one private
 * SharedPreferences file plus the cached USER_ID that clearPreference resets, connectivity and
 * location checks paired with intents that open the matching system settings screens, file sharing
 * and Base64 reading, timestamp and phone formatting, map marker icons, and order type and status
 * display text. Only the preferences file and USER_ID carry state between calls.
 */
package com.a56999.aiyun.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具: 本地存储、网络/定位状态、系统设置页面、时间格式化等
 */
public class Utils {

    /**
     * 当前登录用户id(登录后设置), 为null时从本地存储的"user_id"读取
     */
    public static String USER_ID = null;

    /**
     * 当前版本号, 与引导页已展示的版本号("hasShowAdNo")比较, 更大时重新展示引导页
     */
    public static final int APP_VERSION_CODE = 1;

    /**
     * Every preference helper opens this one file in private mode, so a value saved by
     * savePreference is what getPreference returns and what clearPreference wipes.
     */
    private static final String PREFERENCE_NAME = "aiyun";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 本地存储的值, 不存在时返回null
     */
    public static String getPreference(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the in-memory value changes at once, so a
        // getPreference straight after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void removePreference(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    /**
     * 清除所有本地存储(退出登录)
     */
    public static void clearPreference(Context context) {
        preferences(context).edit().clear().apply();
        // The cached id is cleared too, so the next reader falls back to storage, which is now
        // empty.
        USER_ID = null;
    }

    /**
     * @return 网络是否连接
     */
    public static boolean isConn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; that case counts as offline instead of failing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * @return 系统定位服务(GPS或网络定位)是否开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // Either provider is enough; only when both are off is the result false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开系统定位服务设置
     */
    public static void openLocationServiceSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The requestCode comes back in the activity's onActivityResult when the user returns from
        // the settings screen.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开本应用的设置页面(开启定位权限)
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI points the details screen at this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开系统网络设置
     */
    public static void openNetworkSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 用系统程序打开文件(如安装apk), 文件通过 AiYunFileProvider 共享
     */
    public static void startActionFile(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may not be an Activity, for example the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match the provider declared in the manifest: the package name
            // followed by ".fileprovider".
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType);
        context.startActivity(intent);
    }

    /**
     * @return 文件内容的Base64编码, 读取失败时返回""
     */
    public static String getBase64(String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Reads 8 KB at a time until read returns -1 at end of file.
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            // NO_WRAP yields one line with no line breaks; every 3 input bytes become 4
            // characters.
            return Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            DebugUtil.error("getBase64: " + e);
            return "";
        } finally {
            // is stays null when opening fails, so only a stream that was actually opened is
            // closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5, where plain truncation would give 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 秒级时间戳 -> "yyyy-MM-dd HH:mm", 无法解析时原样返回
     */
    public static String formatTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒级时间戳 -> "yyyy-MM-dd", 无法解析时原样返回
     */
    public static String formatTime1(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * 秒级时间戳 -> "HH:mm", 无法解析时原样返回
     */
    public static String formatTime2(String seconds) {
        return format(seconds, "HH:mm");
    }

    private static String format(String seconds, String pattern) {
        // A null input gives "" rather than being echoed back.
        if (seconds == null) {
            return "";
        }
        try {
            // Date takes milliseconds, hence the factor of 1000. For example, "86400" becomes
            // 86400000 ms, one day after the epoch, shown in the device's default time zone.
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * 取出文字中的第一段数字, 如 "10点" -> 10, 没有数字时返回0
     */
    public static int getNumbers(String content) {
        if (content == null) {
            return 0;
        }
        // Only the first run of digits counts: "3号10点" gives 3.
        Matcher matcher = Pattern.compile("\\d+").matcher(content);
        if (matcher.find()) {
            try {
                // A run too long for an int, such as an eleven-digit phone number, fails to parse
                // and gives 0.
                return Integer.parseInt(matcher.group());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * @return array 第 index 个对象的 key 字段, 不存在时返回""
     */
    public static String jsonToStr(String key, JSONArray array, int index) {
        if (array == null) {
            return "";
        }
        try {
            // A missing index, a non-object element or a missing key each throws JSONException and
            // gives "". getString coerces other values, so a number 5 comes back as "5".
            return array.getJSONObject(index).getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 地图标记图标: 图片上方显示地点名称
     */
    public static BitmapDescriptor getBitmapDescriptor(Context context, int resId, String title) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // A null or empty title gives just the icon, with no label above it.
        if (title != null && !title.isEmpty()) {
            TextView tvTitle = new TextView(context);
            // The label gets 4 dp padding top and bottom and 8 dp left and right, converted with
            // dip2px.
            int padding = dip2px(context, 4);
            tvTitle.setPadding(padding * 2, padding, padding * 2, padding);
            tvTitle.setBackgroundColor(Color.WHITE);
            tvTitle.setTextColor(Color.DKGRAY);
            // setTextSize(float) takes its value in sp.
            tvTitle.setTextSize(12);
            tvTitle.setMaxLines(1);
            tvTitle.setText(title);
            layout.addView(tvTitle);
        }
        ImageView imgIcon = new ImageView(context);
        imgIcon.setImageResource(resId);
        layout.addView(imgIcon);
        return BitmapDescriptorFactory.fromView(layout);
    }

    /**
     * 图片保存到 SD卡/cache/pics/fileName (PNG)
     */
    public static void storeToSDRoot(String fileName, Bitmap bitmap) {
        // The folder is created on demand, and an existing file with the same name is overwritten.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(new File(dir, fileName));
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
        } catch (IOException e) {
            DebugUtil.error("storeToSDRoot: " + e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 电话号码分段显示, 11位手机号为 "138 0000 1234", 其它原样返回
     */
    public static String formatStr(String tel) {
        if (tel == null) {
            return "";
        }
        String s = tel.trim();
        // Only exactly 11 digits after trimming are grouped: " 13912345678 " gives "139 1234
        // 5678", while a 10-digit or "+86"-prefixed number is returned trimmed but ungrouped.
        if (s.matches("\\d{11}")) {
            return s.substring(0, 3) + " " + s.substring(3, 7) + " " + s.substring(7);
        }
        return s;
    }

    /**
     * @return 是否包含中文字符
     */
    public static boolean isContainChinese(String str) {
        if (str == null) {
            return false;
        }
        // The range U+4E00 to U+9FA5 holds CJK ideographs only, so Chinese punctuation such as "，"
        // does not count; one ideograph anywhere, as in "A北", gives true.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 订单类型 -> 显示文字
     */
    public static String getType(String orderType) {
        if (orderType == null) {
            return "";
        }
        // Matching is exact and case-sensitive; an unknown type gives "".
        switch (orderType) {
            case "freeRide":
                return "顺风车";
            case "express":
                return "快车";
            case "taxi":
                return "出租车";
            case "bus":
                return "客运大巴";
            case "goods":
                return "货运";
            default:
                return "";
        }
    }

    /**
     * 乘客端订单状态 -> 显示文字
     */
    public static String getStatus(int status) {
        switch (status) {
            case -1:
                return "已取消";
            case 0:
                return "已关闭";
            case 1:
                return "等待接单";
            case 2:
                return "等待上车";
            case 3:
                return "司机已到达";
            case 4:
                return "行程中";
            case 5:
                return "待支付";
            case 6:
                return "待评价";
            // Every code not listed, including values above 6 or below -1, shows as "已完成".
            default:
                return "已完成";
        }
    }

    /**
     * 司机端订单状态 -> 显示文字
     */
    public static String getDriverStatus(int status) {
        // Uses the same codes as getStatus, worded for the driver; for example, 2 reads "去接乘客"
        // where the passenger sees "等待上车".
        switch (status) {
            case -1:
                return "已取消";
            case 0:
                return "已关闭";
            case 1:
                return "待接单";
            case 2:
                return "去接乘客";
            case 3:
                return "等待乘客上车";
            case 4:
                return "行程中";
            case 5:
                return "待乘客支付";
            case 6:
                return "乘客待评价";
            default:
                return "已完成";
        }
    }
}
