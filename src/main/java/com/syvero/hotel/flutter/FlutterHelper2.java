/*
 * Copies the bundled Flutter assets from the "flutter_res" assets folder into app storage on a
 * worker thread, unzips the copied tjflutter.zip through FlutterHelper, and reports success or
 * failure on the main thread. It also builds the table that maps flutter/ routes to crn pages. A
 * copy runs copyFlutterRes, then copyAssetsInBackground, copyAssetsToStorage, copyAssetsRecursive
 * and copyAssetFile, with the shared copySuccess flag carrying each step's result upward. The
 * handler then calls the registered CopyCallback. On success the non-rollback path points
 * FlutterHelper at the new directory and patch before starting Flutter, while the rollback path
 * only records a preference flag.
 */
package com.syvero.hotel.flutter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.prefs.ABPrefStore;
import app.util.PrefUtils;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.flutter.service.FlutterPatchContent;
import com.syvero.hotel.flutter.service.FlutterTracker;
import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.UrlRouter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;

/**
 * Lazily created singleton, so copySuccess, listener and handler are shared by every copy started
 * on it.
 */
public class FlutterHelper2 {
    /**
     * Cache of the last value produced by getVersion; every call recomputes and overwrites it.
     */
    private static String version = "";

    //判断复制是否成功
    public boolean copySuccess = false;

    /**
     * Result of a background copy. Both methods are invoked on the main thread by handler;
     * onFailure receives "unzip error", "copy file error", or an empty string when no reason was
     * attached.
     */
    public interface CopyCallback {

        void onSuccess();

        void onFailure(String reason);
    }

    /**
     * Single receiver: setListener replaces any earlier one, and while it is null, results are
     * dropped.
     */
    private CopyCallback listener;

    /**
     * Context from the first getInstance call, used for assets, the private tjflutter directory
     * and FlutterHelper lookups.
     */
    private Context context;

    private int state = 0;

    /**
     * Base time that trackInitDuration subtracts from the current time.
     */
    private long startTime = 0;

    /**
     * 在主线程回调拷贝成功或失败
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {

                // what 1 is sent only after both the copy and the unzip finished; what 0 carries
                // an optional reason in obj.
                if (msg.what == 1) {
                    listener.onSuccess();
                }

                if (msg.what == 0) {
                    String errorMessage = "";
                    if (msg != null && msg.obj != null) {
                        errorMessage = msg.obj.toString();
                    }
                    listener.onFailure(errorMessage);
                }

            }
        }
    };

    /**
     * Private so that callers go through getInstance.
     */
    private FlutterHelper2(Context ctx) {
        this.context = ctx;
    }

    private static FlutterHelper2 instance;

    /**
     * Creates the instance on the first call only; a later ctx is ignored, so the first Context is
     * kept for the life of the process.
     */
    public static FlutterHelper2 getInstance(Context ctx) {
        if (instance == null) {
            instance = new FlutterHelper2(ctx);
        }
        return instance;
    }

    public void setListener(CopyCallback callback) {
        this.listener = callback;
    }


    /**
     * Keeps the first dot-separated part and appends every later part without dots except the
     * first separator, then pads with a 0 if the part after the dot has fewer than 3 digits. For
     * "9.31.2" the loop builds "9.", then "9.31", then "9.312"; the part after the dot is "312",
     * length 3, so no padding and the result is "9.312". A value like "9.3.2" would become "9.32"
     * and then "9.320".
     */
    public static String getVersion() {
        String ver = "9.31.2";
        String[] split = ver.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            // Only indices below length minus 2 get a dot, which is why just the first separator
            // survives.
            if (i < split.length - 2) {
                sb.append(".");
            }
        }

        String[] sp = sb.toString().split("\\.");
        int current = sp[1].length();
        if (current < 3) {
            sb.append("0");
        }
        version = sb.toString();
        return version;
    }

    /**
     * Skips Flutter setup when the current app id is APP_MAYI; otherwise delegates to the
     * application's initFlutter.
     */
    public void initFlutter2() {
        //如果为蚂蚁APP，不用初始化flutter
        if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
            return;
        }
        SyveRoApplication.getInstance().initFlutter();
    }


    /**
     * 判断本地目录是否有lib包
     *
     * @param dir lib包所在的目录
     * @return true表示存在
     */
    public static boolean hasFlutterLib(String dir) {
        // A null or empty path counts as missing; otherwise the only test is whether
        // jni/arm64-v8a/libapp.so exists under dir.
        if (TextUtils.isEmpty(dir)) {
            return false;
        } else {
            return new File(dir + "/jni/arm64-v8a/libapp.so").exists();
        }
    }


    /**
     * Starts the background copy of "flutter_res" into destDir and then attaches the callback.
     * When this is called on the main thread, the result message cannot be handled before
     * setListener returns, because the handler runs on the main looper.
     */
    public void copyFlutterRes(String destDir, boolean rollback) {
        copyAssetsInBackground("flutter_res", destDir).setListener(new CopyCallback() {
            @Override
            public void onSuccess() {
                // A rollback copy only sets the FlutterRollbackBundle flag and does not start
                // Flutter here.
                if (rollback) {
                    PrefUtils.putBoolean("FlutterConfig", "FlutterRollbackBundle", true);
                } else {
                    Log.e("FlutterHelper", "FlutterHelper copyAssetsToStorage onSuccess");
                    // The directory is set before readPackageJson is called and its result is
                    // stored as the usage patch, so both are in place before initFlutter runs.
                    FlutterHelper.getInstance(context).setUsageDir(destDir);
                    String json = FlutterHelper.getInstance(context).readPackageJson();
                    FlutterHelper.getInstance(context).setUsagePatch(json);
                    //需要在初始化之后传入参数
                    SyveRoApplication.getInstance().initFlutter();
                }

            }

            @Override
            public void onFailure(String reason) {
                Log.e("FlutterHelper", "FlutterHelper copyAssetsToStorage =》" + reason);
                // A failed copy still starts Flutter; any Throwable from that start is printed and
                // swallowed so the main-thread callback does not crash.
                try {
                    SyveRoApplication.getInstance().initFlutter();

                } catch (Throwable tx) {
                    tx.printStackTrace();
                }
            }
        });
    }

    /**
     * 在子线程中拷贝
     *
     * @param assetDir assets对应的目录 assets目录下的目录名
     * @param desDir   资源拷贝到指定的目录
     */
    public FlutterHelper2 copyAssetsInBackground(final String assetDir, final String desDir) {
        // A new thread is started per call, and the method returns immediately, before the copy
        // has run, so callers chain setListener on the returned instance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyAssetsToStorage(assetDir, desDir);
            }
        }).start();
        return this;
    }

    /**
     * 清空 tjflutter 目录后拷贝 assets 资源并解压
     *
     * @param assetDir assets 中目录   来源目录
     * @param desDir   目标目录
     */
    private void copyAssetsToStorage(String assetDir, String desDir) {
        // Clears the contents of the private "tjflutter" directory, keeping the directory itself,
        // before copying into desDir.
        deleteAllFiles(context.getDir("tjflutter", Context.MODE_PRIVATE));
        copyAssetsRecursive(context, assetDir, desDir);
        // copySuccess here holds the outcome of the top-level copyAssetsRecursive call.
        if (copySuccess) {
            File file = new File(desDir, "tjflutter.zip");
            try {
                // Unzips desDir/tjflutter.zip; only a ZipException is caught here and turned into
                // a failure message.
                FlutterHelper.getInstance(context).unzipPatch(desDir, "tjflutter.zip");
                handler.obtainMessage(1).sendToTarget();
            } catch (ZipException e) {
                e.printStackTrace();
                handler.obtainMessage(0, "unzip error").sendToTarget();
            }
        } else {
            // The copy failed, so no unzip is attempted.
            handler.obtainMessage(0, "copy file error").sendToTarget();
        }
    }

    /**
     * 将assets下面的某个路径下的所有文件（或文件夹）拷贝到指定路径下
     *
     * @param assetDir String  来源目录名
     * @param desDir   String  需要将资源写入的目录
     */
    public void copyAssetsRecursive(Context context, String assetDir, String desDir) {
        // Tells folders from files by whether AssetManager.list returns entries: a non-empty list
        // is a folder whose children are copied recursively, and an empty list is treated as a
        // single file. For example, assetDir "flutter_res" holding a.txt and sub/b.txt writes
        // desDir/a.txt and desDir/sub/b.txt.
        try {
            String[] fileList = context.getAssets().list(assetDir);
            if (fileList.length > 0) {
                //目录
                File subDir = new File(desDir);
                //目标目录如果不存在就创建目录   如果是单个文件（list.length==0）则跳过这步
                if (!subDir.exists()) {
                    // If the target folder cannot be created, the method returns without touching
                    // copySuccess, so the caller sees whatever value the flag held before.
                    if (!subDir.mkdirs()) {
                        return;
                    }
                }
                //list 要获取遍历其下的所有文件
                for (String subAssetDir : fileList) {
                    // assets 目录下第一次调用是为空的，所以需要单独处理
                    if (assetDir.equals("")) {
                        // At the assets root the child name alone is the asset path, because
                        // joining it to an empty prefix would start it with a separator.
                        copyAssetsRecursive(context, subAssetDir, desDir + File.separator + subAssetDir);
                    } else {
                        copyAssetsRecursive(context, assetDir + File.separator + subAssetDir,
                                desDir + File.separator + subAssetDir);
                    }
                    // A failed child aborts the loop through the catch below, which sets the flag
                    // false for this level as well.
                    if (!copySuccess) {
                        throw new IOException("copy failed: " + subAssetDir);
                    }
                }
            } else {
                copyAssetFile(context, assetDir, desDir);
            }
            // This is set after each call that completes; a failed nested call makes its caller
            // fail too.
            copySuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure at this level leaves copySuccess false for the caller to check.
            copySuccess = false;
        }
    }

    /**
     * @param assetDir String  来源目录文件 需要将该文件拷贝到目标目录下
     * @param desDir   String  要拷贝的目标目录
     */
    public void copyAssetFile(Context context, String assetDir, String desDir) throws Exception {
        // Null or empty paths return without copying and without an exception, so the caller
        // counts this as success.
        if (TextUtils.isEmpty(assetDir) || TextUtils.isEmpty(desDir)) {
            return;
        }
        final File file = new File(desDir);
        // An existing target is kept and not overwritten; only deleteAllFiles beforehand makes a
        // fresh copy happen.
        if (file.exists()) {
            Log.e("FlutterHelper", "FlutterHelper copy file is exists" + file.getAbsolutePath());
            return;
        }
        Log.e("FlutterHelper", "FlutterHelper copy file " + file.getAbsolutePath());
        //创建目录文件
        file.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        Exception innerException = null;
        try {
            in = new BufferedInputStream(context.getAssets().open(assetDir));
            out = new BufferedOutputStream(new FileOutputStream(file));
            // Streams the asset in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (FileNotFoundException fnfe1) {
            innerException = new Exception(fnfe1);
        } catch (IOException e) {
            innerException = new Exception(e);
        } finally {
            // out is flushed before both streams close; a flush or close failure replaces any
            // exception stored earlier.
            try {
                if (out != null) {
                    out.flush();
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                innerException = new Exception(e2);
            }
        }
        // Rethrows the wrapped failure so that copyAssetsRecursive marks the copy as failed.
        if (innerException != null) {
            throw innerException;
        }
    }

    /**
     * 删除目录下的所有文件
     */
    public static void deleteAllFiles(File root) {
        // Deletes everything beneath root depth first, children before their folder, but not root
        // itself; a null listFiles result, for a missing root or a plain file, ends the recursion.
        Log.e("FlutterHelper", "FlutterHelper deleteAllFiles" + root);
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // For a plain file listFiles returns null, so this nested call only logs
                        // before the delete.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    public synchronized int getState() {
        return this.state;
    }

    /**
     * Returns the pkg_version of FlutterHelper's current usage patch, or an empty string when
     * there is no patch or the field is empty.
     */
    public String getPkgVersion() {
        FlutterPatchContent patch = FlutterHelper.getInstance(context).getUsagePatch();
        if (patch != null) {
            if (!TextUtils.isEmpty(patch.pkg_version)) {
                return patch.pkg_version;
            }
        }
        return "";
    }

    /**
     * Reports the time since startTime, together with the app version and the package id, to
     * FlutterTracker, unless FlutterConfigAssign is set in preferences.
     */
    public void trackInitDuration() {
        if (PrefUtils.getBoolean("FlutterConfig", "FlutterConfigAssign", false)) {
            return;
        }
        long duration = System.currentTimeMillis() - getStartTime();
        Log.e("FlutterHelper", "FlutterHelper: init duration=" + duration);
        FlutterPatchContent patch = FlutterHelper.getInstance(context).getUsagePatch();
        FlutterTrackerModel model = new FlutterTrackerModel();
        // With the fixed version string in getVersion, this is "9.312".
        model.appVersion = FlutterHelper2.getVersion();
        model.duration = duration;
        if (patch != null) {
            if (!TextUtils.isEmpty(patch.pkg_version)) {
                model.usePkgId = patch.pkg_version;
            }
        }
        FlutterTracker.getInstance().tracker(model);
    }


    public long getStartTime() {
        return this.startTime;
    }

    /**
     * flutter 路由到 crn 页面的映射
     */
    public static Map<String, String> getRouteMap() {
        // Builds a fresh map on each call. A base set of flutter/ routes always maps to rn_b_me
        // pages. Four further groups are added only when their ABPrefStore key reads "D", compared
        // case-insensitively, with "A" as the default.
        Map<String, String> aliasMap = new HashMap<>();
        //订单详情内嵌webview
        aliasMap.put("flutter/order_detail", "crn?module=rn_b_me&page=OrderDetail");
        //170电话的无理由取消订单
        aliasMap.put("flutter/170phone", "crn?module=rn_b_me&page=Landlord170Call");
        aliasMap.put("flutter/house_price", "crn?module=rn_b_me&page=HousePrice");
        //点评商家详情
        aliasMap.put("flutter/merchant_comment_detail", "crn?module=rn_b_me&page=EvaluateDetail");
        //增加头部导航
        aliasMap.put("flutter/house_nav", "crn?module=rn_b_me&page=HouseNav");
        //房源复用
        aliasMap.put("flutter/house_clone", "crn?module=rn_b_me&page=HouseClone");
        //房源要素定义页面
        aliasMap.put("flutter/house_description", "crn?module=rn_b_me&page=HouseDescription");

        //房源要素定义页面
        aliasMap.put("flutter/house_facility", "crn?module=rn_b_me&page=HouseFacility");

        aliasMap.put("flutter/upload_house_info", "crn?module=rn_b_me&page=UploadHouseInfo");

        aliasMap.put("flutter/merchant_profile_setting", "crn?module=rn_b_me&page=MerchantSetting");

        //房东点评列表
        aliasMap.put("flutter/comment_manager", "crn?module=rn_b_me&page=EvaluateManager");

        //房东房源资质审核提交
        aliasMap.put("flutter/house_qualification_verify", "crn?module=rn_b_me&page=HouseQualification");

        aliasMap.put("flutter/putaway_house", "crn?module=rn_b_me&page=PutawayHouse");

        //房源管理状态-草稿待确认
        aliasMap.put("flutter/batch_manage_house_sate", "crn?module=rn_b_me&page=HouseBatchManageSate");
        aliasMap.put("flutter/batch_manage_house", "crn?module=rn_b_me&page=HouseBatchManage");
        // Each group is checked on its own, so a route is present only if its own group's key
        // reads D.
        if (ABPrefStore.readPref("waptujia001_adr_ebk_hw", "A").equalsIgnoreCase("D")) {
            //房源不通过的原因
            aliasMap.put("flutter/house_faildedReason", "crn?module=rn_b_me&page=HouseFailedReason");
            aliasMap.put("flutter/feedBack", "crn?module=rn_b_me&page=Feedback");
            aliasMap.put("flutter/landlord_operation_record", "crn?module=rn_b_me&page=OperationRecordPage");
        }
        if (ABPrefStore.readPref("waptujia001_crn_house_checkin_v2", "A").equalsIgnoreCase("D")) {
            Log.d("FlutterHelper", "waptujia001_crn_house_checkin hit");
            //其他房源判断页
            aliasMap.put("flutter/house_checkin_other_tip", "crn?module=rn_b_me&page=HouseCheckInOtherTip");
            //入住指引房间信息
            aliasMap.put("flutter/house_checkin_guide_room", "crn?module=rn_b_me&page=HouseCheckInGuideRoom");
            //入住指引接入方式
            aliasMap.put("flutter/house_checkin_guide_mode", "crn?module=rn_b_me&page=HouseCheckInGuideMode");
            //入住指引入住说明
            aliasMap.put("flutter/house_checkin_guide_explanation", "crn?module=rn_b_me&page=HouseCheckInGuideExplanation");
            //房东操作订单调价
            aliasMap.put("flutter/order_modify_price", "crn?module=rn_b_me&page=OrderModifyPrice");
            //房东操作押金信息
            aliasMap.put("flutter/order_operate_deposit", "crn?module=rn_b_me&page=OrderOperateDeposit");
            aliasMap.put("flutter/landlord_free_insure", "crn?module=rn_b_me&page=LandlordFreeInsure");
            //选择红包面板
            aliasMap.put("flutter/im_select_red_packet", "crn?module=rn_b_me&page=ImSelectRedPacket");
            //点评中给房东评价
            aliasMap.put("flutter/evaluate_to_owner", "crn?module=rn_b_me&page=EvaluateToOwner");
            aliasMap.put("flutter/share_invite_comment", "crn?module=rn_b_me&page=ShareInviteComment");
        }
        if (ABPrefStore.readPref("waptujia001_flutter_migration_phase2", "A").equalsIgnoreCase("D")) {
            Log.d("FlutterHelper", "waptujia001_flutter_migration_phase2 hit");
            //入住指引
            aliasMap.put("flutter/house_checkin_guide", "crn?module=rn_b_me&page=HouseCheckInGuide");
            //订单搜索
            aliasMap.put("flutter/order_search", "crn?module=rn_b_me&page=OrderSearch");
            //金额缴纳
            aliasMap.put("flutter/money_box", "crn?module=rn_b_me&page=MoneyBox");
            aliasMap.put("flutter/video_verify", "crn?module=rn_b_me&page=VideoVerify");
        }
        if (ABPrefStore.readPref("waptujia001_flutter_migration_phase3", "A").equalsIgnoreCase("D")) {
            //房源图片上传页
            aliasMap.put("flutter/house_upload_avatar", "crn?module=rn_b_me&page=HouseUploadAvatar");
            //房源入住规则
            aliasMap.put("flutter/house_check_in_rule", "crn?module=rn_b_me&page=HouseCheckInRule");
            //房源入住要求
            aliasMap.put("flutter/house_customer_requirements", "crn?module=rn_b_me&page=HouseCustomerRequirements");
            //入住指引列表
            aliasMap.put("flutter/checkin_guide_list", "crn?module=rn_b_me&page=CheckInManageList");
            //入住指引房源列表
            aliasMap.put("flutter/checkin_guide_house_list", "crn?module=rn_b_me&page=CheckInHouseList");
            //分享房源
            aliasMap.put("flutter/share_house_page", "crn?module=rn_b_me&page=ShareHouse");
            //转租房源提交成功
            aliasMap.put("flutter/sublet_house_result", "crn?module=rn_b_me&page=HouseSubmitAudit");
            aliasMap.put("flutter/post_house_guide", "crn?module=rn_b_me&page=PostHouseGuide");
            aliasMap.put("flutter/withdrawAmount", "crn?module=rn_b_me&page=WithdrawAmount");
            //房东资质审核页面
            aliasMap.put("flutter/landlord_qualification_verify", "crn?module=rn_b_me&page=LandlordQualifications");
            //房源退订规则
            aliasMap.put("flutter/house_unsubscribe_rule", "crn?module=rn_b_me&page=HouseUnsubscribeRule");
            aliasMap.put("flutter/house_photo_reject_explanation", "crn?module=rn_b_me&page=HousePhotoRejectExplanation");
            aliasMap.put("flutter/house_relate", "crn?module=rn_b_me&page=HouseRelate");
            //全部房源页面
            aliasMap.put("flutter/house_list", "crn?module=rn_b_me&page=HouseSource");
        }
        // The finished map is passed to UrlRouter.setAliasMap and also returned, so it reflects
        // the preference values read during this call.
        UrlRouter.setAliasMap(aliasMap);
        return aliasMap;
    }
}
