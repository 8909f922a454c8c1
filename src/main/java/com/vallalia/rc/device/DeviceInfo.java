package com.vallalia.rc.device;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.vallalia.rc.RC;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import hashing.Hasher;

public final class DeviceInfo {

    /**
     * A failure partway leaves the keys already added in place.
     */
    public static JSONObject getDisplaySettings() {
        JSONObject displaySettings = new JSONObject();

        try {
            displaySettings.put("mode", getScreenBrightnessMode());
            displaySettings.put("brightness", getScreenBrightness());
            displaySettings.put("whd", getScreenResolution());
        } catch (Throwable ignored) {
        }

        return displaySettings;
    }


    public static String getSdCardSpace() {

        try {
            long sdCardInfo;
            long sdTotal;
            long sdFree;
            String sCacheSize;
            StringBuffer sb = new StringBuffer();

            String sDcString = Environment.getExternalStorageState();

            // When external storage is not mounted the builder stays empty, so the caller gets ""
            // rather than the default string.
            if (Environment.MEDIA_MOUNTED.equals(sDcString)) {
                File pathFile = Environment.getExternalStorageDirectory();

                StatFs statFS = new StatFs(pathFile.getPath());

                // The output is "blockSize*availableBlocks*blockCount"; multiplying the first by
                // the others gives bytes, e.g. 4096*1000*2000 means about 4 MB free of 8 MB.
                sdCardInfo = statFS.getBlockSizeLong();
                sdTotal = statFS.getAvailableBlocksLong();
                sdFree = statFS.getBlockCountLong();
                sb.append(sdCardInfo);
                sb.append("*");
                sb.append(sdTotal);
                sb.append("*");
                sb.append(sdFree);

            }
            sCacheSize = sb.toString();
            return sCacheSize;
        } catch (Throwable ignored) {
            return DefaultValues.DEFAULT_STRING;
        }
    }

    public static String getSystemSpace() {
        try {
            long sdCardInfo;
            long sdTotal;
            long sdFree;
            String sCacheSize;
            StringBuffer sb = new StringBuffer();

            String sDcString = Environment.getExternalStorageState();

            // The check is on external storage, not the root directory measured, so an unmounted
            // external store yields "" here too.
            if (Environment.MEDIA_MOUNTED.equals(sDcString)) {
                File pathFile = Environment.getRootDirectory();

                StatFs statFS = new StatFs(pathFile.getPath());

                sdCardInfo = statFS.getBlockSizeLong();
                sdTotal = statFS.getAvailableBlocksLong();
                sdFree = statFS.getBlockCountLong();
                sb.append(sdCardInfo);
                sb.append("*");
                sb.append(sdTotal);
                sb.append("*");
                sb.append(sdFree);

            }
            sCacheSize = sb.toString();
            return sCacheSize;
        } catch (Throwable ignored) {
            return DefaultValues.DEFAULT_STRING;
        }
    }


    public static String getDataSpace() {

        try {
            long sdCardInfo;
            long sdTotal;
            long sdFree;
            String sCacheSize;
            StringBuffer sb = new StringBuffer();

            String sDcString = Environment.getExternalStorageState();

            // Same rule as the other space readers: the external mount state decides whether the
            // data directory is measured.
            if (Environment.MEDIA_MOUNTED.equals(sDcString)) {
                File pathFile = Environment.getDataDirectory();

                StatFs statFS = new StatFs(pathFile.getPath());

                sdCardInfo = statFS.getBlockSizeLong();
                sdTotal = statFS.getAvailableBlocksLong();
                sdFree = statFS.getBlockCountLong();
                sb.append(sdCardInfo);
                sb.append("*");
                sb.append(sdTotal);
                sb.append("*");
                sb.append(sdFree);

            }
            sCacheSize = sb.toString();
            return sCacheSize;
        } catch (Throwable ignored) {

        }

        return DefaultValues.DEFAULT_STRING;
    }


    public static String getMemoryInfo() {

        try {
            long avaliable;
            long total;

            String str = "";
            StringBuffer sb = new StringBuffer();

            ActivityManager am = (ActivityManager) RC.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

            // The result is "availMem*totalMem" in bytes; with no ActivityManager it is "".
            if (am != null) {
                am.getMemoryInfo(mi);
                avaliable = mi.availMem;
                total = mi.totalMem;
                sb.append(avaliable);
                sb.append("*");
                sb.append(total);
            }
            str = sb.toString();
            return str;
        } catch (Throwable ignored) {

        }
        return DefaultValues.DEFAULT_STRING;
    }

    /**
     * Each part catches its own errors, so all four keys are normally present.
     */
    public static JSONObject getStorageInfo() {
        JSONObject storage = new JSONObject();

        try {
            storage.put("sdSize", getSdCardSpace());
            storage.put("sysSize", getSystemSpace());
            storage.put("dataSize", getDataSpace());
            storage.put("avaSize", getMemoryInfo());
        } catch (Throwable ignored) {
        }

        return storage;
    }

    public static JSONObject getMediaInfo() {
        JSONObject media = new JSONObject();

        try {
            media.put("imageCount", getImageCount());
            media.put("imageList", getImageList());
            media.put("videoList", getVideoList());
        } catch (Throwable ignored) {
        }

        return media;
    }

    public static JSONObject getAppInfo() {
        try {
            JSONObject app = new JSONObject();
            PackageInfo packageInfo = RC.getInstance().getContext().getPackageManager().getPackageInfo(RC.getInstance().getContext().getPackageName(), 0);
            app.put("versionCode", packageInfo.versionCode);
            app.put("appCode", packageInfo.packageName);
            app.put("versionName", packageInfo.versionName);
            app.put("firstInstallTime", packageInfo.firstInstallTime);
            app.put("lastUpdateTime", packageInfo.lastUpdateTime);
            // The signature fingerprint is hashed before being stored rather than stored as text.
            app.put("appSign", Hasher.hash(getAppSignature()));

            File s = new File(RC.getInstance().getContext().getApplicationInfo().sourceDir);
            // apkSize is added only when the APK file exists, so the key may be absent.
            if (s.exists()) {
                app.put("apkSize", s.length());
            }
            return app;
        } catch (Exception e) {
            // Any failure returns null rather than a partial object, unlike the other collectors.
            return null;
        }
    }

    public static JSONObject getPermissionInfo() {
        JSONObject permission = new JSONObject();

        try {
            // 通过ContextCompat.checkSelfPermission()方法判断是否已经获取了你想要的使用的权限
            permission.put("readPhoneState", false);
            // checkSelfPermission returns an int, so these values are the permission result codes,
            // not booleans.
            permission.put("writeExternalStorage", ContextCompat.checkSelfPermission(RC.getInstance().getContext(), "android.permission.WRITE_EXTERNAL_STORAGE"));
            permission.put("accessFineLocation", ContextCompat.checkSelfPermission(RC.getInstance().getContext(), "android.permission.ACCESS_FINE_LOCATION"));
        } catch (Exception ignored) {
        }

        return permission;
    }

    private static int getScreenBrightnessMode() {
        int mode = 0;

        try {
            // On failure the mode stays 0.
            mode = Settings.System.getInt(RC.getInstance().getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Throwable ignored) {
        }

        return mode;
    }

    private static int getScreenBrightness() {
        // 255 is returned when the setting cannot be read.
        int brightness = 255;

        try {
            brightness = Settings.System.getInt(RC.getInstance().getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Throwable ignored) {
        }

        return brightness;
    }

    private static String getScreenResolution() {

        try {
            WindowManager localWindowManager = (WindowManager) RC.getInstance().getContext().getSystemService("window");
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
            int width = localDisplayMetrics.widthPixels;
            int height = localDisplayMetrics.heightPixels;
            int dpi = localDisplayMetrics.densityDpi;

            // Formatted as "width x height x dpi", e.g. "1080x2340x440".
            return width + "x" + height + "x" + dpi;
        } catch (Throwable ignored) {
        }

        return DefaultValues.DEFAULT_STRING;
    }


    /**
     * Check if adb is enabled on the device.
     */
    public static boolean isAdbEnabled() {
        try {
            // A missing setting defaults to 0, which counts as disabled.
            return (Settings.Secure.getInt(RC.getInstance().getContext().getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0);
        } catch (Exception ignored) {
        }

        return false;
    }

    public static boolean isUsbConnected() {
        boolean usb = false;
        try {
            Intent intent;

            // From Android 13 the receiver must declare an export flag; passing a null receiver
            // just returns the current sticky USB_STATE intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent = RC.getInstance().getContext().registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"), Context.RECEIVER_EXPORTED);
            } else {
                intent = RC.getInstance().getContext().registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
            }

            // No sticky intent, or no "connected" extra, counts as not connected.
            if (intent != null && intent.getBooleanExtra("connected", false)) {

                usb = true;
            }
        } catch (Throwable ignored) {
        }

        return usb;
    }

    public static JSONObject getBatteryInfo() {

        JSONObject bat = new JSONObject();
        try {

            // PowerProfile is a hidden framework class reached by reflection; any failure to find
            // or build it is caught below and leaves bat empty.
            Object localObject = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(RC.getInstance().getContext());
            //电池总量
            bat.put("batC", ((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(localObject)).doubleValue());

            try {
                //获取系统电池使用情况
                JSONObject temp1 = new JSONObject();
                // The field holding the power values has had different names, so sPowerMap is
                // tried first and sPowerItemMap only when that lookup or cast throws.
                Field f1 = localObject.getClass().getDeclaredField("sPowerMap");
                f1.setAccessible(true);
                HashMap<String, Object> h1 = (HashMap<String, Object>) f1.get(localObject);
                Set<String> set1 = h1.keySet();
                for (String key : set1) {
                    Object obj = h1.get(key);
                    // Double[] values are turned into their string form, e.g. "[1.5, 2.0]", so the
                    // JSON holds text rather than a raw array object.
                    if (obj instanceof Double[]) {
                        obj = Arrays.toString((Double[]) obj);
                    }
                    temp1.put(key, obj);
                }
                bat.put("sPowerMap", temp1);
            } catch (Throwable t) {
                try {
                    JSONObject temp1 = new JSONObject();
                    Field f1 = localObject.getClass().getDeclaredField("sPowerItemMap");
                    f1.setAccessible(true);
                    HashMap<String, Object> h1 = (HashMap<String, Object>) f1.get(localObject);
                    Set<String> set1 = h1.keySet();
                    for (String key : set1) {
                        Object obj = h1.get(key);
                        if (obj instanceof Double[]) {
                            obj = Arrays.toString((Double[]) obj);
                        }
                        temp1.put(key, obj);
                    }
                    bat.put("sPowerItemMap", temp1);
                } catch (Throwable t1) {

                }
            }

            JSONObject temp = new JSONObject();
            Intent localIntent;

            IntentFilter iFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            BatteryReceiver batteryReceiver = new BatteryReceiver();
            // The same export-flag rule as for USB applies when registering for battery changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                localIntent = RC.getInstance().getContext().registerReceiver(batteryReceiver, iFilter, Context.RECEIVER_EXPORTED);
            } else {
                localIntent = RC.getInstance().getContext().registerReceiver(batteryReceiver, iFilter);
            }


            Bundle localBundle = null;
            if (localIntent != null) {
                localBundle = localIntent.getExtras();
            }
            // The receiver is registered only to read the sticky BATTERY_CHANGED intent, so it is
            // removed straight away, before the extras are read, to avoid holding a registration.
            RC.getInstance().getContext().unregisterReceiver(batteryReceiver);
            // If no sticky battery broadcast was returned, localBundle stays null and this throws;
            // the outer catch then returns bat with only the capacity and power-map fields already
            // added.
            Set<String> sets = localBundle.keySet();
            for (String key : sets) {
                temp.put(key, localBundle.get(key));
            }
            BatteryManager mBatteryManager = (BatteryManager) RC.getInstance().getContext().getSystemService(Context.BATTERY_SERVICE);
            if (mBatteryManager != null) {
                int capacity = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                bat.put("batteryCapacity", capacity);

                // The charging status property is read only on Android O and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int ChargingState = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                    bat.put("batteryStatus", ChargingState);
                }
            }

            bat.put("batBundle", temp);

        } catch (Throwable ignored) {
        }

        return bat;
    }

    public static JSONObject getPathInfo() {
        JSONObject path = new JSONObject();

        try {
            Context context = RC.getInstance().getContext();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            path.put("nativeLibraryDir", appInfo.nativeLibraryDir);
            // Any failing path lookup stops the rest, so later keys may be missing.
            path.put("sdCardDir", Environment.getExternalStorageDirectory().getAbsolutePath());
            path.put("filesDir", context.getFilesDir().getAbsolutePath());
            path.put("cacheDir", context.getCacheDir().getAbsolutePath());
        } catch (Exception ignored) {
        }

        return path;
    }

    public static String getMainThreadStack() {

        try {
            StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
            int count = stack.length;
            String stackStr = "";
            // Only the last five frames are kept, which are the outermost calls of the main
            // thread; with five or fewer frames all are kept.
            int cut = count > 5 ? count - 5 : 0;

            for (int i = cut; i < count; i++) {
                // Frames are written as "at[frame]" one after another with no separator between
                // them.
                stackStr += "at[" + stack[i] + "]";
            }

            return stackStr;
        } catch (Throwable ignored) {

        }
        return DefaultValues.DEFAULT_STRING;
    }

    public static JSONArray getThirdPartyPackages() {
        JSONArray localJsonArray = new JSONArray();
        BufferedReader localBufferedReader = null;
        try {

            // Runs the shell package manager; each output line, listing a third-party package with
            // its APK path, becomes one array entry. On failure the array is empty.
            Process localProcess = Runtime.getRuntime().exec(new String[]{"pm", "list", "packages", "-3", "-f"});
            String str;
            localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
            while ((str = localBufferedReader.readLine()) != null) {
                localJsonArray.put(str);
            }

        } catch (Throwable ignored) {
        }

        // The reader is closed outside the try so it is released whether reading finished or
        // threw.
        if (localBufferedReader != null) {
            try {
                localBufferedReader.close();
            } catch (IOException ignored) {
            }
        }

        return localJsonArray;
    }


    static private int getImageCount() {
        int count = 0;
        Cursor cursor = null;

        try {
            // All columns are queried only to count rows; the cursor is closed in finally.
            cursor = RC.getInstance().getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    static private JSONObject getImageList() {
        JSONObject desc = new JSONObject();

        try {
            JSONArray imageList = new JSONArray();
            Cursor cursor = null;
            cursor = RC.getInstance().getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

            // A null cursor returns an empty object with no "total" or "ls".
            if (cursor == null) {
                return desc;
            }

            int conut = 0;
            int maxCount = 10;
            SimpleDateFormat sDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                desc.put("total", cursor.getCount());
            } catch (Throwable ignored) {
            }
            // The count check runs after moveToNext(), so the cursor advances one row past the
            // tenth before the loop stops; only 10 rows are recorded.
            while (cursor.moveToNext() && conut < maxCount) {

                StringBuilder sb = new StringBuilder();

                try {
                    // Each field sits in its own try so that a missing column writes "-" and keeps
                    // the field count fixed for every row.
                    sb.append(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                try {
                    // The file path, row id and modification time are joined and hashed, so the
                    // list carries a per-file token instead of the raw path.
                    String hash = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) + cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)) + cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                    sb.append(Hasher.hash(hash));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                try {
                    sb.append(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                try {
                    // date_modified is stored in seconds; multiplying by 1000 gives the
                    // milliseconds Date expects, e.g. 1600000000 becomes 1600000000000.
                    long dateModifiedTime = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified")) * 1000L;
                    sb.append(sDateformat.format(new Date(dateModifiedTime)));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                try {
                    sb.append("id_");
                    sb.append(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                // Every field appends a trailing "#", so removing the last character leaves fields
                // separated by single "#", e.g. "a.jpg#h#t#d#id_7".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String info = sb.toString();
                imageList.put(info);

                conut++;
            }
            desc.put("ls", imageList);

            cursor.close();
        } catch (Throwable ignored) {
        }

        return desc;
    }


    static private JSONObject getVideoList() {
        JSONObject desc = new JSONObject();
        try {
            String STR_TITLE = MediaStore.Video.Media.TITLE;
            String STR_DATA = MediaStore.Video.Media.DATA;
            String STR_DATE = MediaStore.Video.Media.DATE_MODIFIED;
            String STR_ID = MediaStore.Video.Media._ID;

            String[] columns = {STR_TITLE, STR_DATA, STR_DATE, STR_ID};
            JSONArray videoList = new JSONArray();
            Cursor cursor = null;

            // The row cap of 10 is passed as a query argument on newer platforms and appended to
            // the sort-order argument on older ones; "total" below therefore reports at most 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Video.Media.TITLE);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 10);
                cursor = RC.getInstance().getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, queryArgs, null);
            } else {
                cursor = RC.getInstance().getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.TITLE + " limit 10");
            }

            if (cursor == null) {
                return desc;
            }

            try {
                desc.put("total", cursor.getCount());
            } catch (Throwable ignored) {
            }

            SimpleDateFormat sDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            while (cursor.moveToNext()) {

                StringBuilder sb = new StringBuilder();

                try {
                    sb.append(cursor.getString(cursor.getColumnIndexOrThrow(STR_TITLE)));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                try {
                    String hash = cursor.getString(cursor.getColumnIndexOrThrow(STR_DATA)) + cursor.getLong(cursor.getColumnIndexOrThrow(STR_ID)) + cursor.getLong(cursor.getColumnIndexOrThrow(STR_DATE));
                    sb.append(Hasher.hash(hash));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                try {
                    long dateModifiedTime = cursor.getLong(cursor.getColumnIndexOrThrow(STR_DATE)) * 1000L;
                    sb.append(sDateformat.format(new Date(dateModifiedTime)));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                try {
                    sb.append("id_");
                    sb.append(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                    sb.append("#");
                } catch (Throwable ignored) {
                    sb.append("-");
                    sb.append("#");
                }

                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String info = sb.toString();
                videoList.put(info);
            }

            desc.put("ls", videoList);
            cursor.close();
        } catch (Throwable ignored) {
        }

        return desc;
    }


    private static String getAppSignature() {
        try {
            Context context = RC.getInstance().getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is digested.
            byte[] res = packageInfo.signatures[0].toByteArray();
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] digestBytes = digest.digest(res);
            StringBuilder buff = new StringBuilder();

            // Each byte becomes two upper-case hex digits followed by ":", e.g. 0x0A gives "0A:",
            // so the string ends with a trailing colon.
            for (int i = 0; i < digestBytes.length; i++) {
                String appendString = Integer.toHexString(0xFF & digestBytes[i]).toUpperCase();

                if (appendString.length() == 1) {
                    buff.append("0");
                }

                buff.append(appendString);
                buff.append(":");
            }

            return buff.toString();
        } catch (Exception e) {
        }

        // Any failure gives null, which is then passed to Hasher.hash in getAppInfo.
        return null;
    }
}
