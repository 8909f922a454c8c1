/*
 * Hosts the camera scan screen and decides what happens with each decoded string. onCreate gives
 * the capture fragment the analyzeCallback, loads the home-page config, wires the toolbar buttons
 * and queues a camera permission check. A result first goes through handBack, which returns it to
 * a caller that used one of the two static entry points. Otherwise the text is tested as a URL in
 * a fixed order, and the first failing test picks the screen. The permissionRequestInProgress flag
 * stops a second request from being queued before the system answers the first.
 */
package com.syvero.hotel.base.richscan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;

import unnamed.AnalyticsTracker;
import unnamed.CityManager;
import unnamed.CodeDecoder;
import unnamed.EventBusHelper;
import unnamed.FacilityNavigator;
import unnamed.Logger;
import unnamed.PermissionRequester;
import unnamed.PermissionUtils;
import unnamed.PortalConfigManager;
import com.syvero.project.router.UrlRouter;
import unnamed.WebPageChecker;

public class RichScanActivity extends BaseActivity {
    private static final String TAG = "RichScanActivity";
    static final long serialVersionUID = 8169362954997823285L;
    private ImageView mBackBtn;
    private ImageView mHelpBtn;
    private ImageView mHistoryBtn;

    private RichScanFragment mFragment;
    /**
     * Read only on the upgrade branch of analyzeCallback, where its recommended app URL becomes
     * the download link passed to the upgrade screen.
     */
    private Content mConfig;
    /**
     * True from the moment a camera request is queued until onRequestPermissionsResult sees code
     * 1000; checkPermissionRequestInProgress does nothing while it is set.
     */
    private boolean permissionRequestInProgress;
    /**
     * Request code for the camera prompt; onRequestPermissionsResult matches the literal 1000, so
     * the two values must change together.
     */
    private int CAMERA_PERMISSION_REQUEST = 1000;
    private CityManager databaseService = CityManager.getInstance(this);
    /** The decoded text a caller gets back: the result's extra, or the event's data. */
    public static final String EXTRA_RESULT = "scanResult";
    /**
     * When this extra is absent, handBack reads -1, which means no event mode.
     */
    private static final String EXTRA_EVENT_CODE = "eventCode";

    /** A scan whose decoded text comes back to the caller's onActivityResult (extra "scanResult"). */
    public static void StartRichScanActivityWithResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RichScanActivity.class), requestCode);
    }

    /** A scan whose decoded text is posted as an event with this code, its data holding "scanResult". */
    public static void StartRichScanActivityWithEvent(Context context, int eventCode) {
        Intent intent = new Intent(context, RichScanActivity.class);
        intent.putExtra(EXTRA_EVENT_CODE, eventCode);
        // A context that is not an activity has no task to start the screen in, so the new-task
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Started for a result or an event: the decoded text goes back to the caller, and the screen closes. */
    private boolean handBack(String result) {
        // Event mode takes priority over result mode: any code of 0 or more posts on the bus, even
        // when a calling activity exists. For example, started with eventCode 7, a scan of "abc"
        // posts code 7 with scanResult "abc" and closes the screen.
        int eventCode = getIntent().getIntExtra(EXTRA_EVENT_CODE, -1);
        if (eventCode >= 0) {
            Bundle data = new Bundle();
            data.putString(EXTRA_RESULT, result);
            EventBusHelper.post(eventCode, data);
        } else if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        } else {
            // In neither mode the screen stays open, and analyzeCallback goes on to test the text
            // as a URL.
            return false;
        }
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richscan_activity);
        mFragment = new RichScanFragment();
        // The callback is attached before the fragment is committed, so the first decode already
        // reaches analyzeCallback.
        mFragment.setAnalyzeCallback(analyzeCallback);
        mConfig = (Content) PortalConfigManager.getConfig(EnumConfigType.HomePageConfig);
        initView();
        checkPermissionRequestInProgress();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
        AnalyticsTracker.trackEvent(this, "scanpageclick", "进入");
    }


    /**
     * 检查权限
     */
    private void checkPermissionRequestInProgress() {
        // Below API 23 the camera permission is granted at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionRequestInProgress) {
                permissionRequestInProgress = true;
                // Posting delays the check until onCreate, including the fragment transaction, has
                // finished on the main thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (PermissionUtils.checkSelfPermission(RichScanActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionRequester.requestPermissions(RichScanActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    CAMERA_PERMISSION_REQUEST);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0) {
                    int readExter = grantResults[0];
                }
                // Cleared whatever the user chose, so a later call to
                // checkPermissionRequestInProgress can prompt again.
                permissionRequestInProgress = false;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void initView() {
        mHelpBtn = (ImageView) findViewById(R.id.iv_help);
        mBackBtn = (ImageView) findViewById(R.id.iv_back);
        mHistoryBtn = (ImageView) findViewById(R.id.iv_history);
        // Hidden from the start; its listener below still opens the history screen if the button
        // is ever made visible.
        mHistoryBtn.setVisibility(View.GONE);
        mHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsTracker.trackEvent(RichScanActivity.this, "scanpageclick", "帮助");
                Intent intent = new Intent(RichScanActivity.this, RichScanHelpActivity.class);
                startActivity(intent);
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        });
        mHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsTracker.trackEvent(RichScanActivity.this, "scanpageclick", "历史");
                Intent intent = new Intent(RichScanActivity.this, RichScanHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    CodeDecoder.AnalyzeCallback analyzeCallback = new CodeDecoder.AnalyzeCallback() {
        @Override
        public void onResult(Bitmap bitmap, final String result) {
            Logger.error(TAG, "result : " + result);
            // When a caller asked for the text, it gets the text and nothing else happens; the URL
            // tests below run only for a plain scan.
            if (handBack(result)) {
                return;
            }
            // The first failing test decides the outcome: text that is not a URL shows the
            // invalid-code screen, a risky URL asks before opening, a page this version can't show
            // leads to the upgrade screen, and only a URL that passes all three is routed inside
            // the app.
            if (!WebPageChecker.isValidUrl(result)) {
                Intent intent = new Intent(RichScanActivity.this, RichScanInvalidActivity.class);
                intent.putExtra("title", "二维码无效");
                intent.putExtra("text", "二维码无效\n支持扫描的二维码类型");
                // Sent as a resource id; RichScanInvalidActivity reads it back with a default of
                // 0.
                intent.putExtra("image", R.mipmap.toutiao);
                intent.putExtra("content", getResources().getString(R.string.sacn_tip));
                intent.putExtra("btnStr", "返回");
                startActivity(intent);
            } else if (!WebPageChecker.isSafeUrl(result)) {
                // Confirm opens the raw text with ACTION_VIEW and closes the scanner. The cancel
                // listener does nothing beyond the dispatcher call, so the scanner stays open.
                FacilityNavigator.showDialog(RichScanActivity.this, "此网页存在风险是否仍要打开", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        Uri uri = Uri.parse(result);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        finish();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    }
                });
            } else if (!WebPageChecker.isVersionSupported(RichScanActivity.this, result)) {
                Intent intent = new Intent(RichScanActivity.this, RichScanInvalidActivity.class);
                intent.putExtra("title", "请升级");
                intent.putExtra("image", R.mipmap.shengji);
                intent.putExtra("text", "请升级至最新版本\n该版本当前不支持此页面");
                intent.putExtra("btnStr", "马上升级");
                // TYPE_UPGRADE together with a non-empty download URL makes the button on the
                // target screen start a download instead of going back.
                intent.putExtra("type", RichScanInvalidActivity.TYPE_UPGRADE);
                intent.putExtra("download", mConfig.getRecommendationAppUrl());
                startActivity(intent);
            } else {
                // The routed URI is used only to spot the host "unitdetail" for tracking; the raw
                // text, not this URI, is what gets opened.
                Uri url = UrlRouter.parseUri(Uri.parse(result));
                if (url.getHost().equals("unitdetail")) {
                    AnalyticsTracker.trackEvent(RichScanActivity.this, "detailclick", "扫描二维码进入");
                }
                UrlRouter.open(RichScanActivity.this, result);
                finish();
            }
        }

        @Override
        public void onError() {
            // Only a toast is shown; the activity is not finished.
            Toast.makeText(RichScanActivity.this, "二维码有误 扫描失败", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onDestroy() {
        // Tracked on every destroy, including the finish after a successful scan, not only when
        // the back button is pressed.
        AnalyticsTracker.trackEvent(this, "scanpageclick", "返回");
        super.onDestroy();
    }
}
