/*
 * Collects an optional display name and avatar after sign-up, then sends the registration using
 * details carried in the launching Intent. start packs those details as extras, and onCreate
 * inflates and injects the views, reads the extras back and wires the listeners. Tapping finish or
 * skip calls VerifyCodeRequester.completeRegistration with tag 14 and this activity as the
 * callback. onNetSuccess stores the returned user and red packet amount, but the screen only
 * closes when an EventBusHelper event of type 8 arrives. Most methods first read the static
 * $flashChange and, if it is set, hand the call to it and skip their own body.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.inject.ViewInjector;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.user;
import com.syvero.merchantcenter.personimageupload.BaseUploadPersonIconActivity;
import com.syvero.tutui.R;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.logout.DialogHelper;
import unnamed.Analytics;
import unnamed.EventBusHelper;
import com.syvero.project.router.UrlRouter;
import app.state.StoreCache;
import unnamed.Logger;
import com.syvero.project.router.RouterModel;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.base.core.CoreEvents;
import unnamed.VerifyCodeRequester;
import com.syvero.base.inject.InjectView;

/**
 * Serves as both the click listener for its four controls and the NetCallback for the registration
 * request, so the finish and skip paths both report back to the same onNetSuccess and onNetError
 * pair.
 */
@NBSInstrumented
public class CompleteUserInfoActivity extends BaseUploadPersonIconActivity implements View.OnClickListener, NetCallback {
    public static final long serialVersionUID = 5443549669061479603L;
    /**
     * When non-null, each method that reads it forwards its name, argument types and arguments to
     * this object instead of running its own body; being static, one value governs every instance.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Filled by ViewInjector.inject in onCreate from these numeric IDs; they stay null until that
     * call, so no code may use them earlier.
     */
    @InjectView(id = 2131297656)
    private FrameLayout avatarLayout;
    @InjectView(id = 2131298200)
    private CircleImageView avatarImage;
    @InjectView(id = 2131297354)
    private EditText inputText;
    @InjectView(id = 2131298583)
    private ImageView clearButton;
    @InjectView(id = 2131302797)
    private TextView skipButton;
    @InjectView(id = 2131302520)
    private TextView finishButton;
    @InjectView(id = 2131296912)
    private CircleLoadingView loadingView;

    /**
     * Not injected; initHeader looks it up with findViewById.
     */
    private TJCommonHeader topHeader;

    /**
     * Set by readIntentExtras and only forwarded to completeRegistration, never edited here; a
     * missing extra leaves its field null.
     */
    private String fromWhere;
    private String mobile;
    private String password;
    private String smsCode;
    private String inviteCode;
    private String channelCode;
    private String token;
    private String countryCode;
    /**
     * Only the skip path assigns this, through DialogHelper.attachCancelListener; both net
     * callbacks pass it to dismissDialog, so it is still null there if finish was the path taken.
     */
    private Dialog loadingDialog;
    /**
     * Holds the path from the avatar listener; read by the finish request and by InputWatcher when
     * deciding whether finish stays enabled. Null until an avatar is reported.
     */
    private String avatarUrl;
    private InputWatcher watcher;
    /**
     * Copied from the registration response in onNetSuccess; a value above zero makes the type-8
     * event open the main page and the success screen.
     */
    private float redPacketAmount;

    /**
     * Launches this screen for a result; the extra keys written here must match those read in
     * readIntentExtras, e.g. "sms_code" written here is read back into smsCode.
     */
    public static void start(Activity host, int requestCode, String fromWhere, String mobile, String password, String smsCode, String inviteCode, String
            channelCode, String token, String countryCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", host, new Integer(requestCode), fromWhere, mobile, password, smsCode,
                    inviteCode, channelCode, token, countryCode);
            return;
        }
        Intent intent = new Intent(host, CompleteUserInfoActivity.class);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("invite_code", inviteCode);
        intent.putExtra("channel_code", channelCode);
        intent.putExtra("token", token);
        intent.putExtra("country_code", countryCode);
        // The host receives the outcome under requestCode: RESULT_OK from onEvent, or the default
        // canceled result when the header back button finishes without setResult.
        host.startActivityForResult(intent, requestCode);
    }

    private void readIntentExtras() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        fromWhere = getIntent().getStringExtra("from_where");
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        smsCode = getIntent().getStringExtra("sms_code");
        inviteCode = getIntent().getStringExtra("invite_code");
        channelCode = getIntent().getStringExtra("channel_code");
        token = getIntent().getStringExtra("token");
        countryCode = getIntent().getStringExtra("country_code");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and activityCreateEndIns closes it at the end, so
        // the span covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492901);
        // Injection must follow setContentView because it resolves the IDs in the layout just set,
        // and initViews must come after it because it calls methods on the injected views.
        ViewInjector.inject(this);
        initHeader();
        readIntentExtras();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        topHeader = (TJCommonHeader) findViewById(R.id.top_header);
        topHeader.setBottomShadowVisible(true);
        // The header listener logs click "1" and closes the screen without setting a result.
        topHeader.setButtonsWithRightTitle(2131230844, new View.OnClickListener() {
            public static final long serialVersionUID = -8044291220656776543L;
            public static transient volatile FlashChange $flashChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                CompleteUserInfoActivity.accessTrackEvent(CompleteUserInfoActivity.this, "1", "返回");
                CompleteUserInfoActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "", null, "");
    }

    /**
     * Registers on the event bus here and unregisters in onDestroy, so each instance receives
     * onEvent between creation and destruction.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        EventBusHelper.register(this);
        setIsSyvero(true);
        // Finish starts disabled; InputWatcher or an avatar upload enables it later.
        finishButton.setEnabled(false);
        watcher = new InputWatcher();
        inputText.addTextChangedListener(watcher);

        avatarLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        loadingView.setParams(this, 4, 3, 3);
        // The listener set here receives the bitmap and path of an avatar; a null bitmap keeps the
        // old image but still stores the path and enables finish.
        setIRefreshPersonIconListener(new BaseUploadPersonIconActivity.RefreshPersonIconListener() {
            public static final long serialVersionUID = 3163074844133589546L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onIconUploaded(Bitmap bitmap, String path) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;)V", this, bitmap, path);
                    return;
                }
                if (bitmap != null) {
                    // Static access helpers reach the private fields from inside the anonymous
                    // class.
                    CompleteUserInfoActivity.accessAvatarImage(CompleteUserInfoActivity.this).setImageBitmap(bitmap);
                }
                CompleteUserInfoActivity.accessSetAvatarUrl(CompleteUserInfoActivity.this, path);
                CompleteUserInfoActivity.accessFinishButton(CompleteUserInfoActivity.this).setEnabled(true);
            }
        });
    }

    /**
     * One handler for the four controls registered in initViews, told apart by equals on the
     * clicked view.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view.equals(clearButton)) {
            // Clearing the text fires InputWatcher, which hides this button and disables finish
            // unless an avatar path is set.
            inputText.getText().clear();
        } else if (view.equals(avatarLayout)) {
            trackEvent("2", "头像");
            openCameraAndGalleryPopupWindow();
        } else if (view.equals(finishButton)) {
            trackEvent("3", "完成注册");
            // Finish disables itself and shows the spinner before sending, so further taps cannot
            // send again until onNetError re-enables it.
            finishButton.setEnabled(false);
            showLoading();
            // Sends the typed name and current avatarUrl with tag 14, the value onNetSuccess
            // checks before casting the response to LoginAccountContent.
            VerifyCodeRequester.completeRegistration(this, mobile, password, smsCode, inviteCode, channelCode, token, countryCode, avatarUrl, inputText.getText().toString(), 14, this);
        } else if (view.equals(skipButton)) {
            trackEvent("4", "暂不设置，直接登录");
            skipButton.setEnabled(false);
            // Skip sends only when DialogHelper.checkNetwork returns true; the request then
            // carries empty strings for avatar and name, and the loading dialog takes the place of
            // the inline spinner.
            if (DialogHelper.checkNetwork(this)) {
                loadingDialog = DialogHelper.attachCancelListener(loadingDialog, this, 14);
                VerifyCodeRequester.completeRegistration(this, mobile, password, smsCode, inviteCode, channelCode, token, countryCode, "", "", 14, this);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override // com.syvero.base.net.NetCallback
    public void onNetSuccess(Object object, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
        } else if (!isFinishing() && (Build.VERSION.SDK_INT < 17 || !isDestroyed())) {
            hideLoading();
            skipButton.setEnabled(true);
            DialogHelper.dismissDialog(loadingDialog);
            // The tag is the Integer 14 passed in onClick; any other tag only resets the loading
            // state.
            int requestType = ((Integer) tag).intValue();
            if (requestType == 14) {
                LoginAccountResponse.LoginAccountContent response = (LoginAccountResponse.LoginAccountContent) object;
                redPacketAmount = response.redpacketamount;
                int userId = response.userID;
                String token = response.userToken;
                // Builds the logged-in user from the response id and token, sets it on the
                // application and then clears StoreCache. Nothing here closes the screen; onEvent
                // does that.
                user u = new user(userId, token);
                SyveRoApplication.getInstance().setUser(u);
                StoreCache.clearStore();
            }
        }
    }

    /**
     * Opens the router path "main" with index 2, then RegSuccessActivity with the stored amount,
     * e.g. 5.0 passed through unchanged.
     */
    private void goToMain() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        UrlRouter.open(this, Uri.parse(new RouterModel.RouterModelBuilder().path("main").param("index", "2").build().toString()));
        RegSuccessActivity.startMe(this, redPacketAmount);
    }

    @Override // com.syvero.base.net.NetCallback
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
        } else if (!isFinishing() && (Build.VERSION.SDK_INT < 17 || !isDestroyed())) {
            hideLoading();
            finishButton.setEnabled(true);
            skipButton.setEnabled(true);
            DialogHelper.dismissDialog(loadingDialog);
            if (!TextUtils.isEmpty(error.errorMessage)) {
                ToastMaker.makeText((Context) this, (CharSequence) error.errorMessage, 1).show();
            } else {
                ToastMaker.makeText((Context) this, (CharSequence) "网络出错啦", 1).show();
            }
        }
    }

    /**
     * Only bus events of type 8 act here: the screen sets RESULT_OK (-1) and finishes, and only
     * when redPacketAmount is above zero does it also go to the main page. For example 0.0 just
     * returns to the host, while 3.5 opens main and the success screen.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbti$c;)V", this, event);
        } else if (event.getType() == 8) {
            setResult(-1);
            finish();
            if (redPacketAmount > 0.0f) {
                goToMain();
            }
        }
    }

    /**
     * Logout events are only logged; the screen stays open.
     */
    public void onEvent(CoreEvents.LogoutEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbev$b;)V", this, event);
        } else {
            Logger.debug(TAG, "onEvent:onUserLogout");
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Unregisters before super.onDestroy so no bus event reaches an activity being torn down.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * The spinner runs over the finish button, whose label is blanked while it spins; hideLoading
     * restores the label.
     */
    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        finishButton.setText("");
    }

    private void hideLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stop();
        finishButton.setText("完成注册");
    }

    /**
     * Sends a click record with a short id and a label; the ids used here are "1" to "4" for back,
     * avatar, finish and skip.
     */
    private void trackEvent(String refUid, String name) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, refUid, name);
        } else {
            Analytics.ClickTracker.track(this, refUid, name);
        }
    }

    /**
     * Only afterTextChanged has logic; the other two callbacks do nothing unless $flashChange is
     * set.
     */
    public class InputWatcher implements TextWatcher {
        public static final long serialVersionUID = -8886591176424069107L;
        public static transient volatile FlashChange $flashChange;

        /**
         * Created once, in initViews, and attached to the name field there.
         */
        private InputWatcher() {}

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
            }
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
            }
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                return;
            }
            // The clear button shows only while the field holds at least one character: typing "a"
            // shows it, deleting it hides it again.
            int size = CompleteUserInfoActivity.accessInputText(CompleteUserInfoActivity.this).getText().toString().length();
            if (size > 0) {
                CompleteUserInfoActivity.accessClearButton(CompleteUserInfoActivity.this).setVisibility(View.VISIBLE);
            } else {
                CompleteUserInfoActivity.accessClearButton(CompleteUserInfoActivity.this).setVisibility(View.INVISIBLE);
            }
            // Finish is enabled once either a nickname or an avatar has been provided
            boolean hasInput = StringUtils.hasInput(CompleteUserInfoActivity.accessInputText(CompleteUserInfoActivity.this));
            // Finish turns off only when both StringUtils.hasInput on the field and
            // StringUtils.hasText on avatarUrl return false; so after an avatar is uploaded,
            // deleting the name still leaves finish enabled.
            if (!hasInput && !StringUtils.hasText(CompleteUserInfoActivity.accessAvatarUrl(CompleteUserInfoActivity.this))) {
                CompleteUserInfoActivity.accessFinishButton(CompleteUserInfoActivity.this).setEnabled(false);
            } else {
                CompleteUserInfoActivity.accessFinishButton(CompleteUserInfoActivity.this).setEnabled(true);
            }
        }
    }

    /**
     * Records the key press for monitoring, then returns whatever the parent handling returns.
     */
    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle hook below brackets its super call with monitoring calls named after this
     * class.
     */
    @Override // android.app.Activity
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // android.app.Activity
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods call the parent versions directly, without the $flashChange check or
     * monitoring, so code holding this instance can run the parent behavior alone.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

    /**
     * Static accessors for private fields, used from the anonymous listeners and InputWatcher;
     * each checks $flashChange before touching the field.
     */
    public static CircleImageView accessAvatarImage(CompleteUserInfoActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CircleImageView) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/activity/CompleteUserInfoActivity;)Lcom/syvero/widget/CircleImageView;", activity);
        }
        return activity.avatarImage;
    }

    /**
     * Writes url into avatarUrl and returns it, so the caller gets back the value just stored.
     */
    public static String accessSetAvatarUrl(CompleteUserInfoActivity activity, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Lcom/syvero/hotel/business/login/activity/CompleteUserInfoActivity;Ljava/lang/String;)Ljava/lang/String;", activity, url);
        }
        activity.avatarUrl = url;
        return url;
    }

    public static void accessTrackEvent(CompleteUserInfoActivity activity, String refUid, String name) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/login/activity/CompleteUserInfoActivity;Ljava/lang/String;Ljava/lang/String;)V", activity, refUid, name);
        } else {
            activity.trackEvent(refUid, name);
        }
    }

    /**
     * Gives listeners the finish button so they can enable or disable it.
     */
    public static TextView accessFinishButton(CompleteUserInfoActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("b.(Lcom/syvero/hotel/business/login/activity/CompleteUserInfoActivity;)Landroid/widget/TextView;", activity);
        }
        return activity.finishButton;
    }

    public static EditText accessInputText(CompleteUserInfoActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EditText) change._access$dispatch("c.(Lcom/syvero/hotel/business/login/activity/CompleteUserInfoActivity;)Landroid/widget/EditText;", activity);
        }
        return activity.inputText;
    }

    public static ImageView accessClearButton(CompleteUserInfoActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("d.(Lcom/syvero/hotel/business/login/activity/CompleteUserInfoActivity;)Landroid/widget/ImageView;", activity);
        }
        return activity.clearButton;
    }

    /**
     * Returns null until an avatar listener call has stored a path.
     */
    public static String accessAvatarUrl(CompleteUserInfoActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("e.(Lcom/syvero/hotel/business/login/activity/CompleteUserInfoActivity;)Ljava/lang/String;", activity);
        }
        return activity.avatarUrl;
    }

}
