/*
 * Runs a guest identity check for one house. Once camera permission is granted, licenses are
 * fetched online, then an ID card scan and a liveness check run in turn, and their images plus the
 * liveness delta are uploaded to the server. Control moves through startActivityForResult request
 * codes that onActivityResult dispatches on: 100 for the card scan, 102 for liveness and 103 for
 * app settings. License fetching and upload run on background threads and report back through
 * resultHandler's numbered messages, so view changes happen on the handler's thread. Captured data
 * builds up in authInfo across the two activity results and is uploaded only once every part is
 * present.
 */
package com.syvero.hotel.smartassistant.uas;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.syvero.hotel.smartassistant.base.BaseActivity;
import com.syvero.hotel.smartassistant.dal.EnumIOTFunction;
import com.syvero.hotel.smartassistant.dal.Response;
import com.syvero.hotel.smartassistant.uas.view.RotaterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.ImageCropUtils;
import unnamed.DialogUtils;
import unnamed.HttpUtils;
import unnamed.JsonUtils;
import unnamed.LicenseVerifier;
import unnamed.PermissionUtils;
import unnamed.R;
import app.state.UserSession;

public class UserAuthenticationActivity extends BaseActivity {

    private MediaPlayer mediaPlayer = null;

    private String houseId;
    private String deviceId;

    /**
     * Holds what the two capture steps produce: the card image from the scan result, and the delta
     * with the best and environment images from the liveness result.
     */
    class AuthInfo{
        public String delta;
        public byte[] idCardImage;
        public byte[] bestImage;
        public byte[] envImage;

        private AuthInfo() {}

        /**
         * True only when delta is non-empty and all three images are non-null; an empty delta
         * string fails the check just like a missing one.
         */
        public boolean isComplete(){
            return !TextUtils.isEmpty(delta) && bestImage != null && idCardImage != null && envImage != null;
        }
    }
    private AuthInfo authInfo;

    /**
     * Number of liveness failures allowed to restart the check before failure is shown; with 2, a
     * guest gets three attempts in total.
     */
    private int retryCount = 2;

    private static int cameraPermissionRequestCode = 150;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the activity. Codes: 0 licenses valid, 1 licenses rejected, 2 upload accepted,
     * 3 upload rejected or unreadable. Each branch dismisses the progress dialog first.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                dismissProgress();
                startIdCardScan();
            } else if (msg.what == 1) {
                dismissProgress();
                showToast("身份验证联网授权失败");
                finish();
            } else if (msg.what == 2) {
                dismissProgress();
                showResult(true);

            } else if (msg.what == 3) {
                dismissProgress();
                showResult(false);

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a house id there is nothing to authenticate against, since the upload sends it
        // as houseID, so the activity closes before any permission or license work starts.
        if(TextUtils.isEmpty(houseId)){
            showToast("房屋信息无效");
            finish();
            return;
        }

        //联网授权
        checkCameraPermission();
    }

    /**
     * Goes straight to license verification when the camera is already allowed; otherwise it asks,
     * and the flow continues in onPermissionsGranted or onPermissionsDenied.
     */
    private void checkCameraPermission(){
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if(PermissionUtils.hasPermissions(this, permissions)){
            //verify
            verifyLicenses();
        }else{
            String pmText = getString(R.string.txt_permission_uas);
            PermissionUtils.requestPermissions(this, pmText, cameraPermissionRequestCode, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(requestCode == cameraPermissionRequestCode){
            verifyLicenses();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if(requestCode == cameraPermissionRequestCode) {
            String pmText = getString(R.string.txt_permission_uas);
            // A plain denial, or missing rationale text, just closes the activity. Only a
            // permanent denial offers the settings dialog, because the system no longer shows the
            // permission prompt in that case.
            if( TextUtils.isEmpty(pmText) || !PermissionUtils.isPermanentlyDenied(this, perms)){
                finish();
                return;
            }
            //如果一直拒绝了相机权限就会弹出这个对话框
            DialogUtils.createConfirmDialog(context, pmText, getString(R.string.txt_permission_btn_setting),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens app settings with request code 103; onActivityResult re-runs
                            // the permission check when the user comes back.
                            startActivityForResult(ImageCropUtils.getAppSettingsIntent(context), 103);
                        }
                    }, getString(android.R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();

        }


    }

    @Override
    protected void parseIntent() {
        Intent intent = getIntent();
        if(intent != null){
            // The house id travels under the "id" extra, the same key that start() writes.
            houseId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uas_result);

        setTitleText("");
        titleBar.refresh();

        // The result panel stays hidden during the capture steps and is revealed by showResult.
        this.findViewById(R.id.l_result).setVisibility(View.GONE);

        this.findViewById(R.id.result_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAuthenticationActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        deviceId = AppEnvUtils.getDeviceId(this);
        authInfo = new AuthInfo();
    }

    /**
     * Shows a progress dialog, then, off the main thread, registers both license managers with the
     * verifier and fetches licenses for deviceId, which initData sets.
     */
    private void verifyLicenses() {
        showProgress(getString(R.string.text_uas_warranty_progress));
        // 联网授权
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                LicenseVerifier logNewVerify = new LicenseVerifier(context);

                IDCardQualityLicenseManager contextManager = new IDCardQualityLicenseManager(context);
                logNewVerify.register(contextManager);
                LivenessLicenseManager livenessManager = new LivenessLicenseManager(context);
                logNewVerify.register(livenessManager);
                logNewVerify.fetchLicense(deviceId);
                final long version = contextManager.a(); // 取在线授权里的版本
                // A value above 1 from the quality manager counts as authorized and leads to the
                // card scan through message 0; anything else posts 1, which shows an error and
                // closes.
                if(version > 1){
                    resultHandler.sendEmptyMessage(0);
                }else{
                    resultHandler.sendEmptyMessage(1);
                }
            }
        });
        thread.start();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled before the cancel check, so returning from settings always re-checks permission,
        // whatever result code settings returns, instead of closing the activity.
        if(requestCode == 103){
            checkCameraPermission();
            return;
        }

        // A cancelled card scan or liveness check ends the whole flow and passes the cancel on to
        // the caller.
        if (resultCode == Activity.RESULT_CANCELED) {
            //扫描被取消
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Only the card image is kept, and the liveness check starts right after a successful
            // scan.
            byte[] idcardImg = data.getByteArrayExtra("idcardImg");
            byte[] portraitImg = data.getByteArrayExtra("portraitImg");
            authInfo.idCardImage = idcardImg;
            startLivenessCheck();
            //扫描结束
        }else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // A result without the "success" extra counts as a success and falls through to
            // reading the images.
            if(!data.getBooleanExtra("success", true)) {
                //检测失败
                if (retryCount>0) {
                    retryCount--;
                    startLivenessCheck();
                }else{
                    showResult(false);
                }
                return;
            }

            String delta = data.getStringExtra("delta");
            byte[] bestImage = data.getByteArrayExtra("image_best");
            byte[] envImage = data.getByteArrayExtra("image_env");

            authInfo.delta = delta;
            authInfo.bestImage = bestImage;
            authInfo.envImage = envImage;

            // Uploads only when authInfo holds all four parts; a missing image or delta shows
            // failure without contacting the server.
            if(authInfo.isComplete()){
                uploadAuthentication();
            }else{
                showResult(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public void startIdCardScan(){
        Intent it=new Intent(context, IDCardScanActivity.class);
        it.putExtra("side", 0);
        it.putExtra("isvertical", true); // 设置方向，如果为true，则启动竖屏扫描界面
        startActivityForResult(it, 100);
    }

    public void startLivenessCheck(){
        Intent it2=new Intent(context, LivenessActivity.class);
        startActivityForResult(it2, 102);
    }

    /**
     * Launches the activity for one house; parseIntent reads the id back.
     */
    public static void start(Context context, String houseId){
        Intent it=new Intent(context,UserAuthenticationActivity.class);
        it.putExtra("id", houseId);
        context.startActivity(it);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sweeps the result ring from 0 to 100 over 600 ms in the success or failure colour, then
     * scales the status icon in. The icon stays invisible until the sweep ends, so it appears only
     * after the ring closes.
     */
    private void showResultAnimation(final boolean success) {
        //noinspection ConstantConditions
        final RotaterView rotater = (RotaterView) findViewById(R.id.result_rotater);
        int colour;
        if(success){
            colour = -11867989;
        }else{
            colour = -95086;
        }
        rotater.setColour(colour);
        final ImageView statusImage = (ImageView) findViewById(R.id.result_status);
        statusImage.setVisibility(View.INVISIBLE);
        statusImage.setImageResource(success ? R.drawable.result_success : R.drawable.result_failded);

        // ObjectAnimator drives RotaterView through its setProgress method, which redraws the arc
        // on each frame.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(rotater, "progress", 0, 100);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(600L);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the sweep finishes; the icon becomes visible as its scale animation
                // starts.
                Animation anim = AnimationUtils.loadAnimation(UserAuthenticationActivity.this, R.anim.scaleoutin);
                statusImage.startAnimation(anim);
                statusImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.start();
    }


    /**
     * Fills the result panel with the success or failure texts, shows the extra description only
     * on failure and switches the button label, then plays the ring animation. The button finishes
     * the activity in both cases.
     */
    public void showResult(boolean success) {
        this.findViewById(R.id.l_result).setVisibility(View.VISIBLE);
        //结果页面
        ImageView resultIv = (ImageView)this.findViewById(R.id.result_status);
        TextView resultTv = (TextView)this.findViewById(R.id.result_text_result);
        TextView descTv = (TextView)this.findViewById(R.id.result_text_desc);
        TextView button = (TextView)this.findViewById(R.id.result_next);

        if(success) {
            resultIv.setImageResource(R.drawable.result_success);
            resultTv.setText(getString(R.string.text_uas_result_success));

            descTv.setVisibility(View.GONE);
            button.setText(getString(R.string.text_uas_btn_ok));
        }
        else {
            resultIv.setImageResource(R.drawable.result_failded);
            resultTv.setText(getString(R.string.text_uas_result_fail));

            descTv.setVisibility(View.VISIBLE);
            descTv.setText(getString(R.string.text_uas_result_fail_desc));

            button.setText(getString(R.string.text_uas_btn_return));
        }

        showResultAnimation(success);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mediaPlayer){
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * Sends the session token, house id and delta as fields and the three captured images as
     * files, then reports through resultHandler with 2 for acceptance and 3 otherwise.
     */
    private void uploadAuthentication(){
        showUploadProgress();
        final Map data = new HashMap();
        data.put("tjToken", UserSession.getUserToken());
        data.put("houseID", houseId);
        data.put("delta", authInfo.delta);

        final Map files = new HashMap();
        files.put("image_best", authInfo.bestImage);
        files.put("image_env", authInfo.envImage);
        files.put("image_card", authInfo.idCardImage);

        // The upload blocks on the network, so it runs on its own thread and leaves all view work
        // to the handler.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String result = HttpUtils.uploadFiles(EnumIOTFunction.UserAuthentication.getUrl(), data, files);
                // An empty response is reported as an authentication failure.
                if (!TextUtils.isEmpty(result)) {
                    Response.UserAuthentication tempModel = null;
                    try {
                        tempModel = (Response.UserAuthentication) JsonUtils.fromJson(result, Response.UserAuthentication.class);

                    } catch (Exception e) {
                        logError(e.getMessage());
                    }

                    // A response that fails to parse is logged and treated like a rejection.
                    if (null == tempModel) {
                        Message message = new Message();
                        message.what = 3;
                        resultHandler.sendMessage(message);

                        return;
                    }

                    // Acceptance needs both a requestStatus other than -1 and a true data flag; if
                    // either is missing, failure is reported.
                    if( tempModel.requestStatus != -1 && tempModel.data){
                        Message message = new Message();
                        message.what = 2;
                        resultHandler.sendMessage(message);
                    }else{
                        Message message = new Message();
                        message.what = 3;
                        resultHandler.sendMessage(message);
                    }

                } else {
                    resultHandler.sendEmptyMessage(3);
                }
            }
        };

        thread.start();
    }
}
