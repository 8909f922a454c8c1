/*
 * Runs a phone-number quick-login flow as a dialog whose pager, with scrolling turned off via
 * setScanScroll(false), switches between child pages: the login entry, an image-code check, an
 * SMS-code entry and a web verification page. Child pages call back through ChangeFragmentListener
 * methods such as setMobileInfo, onRequestMsgCode and onImgVerifyOk, and these lead into one SMS
 * request tagged TASK_ID_SEND_VERIFY_CODE. onNetSuccess and onNetError route on that tag and on
 * tag 36, the user-info request. A successful send stores smsToken and opens the SMS page; a
 * request for an image code opens the web page if the response carries a verify URL, else the
 * image page. An AppStateEvent starts the user-info request, whose success fills caches and app
 * state, posts refresh events, notifies the success callback and closes the dialog.
 */
package com.syvero.lib.business.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.BaseResponse;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.login.adapter.QuickLoginRegAdapter;
import com.syvero.lib.business.login.fragment.ImgVerifyFragment;
import com.syvero.lib.business.login.fragment.LoginRegFragment;
import com.syvero.lib.business.login.fragment.MsgVerifyFragment;
import com.syvero.lib.business.login.fragment.WebVerifyFragment;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.lib.business.login.model.response.SendSMSCodeResponse;
import com.syvero.lib.business.login.view.CustomViewPager;
import com.syvero.lib.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.lib.model.FinishTransferDealLoginEventBus;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.widget.SuccessToast;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.ToastUtils;

import callback.ActivityCallbacks;
import quicklogin.ChangeFragmentListener;
import app.logout.DialogHelper;
import loginutil.LogParamBuilder;
import quicklogin.QuickLoginDismissListener;
import loginutil.SmsCodeRequester;

import login.ClickUtils;

import unnamed.EventBusHelper;

import app.config.ConfigCache;
import app.login.LoginHelper;
import app.state.StoreCache;

import org.acra.ACRA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 极速登录注册父容器
 */
public class QuickLoginRegDialog extends BaseDialogFragment implements View.OnClickListener, NetCallback, ChangeFragmentListener {


    private View mRootView;

    private CustomViewPager mViewpagerQuick;

    private QuickLoginRegAdapter mQuickLoginRegAdapter;

    /**
     * Pages in the order they were first added. Each add method appends its page at most once, so
     * positions are found with indexOf rather than fixed numbers; only the login page is known to
     * sit at index 0.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Each page field stays null until its add method first runs, and the same instance is then
     * reused for the life of the dialog.
     */
    private LoginRegFragment mLoginRegFragment;

    private ImgVerifyFragment mImgVerifyFragment;

    private MsgVerifyFragment mMsgVerifyFragment;

    private ImageView mIvBackDlg;
    private ImageView mIvCloseDlg;

    /**
     * Tag for every SMS send. The same enum value is also passed as the validate mode, and the
     * network callbacks compare the tag against this value and against 36.
     */
    private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.QuickCodeLogin.getValue();

    /**
     * mobile and countryCode feed every SMS request; mobile344 is used only in the label shown on
     * the SMS page.
     */
    private String mobile;
    private String mobile344;
    private String countryCode;
    /**
     * Loading dialog returned by DialogHelper.attachCancelListener for the user-info request; the
     * tag-36 branches of both network callbacks dismiss it.
     */
    private Dialog dialog;
    private ActivityCallbacks iQuickLoginSuccessInterface;
    private QuickLoginDismissListener iQuickLoginInterface;
    private Activity mActivity;
    /**
     * Stays -1 unless a setter supplies an id; it is handed back unchanged to onQuickLoginSuccess.
     */
    private int callBackId = -1;
    /**
     * Business code passed with every SMS request; it is 9 inside the Syvero app and 2 otherwise.
     */
    private int bizCode = ClickUtils.isSyveroApp() ? 9 : 2;
    /**
     * Null until an SMS send succeeds; onOpenMsgVerify then passes it to the SMS page through
     * setParams.
     */
    private String smsToken;
    private WebVerifyFragment mWebVerifyFragment;
    /**
     * Set by onOpenWebVerify from the send-error content before the web page is created or
     * refreshed with it.
     */
    private String aliVerifyUrl;
    /**
     * Last recognitionName taken from a verify_code_callback event. onNetError reads it after a
     * failed send to decide whether to go back to the login page, and it keeps its value between
     * events.
     */
    private String recognitionName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for requests, toasts and dialogs, because the network callbacks run
        // outside any view.
        mActivity = activity;
    }

    public void setIQuickLoginSuccessInterface(ActivityCallbacks iQuickLoginSuccessInterface, int callBackId) {
        this.iQuickLoginSuccessInterface = iQuickLoginSuccessInterface;
        this.callBackId = callBackId;
    }

    /**
     * init and this method both end in setIQuickLoginSuccessInterface, which alone stores the
     * success callback and its id. The dismiss listener may be null, and onDismiss checks for
     * that.
     */
    public void setIQuickLoginInterface(ActivityCallbacks iQuickLoginSuccessInterface, QuickLoginDismissListener iQuickLoginInterface, int callBackId) {
        setIQuickLoginSuccessInterface(iQuickLoginSuccessInterface, callBackId);
        this.iQuickLoginInterface = iQuickLoginInterface;
    }

    public void init(ActivityCallbacks iQuickLoginSuccessInterface, QuickLoginDismissListener iQuickLoginInterface, int callBackId) {
        setIQuickLoginInterface(iQuickLoginSuccessInterface, iQuickLoginInterface, callBackId);
    }

    /**
     * fragment 创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.uc_dialog_quick_login_reg_main, container, false);

        // initView must run first: initData adds the login page, and that step uses the back arrow
        // and the pager found there. initEvent then attaches the click listeners.
        initView(mRootView);
        initData();
        initEvent();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom_in_animations);
        // requestFeature has to come before super.onActivityCreated, because the DialogFragment
        // super call sets the dialog's content view, and a window feature cannot be requested
        // after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Clearing these flags lets the dialog's inputs take focus and bring up the soft keyboard.
        // The soft input mode shows the keyboard on open and pans the window instead of resizing
        // it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onActivityCreated(savedInstanceState);
        // Applied after super so the size is not replaced. Width is 74% of the screen with integer
        // division, e.g. 1080 px gives 1080*74/100 = 799 px; height is a fixed 295 dp.
        window.setLayout(ScreenUtils.getScreenWidth() * 74 / 100, ScreenUtils.dp2px(295));
    }

    /****************************************************************************
     *
     * 界面初始化，绑定数据，监听事件逻辑
     *
     ****************************************************************************/

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, so event handlers only run while the view
        // exists.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismiss, including the one after a successful login, before the optional
        // dismiss listener is told.
        EventBus.getDefault().post(new FinishTransferDealLoginEventBus(true));
        if (null != iQuickLoginInterface) {
            iQuickLoginInterface.ondismiss();
        }
    }


    private void initView(View view) {
        // Registering here lets onEventMainThread and onEvent receive events from the moment the
        // view is built.
        EventBusHelper.register(this);
        mViewpagerQuick = (CustomViewPager) view.findViewById(R.id.viewpager_quick_login);
        mIvBackDlg = (ImageView) view.findViewById(R.id.iv_back_dlg);
        mIvCloseDlg = (ImageView) view.findViewById(R.id.iv_close_dlg);
        //禁止viewpager滑动
        mViewpagerQuick.setScanScroll(false);
        // The listener does nothing; pages change through the setCurrentItem calls in
        // onBackToLogin and the onOpen methods.
        mViewpagerQuick.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void initData() {
        // The login page is added before the adapter is built, so it takes index 0, which
        // onBackToLogin relies on.
        addQuickLoginRegFragment();


        // Later pages are appended to this same list object, and each append is followed by
        // notifyDataSetChanged before the pager moves to the new page.
        mQuickLoginRegAdapter = new QuickLoginRegAdapter(getChildFragmentManager(), fragmentList);

        mViewpagerQuick.setAdapter(mQuickLoginRegAdapter);
    }


    private void initEvent() {
        mIvBackDlg.setOnClickListener(this);
        mIvCloseDlg.setOnClickListener(this);
    }


    /****************************************************************************
     *
     * 点击事件
     *
     ****************************************************************************/

    @Override
    public void onClick(View v) {
        if (v == mIvBackDlg) {
            //返回登录注册
            onBackToLogin();
        } else if (v == mIvCloseDlg) {
            //关闭弹窗
            dismiss();
        }
    }

    /**
     * 返回登录注册
     */
    public void onBackToLogin() {
        // The other pages stay in fragmentList, so opening them again reuses the existing
        // instances.
        mIvBackDlg.setVisibility(View.INVISIBLE);
        mQuickLoginRegAdapter.notifyDataSetChanged();
        mViewpagerQuick.setCurrentItem(0);

    }


    /**
     * 关闭dialog
     */
    @Override
    public void dismissDlg() {
        dismiss();
    }


    /**
     * 开启验证条件窗口
     */
    public void onOpenImgVerify() {
        // Creates the page on first use, clears its old input, and tells the adapter about the
        // change before moving. The pager then knows the new page count when setCurrentItem asks
        // for the new index.
        addImgVerifyFragment();

        mImgVerifyFragment.resetInput();

        mQuickLoginRegAdapter.notifyDataSetChanged();
        mViewpagerQuick.setCurrentItem(fragmentList.indexOf(mImgVerifyFragment));
    }


    /**
     * 用户验证成功,获取验证码
     *
     * @param imgCode
     * @param imgToken
     */
    @Override
    public void onImgVerifyOk(String imgCode, String imgToken) {
        // Sends with the mobile and country code saved earlier by setMobileInfo, plus the image
        // code and token the page produced.
        requestSendCode(mobile, countryCode, imgCode, imgToken);
    }

    @Override
    public void onRequestMsgCode() {
        // A resend from the SMS page carries no image code or token.
        requestSendCode(mobile, countryCode, null, null);
    }

    /**
     * 保存手机号信息
     */
    @Override
    public void setMobileInfo(String mobile, String countryCode, String mobile344) {
        this.mobile = mobile;
        this.mobile344 = mobile344;
        this.countryCode = countryCode;
    }

    /**
     * 请求发送短信验证码
     *
     * @param mobile
     * @param countryCode
     * @param imgCode
     * @param imgToken
     */
    @Override
    public void requestSendCode(String mobile, String countryCode, String imgCode, String imgToken) {
        // The result comes back to this dialog's onNetSuccess or onNetError, tagged
        // TASK_ID_SEND_VERIFY_CODE.
        SmsCodeRequester.requestSmsCode(mActivity, bizCode, mobile, countryCode, imgCode, imgToken, EnumValidateMode.QuickCodeLogin.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
    }


    /**
     * 用户验证失败
     */
    public void onImgVerifyFail() {
        // The image page may never have been created, for example when the send went through the
        // web page; in that case nothing is reloaded.
        if (null != mImgVerifyFragment) {
            mImgVerifyFragment.requestCodeImg();
        }
    }


    /**
     * 开启手机验证窗口
     *
     * @param currentLogin
     * @param countryCode
     * @param mobile
     * @param isBound
     */
    public void onOpenMsgVerify(String currentLogin, String countryCode, String mobile, boolean isBound) {
        addMsgVerifyFragment();
        // Passes the smsToken from the latest successful send; if no send has succeeded yet, that
        // is null.
        mMsgVerifyFragment.setParams(currentLogin, countryCode, mobile, isBound, bizCode, smsToken);

        mMsgVerifyFragment.resetInput();

        mQuickLoginRegAdapter.notifyDataSetChanged();
        mViewpagerQuick.setCurrentItem(fragmentList.indexOf(mMsgVerifyFragment));
    }


    /******************************************************************additem***********************************************************/

    /**
     * 添加登录注册fragment
     */
    private void addQuickLoginRegFragment() {
        // The back arrow is made visible only by addMsgVerifyFragment. Every other add method and
        // onBackToLogin hide it, so it appears only on the SMS-code page.
        mIvBackDlg.setVisibility(View.INVISIBLE);

        // The page is only ever added as a non-null object, so the list never holds null. The null
        // check alone therefore decides whether to create and append it, and it can happen only
        // once.
        if (!fragmentList.contains(mLoginRegFragment) && null == mLoginRegFragment) {
            mLoginRegFragment = new LoginRegFragment();
            mLoginRegFragment.setListener(this);

            fragmentList.add(mLoginRegFragment);
        }
    }


    /**
     * 添加验证码fragment
     */
    private void addMsgVerifyFragment() {
        mIvBackDlg.setVisibility(View.VISIBLE);

        if (!fragmentList.contains(mMsgVerifyFragment) && null == mMsgVerifyFragment) {
            mMsgVerifyFragment = new MsgVerifyFragment();
            mMsgVerifyFragment.setListener(this);

            fragmentList.add(mMsgVerifyFragment);
        }
    }


    /**
     * 添加验证图片fragment
     */
    private void addImgVerifyFragment() {
        mIvBackDlg.setVisibility(View.INVISIBLE);

        if (!fragmentList.contains(mImgVerifyFragment) && null == mImgVerifyFragment) {
            mImgVerifyFragment = new ImgVerifyFragment();
            mImgVerifyFragment.setListener(this);

            fragmentList.add(mImgVerifyFragment);
        }
    }

    /**
     * h5 验证页面
     */
    private void addWebVerifyFragmnet() {
        mIvBackDlg.setVisibility(View.INVISIBLE);

        if (!fragmentList.contains(mWebVerifyFragment) && null == mWebVerifyFragment) {
            mWebVerifyFragment = new WebVerifyFragment();
            // Unlike the other pages, this one gets no listener. Its result arrives as a
            // HybridEvent that onEvent handles.
            mWebVerifyFragment.setVerifyUrl(aliVerifyUrl);

            fragmentList.add(mWebVerifyFragment);
        } else {
            // On later calls the existing page takes the new URL and refreshes, so a fresh
            // challenge loads without adding a second page.
            if (null != mWebVerifyFragment) {
                mWebVerifyFragment.setVerifyUrl(aliVerifyUrl);
                mWebVerifyFragment.refresh();
            }

        }
    }


    /****************************************************************************
     *
     * 数据逻辑
     *
     ****************************************************************************/


    public void onEventMainThread(CoreEvents.AppStateEvent event) {
        // Any AppStateEvent received while the view exists starts the user-info request.
        getUserInfo();
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // When DialogHelper.shouldRequestUserInfo says no, nothing is requested and the dialog
        // stays open. Both the loading dialog and the request use tag 36, which the network
        // callbacks route on.
        if (DialogHelper.shouldRequestUserInfo(mActivity)) {
            dialog = DialogHelper.attachCancelListener(dialog, mActivity, 36);
            DALManager.RequestUserInfo(mActivity, this, 36);

        }
    }


    @Override
    public void onNetSuccess(Object response, final Object requestTag) {

        // A result that arrives after the dialog is hidden or gone is dropped, so no page or toast
        // is touched.
        if (!isVisible()) return;
        // Every request made here passes an int tag, which is boxed and cast back to Integer here.
        int taskId = (Integer) requestTag;

        if (taskId == TASK_ID_SEND_VERIFY_CODE) {
            // The login page always exists, since initData adds it before any request can be sent.
            mLoginRegFragment.loginBtnLoadingHide();

            SendSMSCodeResponse.SendSMSCodeContent content = (SendSMSCodeResponse.SendSMSCodeContent) response;
            ToastUtils.show(getContext(), "发送成功", Toast.LENGTH_SHORT);
            // Stored before onOpenMsgVerify so that setParams receives the new token.
            smsToken = content.smsToken;

            // The label is the sent-to text, then "+", the country code, a space and mobile344;
            // isBound is always false on this path.
            onOpenMsgVerify("验证码已发送至+" + countryCode + " " + mobile344, countryCode, mobile, false);
        } else if (taskId == 36) {
            DialogHelper.dismissDialog(dialog);
            UserInfo userinfo = ((GetUserInfoResponse.UserInfoContent) response).userInfo;
            // With no user info the flow stops after hiding the loading dialog: no caches change,
            // no callback fires and the dialog stays open.
            if (userinfo == null) return;
            // The same object is cached under two config keys, and the role is stored as the
            // string form of shiftUser.
            ConfigCache.put(EnumConfigType.UserInfoCache, userinfo);
            ConfigCache.put(EnumConfigType.UserSummary, userinfo);
            AppInsntance.getInstance().setRole(String.valueOf(userinfo.shiftUser));
            StoreCache.clearStore();
            AppInsntance.getInstance().setzMXYStatus(userinfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userinfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userinfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userinfo.getCustomerAccountFlag());
            SyveroServiceEventBus orderSyveroServiceEventBus = new SyveroServiceEventBus();
            orderSyveroServiceEventBus.setGetUserSummaryInfo(true);
            orderSyveroServiceEventBus.setGetOrderSummaryInfo(true);
            orderSyveroServiceEventBus.setGetCustomerCardInfo(true);
            EventBus.getDefault().post(orderSyveroServiceEventBus);


            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userinfo);
            // The user info goes out in a Bundle under the key "userInfo" with event code 8,
            // separately from the greenrobot events.
            EventBusHelper.post(8, bundle);
            //清空酒店缓存
            PreferenceUtils.clearPreference("unit_cache_type");
            PreferenceUtils.clearPreference("new_unit_cache_type");
            PreferenceUtils.clearPreference("config_unit_cache_response");
            // 清空房屋详情缓存
            PreferenceUtils.clearPreference("config_house_detail_info_cache");
            // 清空搜索筛选缓存
            PreferenceUtils.clearPreference("search_filter_cache_type");
            PreferenceUtils.clearPreference("serach_filter_cache_ka_type");
            // A failure to save the mobile is only printed, and the login steps below still run.
            try {
                PreferenceUtils.putString3("user_data", "name", userinfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A separate event with only checkFirstHouse set, posted after the caches are cleared.
            SyveroServiceEventBus bus = new SyveroServiceEventBus();
            bus.setCheckFirstHouse(true);
            EventBus.getDefault().post(bus);
            DialogHelper.dismissLoading(mActivity);
            LoginHelper.getInstance().unreadNoticeChecked = false;
            SuccessToast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT)
                    .setGravity(Gravity.CENTER, 0, 0).show();
            // The success callback runs before the dialog closes, with the id given to the
            // setters.
            if (iQuickLoginSuccessInterface != null) {
                iQuickLoginSuccessInterface.onQuickLoginSuccess(callBackId);
            }

            // dismissAllowingStateLoss avoids the exception that dismiss() throws once state is
            // saved. It runs only while the activity exists and is not finishing.
            if ((null != mActivity) && !(mActivity.isFinishing())) {

                dismissAllowingStateLoss();
            }

        }

    }

    @Override
    public void onNetError(TJError error, Object requestTag) {
        if (!isVisible()) return;
        int taskId = (Integer) requestTag;

        if (taskId == TASK_ID_SEND_VERIFY_CODE) {

            // The login button spinner is hidden for every failed send, whichever branch follows.
            mLoginRegFragment.loginBtnLoadingHide();

            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                // onOpenWebVerify returns false only when it opened the web page, so the image
                // page is the fallback. The return skips the generic toast below.
                if (onOpenWebVerify(error.baseResponse)) {
                    onOpenImgVerify();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                Toast.makeText(mActivity, error.errorMessage, Toast.LENGTH_LONG).show();
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(mActivity, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                // After a wrong image code, a new image is requested so the user retries with
                // fresh input.
                onImgVerifyFail();
                return;
            }
        } else if (taskId == 36) {
            DialogHelper.dismissDialog(dialog);
            // A failed user-info request clears the current user, then falls through to the
            // generic toast.
            LoginHelper.getInstance().setCurrentUser((user) null);
        }
        // A server message is shown when the code is at least -1 and the message is not empty. For
        // example, code -2 or an empty message shows the fixed network-error text. Send errors not
        // handled above also end up here.
        if (error.errorCode >= -1 && StringUtils2.isNotEmpty(error.errorMessage)) {
            Toast.makeText(mActivity, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, "网络出错啦", Toast.LENGTH_LONG).show();
        }


        // A failed send that started from the web page returns to the login page. recognitionName
        // still holds the value from the last callback event.
        if (taskId == TASK_ID_SEND_VERIFY_CODE && "WebVerifyFragment".equals(recognitionName)) {
            onBackToLogin();
        }
    }

    /**
     * 滑动验证回调
     *
     * @param event
     */
    public void onEvent(HybridEvent event) {
        // Only the verify_code_callback event is handled. optString gives an empty string for any
        // missing key.
        if ("verify_code_callback".equals(event.name)) {
            JSONObject json = event.data;
            String token = json.optString("token");
            String value = json.optString("value");

            //阿里云极速验证回调
            String sessionId = json.optString("sessionId");
            String sig = json.optString("sig");
            String scene = json.optString("scene");
            String appkey = json.optString("appkey");
            String type = json.optString("type");
            recognitionName = json.optString("recognitionName");
            String aliyunCaptchaJson = json.optString("aliyunCaptchaJson");
            // Any other recognitionName, including an empty one, is only logged to ACRA custom
            // data and the login event log, and no SMS is sent.
            if (!"WebVerifyFragment".equals(recognitionName)) {
                ACRA.getErrorReporter().putCustomData("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "FAST_LOGIN").toString());
                LoginHelper.logLoginEvent("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "FAST_LOGIN").toString());
            } else {
                // Sends the SMS with the captcha fields plus the token and value, under the usual
                // tag, so the result takes the same success and error paths.
                SmsCodeRequester.requestSmsCode(mActivity, aliyunCaptchaJson, sessionId, sig, scene, appkey, type, bizCode, mobile, countryCode, token, value, EnumValidateMode.QuickCodeLogin.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
            }
        }
    }

    /**
     * 需要阿里云滑动验证时打开网页验证页面
     *
     * @param response
     * @return 未打开网页验证时返回 true
     */
    public boolean onOpenWebVerify(BaseResponse response) {
        // Returning true tells onNetError to open the image page instead.
        if (null == response) {
            return true;
        }
        try {
            // Content of any other type throws here; the catch prints it, and the method returns
            // true.
            SendSMSCodeResponse.SendSMSCodeContent content = (SendSMSCodeResponse.SendSMSCodeContent) response.getContent();
            if (null == content) return true;
            int aliyunVerifyType = content.getAliyun();
            String appkey = content.getAppkey();
            String scene = content.getScene();
            String type = content.getType();
            aliVerifyUrl = content.getUrl();
            // The web page opens only when the flag is 1 and the URL is non-empty. For example,
            // flag 0 or an empty URL returns true, and the image page opens.
            if (aliyunVerifyType == 1 && !TextUtils.isEmpty(aliVerifyUrl)) {

                addWebVerifyFragmnet();

                mQuickLoginRegAdapter.notifyDataSetChanged();
                mViewpagerQuick.setCurrentItem(fragmentList.indexOf(mWebVerifyFragment));

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
