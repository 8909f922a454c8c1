/*
 * Provides a debug settings screen. onCreate binds the views, restores three network switches and
 * a gray key from the "PREF_TYPE_NETWORK" preferences, and fills a text block with device and app
 * details; the listeners write changes back to those preferences. onClick either opens a typed URL
 * in the in-app browser, opens the CRN or Flutter log screens, throws a Java or native crash, or
 * starts a code scan. The scan path runs through requestPermissions, then startScan, then
 * onActivityResult, then sendCodeRequest. sendCodeRequest calls filtrateCRNPkg first, which fills
 * the shared preInstallPkg and usingPkg fields that it then reads. Apart from the super$ methods,
 * each method first hands the call to a non-null static $flashChange and returns without running
 * its own body.
 */
package com.syvero.hotel.business.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.secure.UrlFilterConfig;
import app.toast2.ToastHelper;
import app.util.PrefUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DebugScanModel;
import com.syvero.hotel.business.profile.model.request.DebugCodeRequest;
import unnamed.GsonProvider;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.ctrip.CRNMessageLogActivity;
import com.syvero.hotel.ctrip.CRNPkgConfig;
import com.syvero.hotel.ctrip.plugin.model.CRNResponseBase;
import com.syvero.hotel.flutter.FlutterHelper;
import com.syvero.hotel.flutter.page.FlutterLogActivity;
import com.syvero.hotel.flutter.service.FlutterPatchContent;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.DeviceInfoUtils;
import com.syvero.hotel.base.richscan.RichScanActivity;
import com.syvero.tav.R;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.clientinfo.ClientID;

import java.lang.reflect.Type;
import java.util.List;

import org.acra.JniErrorManager;

public class SettingDebugH5Activity extends BaseActivity implements View.OnClickListener {
    /**
     * When set, every forwarding check in this class's methods passes the call to this object
     * instead of running the local body; anonymous listeners below carry their own separate field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9208908547204902426L;
    private AppCompatCheckBox cbEncodeDisable;
    private AppCompatCheckBox cbNetProxyDisable;
    private AppCompatCheckBox cbNetGrayEnable;
    private EditText etNetGray;
    private TJCommonHeader commonHeader;
    private EditText et_search;
    private TextView btn_debug;
    private TextView tvVersionInfo;
    private Button btnCrash;
    private Button btnCRNLog;
    private Button btnFlutterLog;
    private Button btnNativeCrash;
    private Button btnScanCode;

    /**
     * Written only by filtrateCRNPkg and never reset, so after one non-empty filtering both stay
     * non-null and later requests reuse whatever they last held.
     */
    private CRNPkgConfig preInstallPkg;
    private CRNPkgConfig usingPkg;


    /**
     * Order matters here: the layout must be set before any findViewById, and each checkbox gets
     * its stored value before its listener is attached, so restoring state does not write back to
     * preferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forwarding check: with $flashChange set, none of the setup below runs, including
        // super.onCreate.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);


        this.setContentView(R.layout.activity_setting_debug);

        commonHeader = (TJCommonHeader) this.findViewById(R.id.top_header);
        // The back button gets a BackClickListener, which finishes this activity.
        commonHeader.setButtons(R.drawable.arrow_back, new BackClickListener(), 0, null, "");
        et_search = (EditText) findViewById(R.id.et_search);
        btn_debug = (TextView) findViewById(R.id.btn_debug);
        btnFlutterLog = (Button) findViewById(R.id.btn_flutter_log);
        cbEncodeDisable = (AppCompatCheckBox) findViewById(R.id.cb_themis_disable);
        cbNetProxyDisable = (AppCompatCheckBox) findViewById(R.id.cb_net_proxy_disable);
        cbNetGrayEnable = (AppCompatCheckBox) findViewById(R.id.cb_net_gray_enable);
        etNetGray = (EditText) findViewById(R.id.et_net_gray);
        btn_debug.setOnClickListener(this);
        btnFlutterLog.setOnClickListener(this);
        btnCrash = (Button) findViewById(R.id.btn_crash);
        btnCrash.setOnClickListener(this);
        btnCRNLog = (Button) findViewById(R.id.btn_crn_log);
        btnCRNLog.setOnClickListener(this);
        btnNativeCrash = (Button) findViewById(R.id.btn_native_crash);
        btnNativeCrash.setOnClickListener(this);

        btnScanCode = (Button) findViewById(R.id.btn_scan_code);
        btnScanCode.setOnClickListener(this);

        // Hidden from the user, yet its stored state and its listener are still set up below.
        cbEncodeDisable.setVisibility(View.GONE);
        // Missing preference reads as false, so on a fresh install every network switch starts
        // unchecked.
        boolean themisSwitch = PrefUtils.getBoolean2("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", false);
        cbEncodeDisable.setChecked(themisSwitch);
        cbEncodeDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 512510348555717155L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                // The preference is saved first, then the host is adjusted. Checking turns a host
                // "h" into "app_debug_h"; unchecking reads the host and sets it back unchanged.
                PrefUtils.putBoolean("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", isChecked);
                String host = UrlFilterConfig.getInstance().getHost();
                if (isChecked) {
                    host = "app_debug_" + host;
                }

                UrlFilterConfig.getInstance().setHost(host);
            }
        });

        boolean netProxySwitch = PrefUtils.getBoolean2("PREF_TYPE_NETWORK", "NET_PROXY_SWITCH_DISABLE", false);
        cbNetProxyDisable.setChecked(netProxySwitch);
        cbNetProxyDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4749733230255629095L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                // Only the preference is written; this listener applies nothing else at runtime.
                PrefUtils.putBoolean("PREF_TYPE_NETWORK", "NET_PROXY_SWITCH_DISABLE", isChecked);
            }
        });
        boolean netGraySwitch = PrefUtils.getBoolean2("PREF_TYPE_NETWORK", "NET_GRAY_SWITCH_ENABLE", false);
        cbNetGrayEnable.setChecked(netGraySwitch);
        // INVISIBLE rather than GONE keeps the field's layout space while the switch is off. The
        // stored key is loaded only when the switch is on.
        etNetGray.setVisibility(netGraySwitch ? View.VISIBLE : View.INVISIBLE);
        if (netGraySwitch) {
            etNetGray.setText(PrefUtils.getStringOrDefault("PREF_TYPE_NETWORK", "NET_GRAY_KEY", ""));
        }
        cbNetGrayEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1885866408907494882L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                // Saves the switch, updates the runtime gray flag and shows or hides the key field
                // together, so all three stay in step.
                PrefUtils.putBoolean("PREF_TYPE_NETWORK", "NET_GRAY_SWITCH_ENABLE", isChecked);
                AppEnvUtils.setGrayEnabled(isChecked);
                etNetGray.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
        etNetGray.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -693143859548800962L;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", this, v, new Integer(actionId), event);
                }

                // The key is trimmed, so input of only spaces counts as empty and is ignored.
                String key = etNetGray.getText().toString().trim();
                // Accepts either the IME Done action or a hardware Enter key; event is null for
                // plain IME actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A non-empty key is saved and applied at runtime, and gray mode is enabled
                    // even if the switch was not toggled here; the toast echoes the key back.
                    if (!TextUtils.isEmpty(key)) {
                        PrefUtils.putStringSilently("PREF_TYPE_NETWORK", "NET_GRAY_KEY", key);
                        AppEnvUtils.setGrayEnabled(true);
                        AppEnvUtils.setGrayKey(key);
                        ToastHelper.showToast(SettingDebugH5Activity.this, key + "");
                    }
                }

                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after this.
                return false;
            }
        });
        tvVersionInfo = (TextView) findViewById(R.id.tv_version_info);

        String screenSizeLine = "" + String.format("", ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        String displayLine = "" + Build.DISPLAY;
        String deviceModelLine = "" + Build.BRAND + " " + Build.MODEL;
        String deviceIdLine = "DeviceID:" + AppInsntance.getInstance().getDeviceID();
        String channelCodeLine = "" + AppInsntance.getInstance().getChannelCode();
        String latLonLine = "LatLon:" + AppInsntance.getInstance().getLatLonDesc();
        String versionNameLine = "VersionName:" + AppInsntance.getInstance().getVersionName();
        String tIdLine = "" + AppInsntance.getInstance().getTId();
        String macImeiLine = "MAC & IMEI:" + DeviceInfoUtils.getMacAndImei();
        String sdkIntLine = "SDK_INT:" + Build.VERSION.SDK_INT;
        String themisHostLine = "THEMIS_SPKID:" + UrlFilterConfig.getInstance().getHost();
        // Eleven lines joined with CRLF in the order built above. The host line reflects its value
        // at creation and does not refresh when the hidden checkbox changes it.
        tvVersionInfo.setText(screenSizeLine + "\r\n" +
                displayLine + "\r\n" +
                deviceModelLine + "\r\n" +
                deviceIdLine + "\r\n" +
                channelCodeLine + "\r\n" +
                latLonLine + "\r\n" +
                versionNameLine + "\r\n" +
                tIdLine + "\r\n" +
                macImeiLine + "\r\n" +
                sdkIntLine + "\r\n" +
                themisHostLine);
    }

    /**
     * Camera access is checked at runtime only on API 23 and above; older levels go straight to
     * startScan.
     */
    public void requestPermissions() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestPermissions.()V", this);
            return;
        }

        int version;
        version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // When permission is missing it is requested with code 100 and no scan starts from
            // this call; when granted, the scan opens immediately.
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 100);
            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    /**
     * Opens the scanner with request code 102, which onActivityResult matches to pick up the
     * scanned text.
     */
    public void startScan() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startScan.()V", this);
            return;
        }
        RichScanActivity.StartRichScanActivityWithResult(SettingDebugH5Activity.this, 102);
    }

    /**
     * Accepts only a successful result for request 102; any other code, a cancel, missing data or
     * an empty "scanResult" extra ends with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            String result = data.getStringExtra("scanResult");
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // The scanned text is parsed as JSON into DebugScanModel; a result whose content is
            // absent stops here.
            DebugScanModel model = GsonProvider.getGson().fromJson(result, DebugScanModel.class);
            if (model.content == null) {
                return;
            }
            // Only content of type 1 with a non-empty token triggers a report; any other type is
            // ignored silently.
            if (model.content.type == 1) {
                if (TextUtils.isEmpty(model.content.token)) {
                    return;
                }
                // 上报flutter配置
                sendCodeRequest(model.content.token);
            }
        }
    }

    /**
     * Gathers the Flutter and CRN package state into one DebugCodeRequest tagged with the scanned
     * token and posts it. Success is ignored, and only errors with code -1 reach the user, as a
     * toast.
     */
    public void sendCodeRequest(String token) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendCodeRequest.(Ljava/lang/String;)V", this, token);
            return;
        }

        // Rechecked here because this method is public and can be called without going through
        // onActivityResult.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        DebugCodeRequest request = new DebugCodeRequest();
        request.parameter.token = token;

        // Flutter配置
        FlutterPatchContent usingPatch = FlutterHelper.getInstance(this).getUsagePatch();
        // The preinstalled Flutter package is read as raw JSON and parsed with Gson, while the
        // in-use patch comes back already typed from FlutterHelper.
        String preInstallStr = FlutterHelper.getInstance(this).readPackageJson();
        FlutterPatchContent preInstall = GsonProvider.getGson().fromJson(preInstallStr, FlutterPatchContent.class);

        DebugCodeRequest.FlutterConfig flutterConfig = new DebugCodeRequest.FlutterConfig();
        flutterConfig.preInstallPkg = preInstall;
        flutterConfig.usingPkg = usingPatch;
        request.parameter.flutter_config = flutterConfig;

        // CRN配置
        DebugCodeRequest.CRNConfig crnConfig = new DebugCodeRequest.CRNConfig();

        // 加载本地预置文件列表
        List<PackageModel> assetsPkgsOnV2 = PackageUtil.getInAppPackagesVersionConfigV2();
        // Must run before the check below, since it is what fills preInstallPkg and usingPkg from
        // this package list.
        filtrateCRNPkg(assetsPkgsOnV2);

        // If the list is empty and no earlier call filled the fields, both package entries stay
        // unset; values from an earlier call are sent again.
        if (this.preInstallPkg != null && this.usingPkg != null) {
            crnConfig.preInstallPkg = this.preInstallPkg;
            crnConfig.usingPkg = this.usingPkg;
        }

        // Environment name, client ID and vid are added whether or not package data was found.
        crnConfig.env = Env.getNetworkEnvType().getName();
        crnConfig.crnCid = ClientID.getClientID();
        crnConfig.crnVid = UBTMobileAgent.getInstance().getVid();

        request.parameter.crn_config = crnConfig;

        // An anonymous TypeToken subclass captures CRNResponseBase as the Type that the request
        // builder is given for the response.
        Type responseType = new TypeToken<CRNResponseBase>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -660057457355543235L;
        }.getType();
        // The request object becomes the params and the response type is the captured Type; create
        // is given this activity and the callback.
        new RequestConfig.Builder<CRNResponseBase>().setParams(request).setResponseType(responseType).setUrl("https://client.travel.example/flutter/appHelper/collect")
                .create(this, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4779767027896179932L;

                    @Override
                    public void onNetSuccess(Object parsedData, Object origData) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, parsedData, origData);
                            return;
                        }

                    }

                    @Override
                    public void onNetError(TJError error, Object errData) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, errData);
                            return;
                        }

                        // Errors with any code other than -1 produce no visible feedback.
                        if (error.errorCode == -1) {
                            ToastHelper.showToast(SettingDebugH5Activity.this, error.errorMessage);
                        }
                    }
                });
    }

    /**
     * For a null or empty list nothing changes, not even the fields. Otherwise both configs are
     * rebuilt and each of six known product names sets its preinstalled ID, and its in-use ID when
     * an in-use package is found.
     */
    public void filtrateCRNPkg(List<PackageModel> packages) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("filtrateCRNPkg.(Ljava/util/List;)V", this, packages);
            return;
        }

        if (packages != null && packages.size() > 0) {
            this.preInstallPkg = new CRNPkgConfig();
            this.usingPkg = new CRNPkgConfig();

            // Example: an "rn_booking" entry with ID p1 and an in-use booking package p2 gives
            // preInstallPkg p1 and usingPkg p2; with no in-use package both get p1. A repeated
            // name overwrites the earlier entry.
            for (PackageModel model : packages) {
                switch (model.productName) {
                    case "rn_common":
                        preInstallPkg.rn_common = model.packageID;
                        usingPkg.rn_common = model.packageID;
                        PackageModel commonModel = PackageUtil.getInUsePackageIfo("rn_common");  // 线上使用版本
                        if (commonModel != null) {
                            usingPkg.rn_common = commonModel.packageID;
                        }
                        break;
                    case "rn_syvero":
                        preInstallPkg.rn_syvero = model.packageID;
                        usingPkg.rn_syvero = model.packageID;
                        PackageModel homeModel = PackageUtil.getInUsePackageIfo("");  // 线上使用版本
                        if (homeModel != null) {
                            usingPkg.rn_syvero = homeModel.packageID;
                        }
                        break;
                    case "rn_booking":
                        preInstallPkg.rn_booking = model.packageID;
                        usingPkg.rn_booking = model.packageID;
                        PackageModel bookingModel = PackageUtil.getInUsePackageIfo("rn_booking");  // 线上使用版本
                        if (bookingModel != null) {
                            usingPkg.rn_booking = bookingModel.packageID;
                        }
                        break;
                    case "rn_product_detail":
                        preInstallPkg.rn_product_detail = model.packageID;
                        usingPkg.rn_product_detail = model.packageID;
                        PackageModel productDetailModel = PackageUtil.getInUsePackageIfo("rn_product_detail");  // 线上使用版本
                        if (productDetailModel != null) {
                            usingPkg.rn_product_detail = productDetailModel.packageID;
                        }
                        break;
                    case "rn_mix":
                        preInstallPkg.rn_mix = model.packageID;
                        usingPkg.rn_mix = model.packageID;
                        PackageModel mixModel = PackageUtil.getInUsePackageIfo("rn_mix");  // 线上使用版本
                        if (mixModel != null) {
                            usingPkg.rn_mix = mixModel.packageID;
                        }
                        break;
                    case "rn_product_order":
                        preInstallPkg.rn_product_order = model.packageID;
                        usingPkg.rn_product_order = model.packageID;
                        PackageModel productOrderModel = PackageUtil.getInUsePackageIfo("rn_product_order");  // 线上使用版本
                        if (productOrderModel != null) {
                            usingPkg.rn_product_order = productOrderModel.packageID;
                        }
                        break;
                    // Product names outside the six cases are skipped, so their fields keep
                    // whatever the new config starts with.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adds nothing beyond the forwarding check; onPause and onDestroy below follow the same
     * pattern.
     */
    @Override
    public void onResume() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        super.onResume();
    }

    @Override
    public void onPause() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
    }

    /**
     * Its constructor is private, so only this activity creates it, in onCreate.
     */
    public class BackClickListener implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8270370620512363343L;

        private BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            // The click is reported to TASMDispatcher before the screen is finished.
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            finish();
        }
    }


    /**
     * Buttons are matched by reference against the stored fields, so a view not listed here does
     * nothing beyond the dispatcher report.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        if (v == btn_debug) {
            String url = et_search.getText().toString().trim();
            // A non-empty trimmed URL opens in the in-app browser with refresh turned on; an empty
            // one only shows a toast.
            if (!TextUtils.isEmpty(url)) {
                BrowserOpener.createBuilder(this)
                        .setPageType(2)
                        .setTitle("")
                        .setNeedRefresh(true)
                        .setFlags(67108864)
                        .open(url);
            } else {
                ToastHelper.showToast(this, "调试URL不能为空！");
            }
        } else if (v == btnCrash) {
            // Dereferencing null throws a NullPointerException on the main thread.
            String test = null;
            test.toString();
        } else if (v == btnCRNLog) {
            Intent intent = new Intent(this, CRNMessageLogActivity.class);
            startActivity(intent);
        } else if (v == btnFlutterLog) {
            Intent intent = new Intent(this, FlutterLogActivity.class);
            startActivity(intent);
        } else if (v == btnNativeCrash) {
            // The native crash button goes through JniErrorManager's makeError instead of a Java
            // exception.
            JniErrorManager.a().makeError();
        } else if (v == btnScanCode) {
            // Scanning starts with the camera permission check, not with the scanner itself.
            requestPermissions();
        }
    }

    /**
     * These super$ methods call the superclass directly with no forwarding check, so the
     * superclass behaviour stays reachable even while $flashChange is set.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }
}
