/*
 * Runs a two-step identity check, real-name authentication and then live face detection, and
 * reports the outcome over the event bus before closing. initialize builds and registers a
 * LandlordAuthPresenter and starts the real-name step once camera permission is held; otherwise it
 * asks for permission with request code 120. The presenter calls back into this activity.
 * Real-name success stores the returned credential number and name and starts live detection. The
 * detection result, a cancel or an error ends in setResultState, which posts event 182 with a
 * Bundle and finishes. Most steps also write a tagged line to ACRA custom data and to reportLog.
 * Like every method here, the callbacks hand off to $flashChange when it is set.
 */
package com.syvero.hotel.flutter.page;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import unnamed.EventBusHelper;

import com.syvero.base.core.EasyPermissions;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.house.publish.post.presenter.LandlordAuthPresenter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVLog;

import app.utils.ServiceInjector;

import house.publish.callback.QualificationCallbacks;

import org.acra.ACRA;

import java.util.List;

import unnamed.ToastUtils;

public class FaceAuthActivity extends BaseActivity implements QualificationCallbacks.RealNameLiveCallback {
    /**
     * When non-null, every method in this class, the static reportLog included, forwards its
     * arguments here and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6538885148788736124L;

    /**
     * These are Bundle keys for the event 182 payload. The gangao key is written only by the
     * two-argument setResultState.
     */
    public static final String FACE_AUTH_RESULT_DATA_EXTRA_KEY = "faceAuthResult";
    public static final String FACE_AUTH_RESULT_CREDENTIAL_GANGAO_PREMIT_EXTRA_KEY = "credential_gangao";
    public static final String FACE_AUTH_RESULT_CREDENTIAL_NAME_EXTRA_KEY = "credentialName";
    public static final String FACE_AUTH_RESULT_CREDENTIAL_NUMBER_EXTRA_KEY = "credentialNumber";

    /**
     * These are filled by onAuthRealNameSucceed or onAuthRealNameException. Until then they are
     * null, and an early failure posts null name and number.
     */
    private String credentialNumber;
    private String credentialName;


    /**
     * initData creates this before tryOpenCamera uses it, so initialize must keep that order or
     * startRealNameAuth would run on null.
     */
    private LandlordAuthPresenter qualificationPresenter;

    @Override
    public void onCreate(Bundle paramBundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, paramBundle);
            return;
        }
        super.onCreate(paramBundle);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The presenter must exist before tryOpenCamera, which may call it straight away.
        initData();
        tryOpenCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPermissionsDenied.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }
        // A refused camera permission ends the flow as a failure: a toast, then a posted false
        // result and finish.
        ToastUtils.showToast(this, "需要赋予访问摄像头权限，才能进行扫脸认证!", 1);
        setResultState(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
            return;
        }
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPermissionsGranted.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }
        // Only the code used by tryOpenCamera retries. Grants for any other code are ignored.
        if (requestCode == 120) {
            tryOpenCamera();
        }
    }

    private void initData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initData.()V", this);
            return;
        }
        qualificationPresenter = new LandlordAuthPresenter(this, ServiceInjector.getService(this, HouseQService.class));
        setPresenter(qualificationPresenter);
    }


    private void tryOpenCamera() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("tryOpenCamera.()V", this);
            return;
        }
        String[] params = new String[]{Manifest.permission.CAMERA};
        // The check runs again on each call, so after a grant onPermissionsGranted comes back here
        // and goes straight to the presenter.
        if (EasyPermissions.hasPermissions(this, params)) {
            // Have permission, do the thing!
            qualificationPresenter.startRealNameAuth((Context) this);
        } else {
            // Asks with the rationale string and code 120. The user's answer is handed to
            // EasyPermissions in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.txt_permission_camera), 120, params);
        }
    }

    /**
     * Posts the outcome with whatever name and number are stored, then finishes. Every path that
     * posts a result also closes the page.
     */
    private void setResultState(boolean isSuccess) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setResultState.(Z)V", this, new Boolean(isSuccess));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(FACE_AUTH_RESULT_DATA_EXTRA_KEY, isSuccess);
        bundle.putString(FACE_AUTH_RESULT_CREDENTIAL_NAME_EXTRA_KEY, credentialName);
        bundle.putString(FACE_AUTH_RESULT_CREDENTIAL_NUMBER_EXTRA_KEY, credentialNumber);
        EventBusHelper.postMessageWithBundle(182, bundle);
        finish();
    }

    /**
     * Works like setResultState(boolean) but also writes the gangao flag. Its only caller,
     * onAuthRealNameException, passes false and true.
     */
    private void setResultState(boolean isSuccess, boolean isGangao) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setResultState.(ZZ)V", this, new Boolean(isSuccess), new Boolean(isGangao));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(FACE_AUTH_RESULT_DATA_EXTRA_KEY, isSuccess);
        bundle.putString(FACE_AUTH_RESULT_CREDENTIAL_NAME_EXTRA_KEY, credentialName);
        bundle.putString(FACE_AUTH_RESULT_CREDENTIAL_NUMBER_EXTRA_KEY, credentialNumber);
        bundle.putBoolean(FACE_AUTH_RESULT_CREDENTIAL_GANGAO_PREMIT_EXTRA_KEY, isGangao);
        EventBusHelper.postMessageWithBundle(182, bundle);
        finish();
    }

    /**
     * These presenter callbacks do nothing past the $flashChange check, as do the other empty ones
     * below. Their events neither post a result nor finish.
     */
    public void onSaveNameAndCertificateNumberSucceed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSaveNameAndCertificateNumberSucceed.()V", this);
            return;
        }

    }

    public void onSaveNameAndCertificateNumberFailed(String s) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSaveNameAndCertificateNumberFailed.(Ljava/lang/String;)V", this, s);
            return;
        }

    }

    @Override
    public void onMerchantPhotoUploadSucceed(long photoId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMerchantPhotoUploadSucceed.(J)V", this, new Long(photoId));
            return;
        }

    }

    /**
     * Reports the token result, then starts real-name auth again through the presenter. The report
     * includes s and s2 but not s1.
     */
    public void onQueryLanvoNixTokenSucceed(String s, String s1, String s2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onQueryLanvoNixTokenSucceed.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, s, s1, s2);
            return;
        }
        // 获取到AnBanToken后进行实名认证
        String reportMsg = "appid=" + s + ", foreignBizId=" + s2;
        // The custom data is attached under this key to later ACRA reports. reportLog writes the
        // same text to the local TAV log.
        ACRA.getErrorReporter().putCustomData("AUTH_GET_ABTOKEN_SUCCESS", reportMsg);
        reportLog("AUTH_GET_ABTOKEN_SUCCESS", reportMsg);
        qualificationPresenter.startRealNameAuth((Context) this);
    }

    /**
     * A token failure toasts the message, reports it and posts a failed result.
     */
    public void onQueryLanvoNixTokenFailed(String s) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onQueryLanvoNixTokenFailed.(Ljava/lang/String;)V", this, s);
            return;
        }

        String reportMsg = "errorMsg=" + s;
        ACRA.getErrorReporter().putCustomData("AUTH_GET_ABTOKEN_FAIL", reportMsg);
        reportLog("AUTH_GET_ABTOKEN_FAIL", reportMsg);
        ToastMaker.makeText(this, s, Toast.LENGTH_SHORT).show();
        setResultState(false);
    }

    public void onNetError(String errMsg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Ljava/lang/String;)V", this, errMsg);
            return;
        }
        // Network errors toast the message and then end the flow as a failure.
        ToastMaker.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        setResultState(false);
    }

    @Override
    public void onAuthRealNameSucceed(String credentialNumber, String credentialName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAuthRealNameSucceed.(Ljava/lang/String;Ljava/lang/String;)V", this, credentialNumber, credentialName);
            return;
        }

        //需要储存好实名认证返回的身份证号和姓名
        this.credentialNumber = credentialNumber;
        this.credentialName = credentialName;
        // This log message records only whether the credential number and name are present.
        String reportMsg = "hasId=" + !TextUtils.isEmpty(credentialNumber) + ", hasName=" + !TextUtils.isEmpty(credentialName);
        ACRA.getErrorReporter().putCustomData("AUTH_REAL_NAME_SUCCESS", reportMsg);
        reportLog("AUTH_REAL_NAME_SUCCESS", reportMsg);
        // Live detection gets an empty first argument plus the number and name just stored.
        // setResultState later posts these same fields.
        qualificationPresenter.startLiveDetect(this, "", credentialNumber, credentialName);
    }

    @Override
    public void onAuthRealNameException(String credentialNumber, String credentialName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAuthRealNameException.(Ljava/lang/String;Ljava/lang/String;)V", this, credentialNumber, credentialName);
            return;
        }
        //需要储存好实名认证返回的身份证号和姓名
        this.credentialNumber = credentialNumber;
        this.credentialName = credentialName;
        //不后续进行人脸识别  直接返回
        setResultState(false, true);
    }

    @Override
    public void onAuthRealNameFailed(String errMsg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAuthRealNameFailed.(Ljava/lang/String;)V", this, errMsg);
            return;
        }
        //实名认证失败
        String reportMsg = "errorMsg=" + errMsg;
        ACRA.getErrorReporter().putCustomData("AUTH_REAL_NAME_FAIL", reportMsg);
        reportLog("AUTH_REAL_NAME_FAIL", reportMsg);
        // Unlike cancel, this path does not post a result or finish: the ID page stays open for
        // another try, and leaving it posts the result through cancel.
        ToastMaker.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthRealNameCancel(String errMsg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAuthRealNameCancel.(Ljava/lang/String;)V", this, errMsg);
            return;
        }

        //实名认证取消
        String reportMsg = "errorMsg=" + errMsg;
        ACRA.getErrorReporter().putCustomData("AUTH_REAL_NAME_CANCEL", reportMsg);
        reportLog("AUTH_REAL_NAME_CANCEL", reportMsg);
        // Cancel shows a fixed toast and does not display errMsg, which only goes into the
        // reports. It then ends the flow as a failure.
        ToastMaker.makeText(this, "取消认证", Toast.LENGTH_SHORT).show();
        setResultState(false);
    }


    @Override
    public void onLiveDetectSucceed(String requestBizNo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLiveDetectSucceed.(Ljava/lang/String;)V", this, requestBizNo);
            return;
        }

        //人脸检测成功
        String reportMsg = "requestBizNo=" + requestBizNo;
        ACRA.getErrorReporter().putCustomData("AUTH_FACE_SUCCESS", reportMsg);
        reportLog("AUTH_FACE_SUCCESS", reportMsg);
        // This is the only path that posts true. It carries the name and number stored earlier by
        // onAuthRealNameSucceed.
        setResultState(true);
    }

    @Override
    public void onLiveDetectFailed(String errMsg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLiveDetectFailed.(Ljava/lang/String;)V", this, errMsg);
            return;
        }
        //人脸检测失败
        if (!TextUtils.isEmpty(errMsg)) {
            ToastMaker.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            String reportMsg = "errorMsg=" + errMsg;
            ACRA.getErrorReporter().putCustomData("AUTH_FACE_FAIL", reportMsg);
            reportLog("AUTH_FACE_FAIL", reportMsg);
        }
        setResultState(false);
    }

    @Override
    public void onLiveDetectCancel(String errMsg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLiveDetectCancel.(Ljava/lang/String;)V", this, errMsg);
            return;
        }

        //人脸检测取消
        if (!TextUtils.isEmpty(errMsg)) {
            ToastMaker.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            String reportMsg = "errorMsg=" + errMsg;
            ACRA.getErrorReporter().putCustomData("AUTH_FACE_CANCEL", reportMsg);
            reportLog("AUTH_FACE_CANCEL", reportMsg);
        }
        setResultState(false);
    }

    /**
     * The page-status and content callbacks have empty bodies and leave the page as it is.
     */
    @Override
    public void setPageStatus(NetEnumPageStatus netPageStatus) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPageStatus.(Lcom/syvero/libs/base/m/enumeration/NetEnumPageStatus;)V", this, netPageStatus);
            return;
        }

    }

    @Override
    public void setPageStatus(NetEnumPageStatus netPageStatus, String message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPageStatus.(Lcom/syvero/libs/base/m/enumeration/NetEnumPageStatus;Ljava/lang/String;)V", this, netPageStatus, message);
            return;
        }

    }

    @Override
    public void setSuccessContent(HouseQualificationInfoModel houseQualificationInfoModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSuccessContent.(Lcom/syvero/house/publish/post/m/content/HouseQualificationInfoModel;)V", this, houseQualificationInfoModel);
            return;
        }

    }

    @Override
    public void setSuccessContent(HouseQualificationInfoModel data, int type) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSuccessContent.(Lcom/syvero/house/publish/post/m/content/HouseQualificationInfoModel;I)V", this, data, new Integer(type));
            return;
        }

    }

    /**
     * Static, so it can be called without an activity instance. It writes nothing when the
     * Application is null, and it catches and prints any Exception so a logging failure does not
     * reach the caller.
     */
    public static void reportLog(String tag, final String msg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("reportLog.(Ljava/lang/String;Ljava/lang/String;)V", tag, msg);
            return;
        }
        try {
            Application application = AppInsntance.getInstance().getApplication();

            if (application != null) {
                // Line format is millis*set*SyveRoAuth-tag-msg, for example
                // 1700000000000*set*SyveRoAuth-AUTH_FACE_FAIL-errorMsg=x.
                final String s = System.currentTimeMillis() + "*set*SyveRoAuth-" + tag + "-" + msg;
                TAVLog.getInstance(application).writeLog(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls BaseActivity.onCreate directly, skipping this class's override and its $flashChange
     * check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
