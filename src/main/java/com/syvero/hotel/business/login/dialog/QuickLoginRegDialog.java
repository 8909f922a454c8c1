/*
 * Runs a small login-or-register dialog whose pages sit in a ViewPager that only code can move:
 * phone entry, an optional image check and SMS code entry. The child fragments call back into this
 * dialog through ChangeFragmentListener to store the phone details and ask for a code. The
 * NetCallback results, told apart by request tag, pick the next page. A login event from the event
 * bus then starts a user-info request, and its success caches the profile, clears stored caches,
 * starts service tasks, tells the result listener and closes the dialog. Lifecycle and callback
 * methods first check the static change hook and hand off to it when it is set.
 */
package com.syvero.hotel.business.login.dialog;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.fragment.ImgVerifyFragment;
import com.syvero.hotel.business.login.fragment.LoginRegFragment;
import com.syvero.hotel.business.login.fragment.MsgVerifyFragment;
import com.syvero.hotel.business.login.model.response.ValidateCodeResponse;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import app.logout.DialogHelper;
import unnamed.CustomToastHelper;
import unnamed.DensityUtils;
import quicklogin.QuickLoginDismissListener;
import unnamed.EventBusHelper;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.lib.business.login.adapter.QuickLoginRegAdapter;
import app.state.StoreCache;
import quicklogin.ChangeFragmentListener;
import unnamed.PreferenceUtils;
import callback.ActivityCallbacks;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.UserAuthEvents;
import unnamed.VerifyCodeRequester;

/**
 * Acts as presenter and listener for its child pages and as the network callback for both requests
 * it sends, so every result comes back through onNetSuccess or onNetError.
 */
@NBSInstrumented
public class QuickLoginRegDialog extends BaseDialogFragment implements View.OnClickListener, ChangeFragmentListener, NetCallback {
    // Hotfix hook: when set, calls are routed to the patched implementation
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7207553316687011475L;

    /**
     * Serves both as the validate mode and as the request tag for code sending; the result
     * handlers compare the tag with it, and with 36 for the user-info request.
     */
    private static final int QUICK_CODE_LOGIN_REQUEST = EnumValidateMode.QuickCodeLogin.getValue();
    /**
     * Set in onAttach and used as the context for requests, toasts and service tasks; it is null
     * until the dialog is attached.
     */
    private Activity activity;
    private ImageView backButton;
    private ImageView closeButton;
    private View dialogView;
    private ViewPager viewPager;
    /**
     * Built over the shared fragments list, so it must be told with notifyDataSetChanged whenever
     * a page is added.
     */
    private QuickLoginRegAdapter pagerAdapter;
    /**
     * Pages in the order they were first needed; the login page is always index 0 because
     * setupPager adds it first. Later pages are appended, so their index varies: image page first
     * gives it 1 and the message page 2, otherwise the message page is 1. Navigation therefore
     * uses indexOf.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LoginRegFragment loginRegFragment;
    private MsgVerifyFragment msgVerifyFragment;
    /**
     * Holds the value setMobileInfo receives as zone, and is sent as the zone of each code
     * request.
     */
    private String account;
    private String phoneNumber;
    private String countryCode;
    private ImgVerifyFragment imgVerifyFragment;
    /**
     * Kept across user-info requests so the helper gets the previous dialog back each time.
     */
    private Dialog loadingDialog;
    private ActivityCallbacks resultListener;
    private int resultCode = -1;
    private QuickLoginDismissListener dismissListener;

    /** The screen told of a successful login, with the request code it is told. */
    public void setIQuickLoginSuccessInterface(ActivityCallbacks listener, int requestCode) {
        this.resultListener = listener;
        this.resultCode = requestCode;
    }

    /**
     * Stores the activity only after super.onAttach, so the hook path skips both steps.
     */
    @Override
    public void onAttach(Activity paramActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, paramActivity);
            return;
        }
        super.onAttach(paramActivity);
        activity = paramActivity;
    }

    /**
     * The order matters: initViews finds the views and registers on the event bus, setupPager then
     * needs viewPager and backButton, and bindClickListeners needs both buttons to be found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, bundle);
        }
        NBSFragmentSession
            .fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.login.dialog.QuickLoginRegDialog", container);
        dialogView = inflater.inflate(R.layout.layout_dialog_quick_login_reg, container, false);
        initViews(dialogView);
        setupPager();
        bindClickListeners();
        View localView = dialogView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.login.dialog.QuickLoginRegDialog");
        return localView;
    }

    /**
     * The no-title feature is requested before super.onActivityCreated, because the base class
     * sets the dialog's content there and a window feature cannot be requested after content is
     * set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        Window localWindow = getDialog().getWindow();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        localWindow.setWindowAnimations(R.style.dialog_center_animation);
        localWindow.requestFeature(Window.FEATURE_NO_TITLE);
        localWindow.clearFlags(131080);
        localWindow.setSoftInputMode(36);
        super.onActivityCreated(savedInstanceState);
        // Width is 74 percent of the screen, multiplied before dividing to keep integer precision:
        // a 1080 px screen gives 74 * 1080 / 100 = 799.
        int dialogWidth = 74 * DensityUtils.getScreenWidth() / 100;
        // Height is fixed at 250 dp, converted to pixels for the current density.
        int dialogHeight = DensityUtils.dpToPx(250.0F);
        localWindow.setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        // Balances the registration made in initViews on every view creation, so a recreated view
        // does not leave a stale subscriber.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
            return;
        }

        // The dismiss listener runs after the base dismiss handling and only when one has been
        // set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.ondismiss();
        }
    }

    /**
     * Registers on the event bus, finds the pager and the two title buttons, and fixes how the
     * pager reacts to touch and page changes.
     */
    private void initViews(View paramView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, paramView);
            return;
        }
        EventBusHelper.register(this);
        viewPager = ((ViewPager) paramView.findViewById(R.id.login_dialog_pager));
        backButton = ((ImageView) paramView.findViewById(R.id.login_dialog_title_back));
        closeButton = ((ImageView) paramView.findViewById(R.id.login_dialog_title_close));
        // Swallow touches so pages can only be switched in code
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8595329598180585121L;

            @Override
            public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                            this, paramAnonymousView, paramAnonymousMotionEvent);
                }
                // Returning true consumes every touch, so swiping cannot move between pages.
                return true;
            }
        });
        // The page-change callbacks only report the selected page to instrumentation; no paging
        // logic lives here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2061763954876892482L;

            @Override
            public void onPageScrollStateChanged(int state) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
                    return;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset),
                            new Integer(positionOffsetPixels));
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    /**
     * Creates the login page before the adapter so that the adapter starts with one page at index
     * 0.
     */
    private void setupPager() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // Also hides the back button, since the first page shown is the login page.
        ensureLoginRegFragment();
        pagerAdapter = new QuickLoginRegAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindClickListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }
        // Both buttons share this dialog's onClick, which tells them apart by identity.
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Back always returns to the login page, whichever page is showing; close dismisses the
        // whole dialog.
        if (v == backButton) {
            showLoginPage();
        } else if (v == closeButton) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Keeps the other pages in the list, so a later switch reuses them with their state.
     */
    public void showLoginPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        backButton.setVisibility(View.INVISIBLE);
        // Done before moving so the pager works with the current page count.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void dismissDlg() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        dismiss();
    }

    /**
     * Creates the image page on first use, then reloads its image on every call so each visit
     * shows a fresh image.
     */
    public void showImgVerifyPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        ensureImgVerifyFragment();
        imgVerifyFragment.loadImageCode();
        // The adapter must learn of a newly appended page before setCurrentItem targets its index;
        // otherwise the pager would not yet know that page exists.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(fragments.indexOf(imgVerifyFragment));
    }

    /**
     * Resends the code request with the image answer, using the account and country code stored
     * earlier by setMobileInfo.
     */
    @Override
    public void onImgVerifyOk(String code, String validateType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, code, validateType);
            return;
        }
        requestSendCode(account, countryCode, code, validateType);
    }

    /**
     * Same request as after the image check, but without image data; a server demand for an image
     * code then routes through onNetError to the image page.
     */
    @Override
    public void onRequestMsgCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        requestSendCode(account, countryCode, null, null);
    }

    /**
     * Only stores values; nothing is sent until a code is requested.
     */
    @Override
    public void setMobileInfo(String zone, String countryCode, String phone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, zone, countryCode, phone);
            return;
        }
        account = zone;
        phoneNumber = phone;
        this.countryCode = countryCode;
    }

    /**
     * The request is tagged QUICK_CODE_LOGIN_REQUEST, so its outcome arrives in onNetSuccess or
     * onNetError under that tag.
     */
    @Override
    public void requestSendCode(String zone, String countryCode, String imgCode, String verification) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    this, zone, countryCode, imgCode, verification);
            return;
        }
        VerifyCodeRequester.requestVerifyCode(activity, zone, imgCode, verification, EnumValidateMode.QuickCodeLogin.getValue(), null, null, countryCode, QUICK_CODE_LOGIN_REQUEST, this);

    }

    /**
     * Relies on the image page already existing, which holds once showImgVerifyPage has run.
     */
    public void refreshImgVerify() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        imgVerifyFragment.loadImageCode();
    }

    /**
     * Fills in the page's phone details and starts its countdown before the page is brought into
     * view.
     */
    public void showMsgVerifyPage(String msgInfo, String countryCode, String phoneNumber, boolean isRegistered) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V",
                    this, msgInfo, countryCode, phoneNumber, new Boolean(isRegistered));
            return;
        }
        ensureMsgVerifyFragment();
        msgVerifyFragment.setPhoneInfo(msgInfo, countryCode, phoneNumber, isRegistered);
        msgVerifyFragment.startCountDown();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(fragments.indexOf(msgVerifyFragment));
    }

    /**
     * The back button is hidden on the login page. The page is created at most once and gets this
     * dialog as its presenter.
     */
    private void ensureLoginRegFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }
        backButton.setVisibility(View.INVISIBLE);
        if (!fragments.contains(loginRegFragment) && loginRegFragment == null) {
            loginRegFragment = new LoginRegFragment();
            loginRegFragment.setPresenter(this);
            fragments.add(loginRegFragment);
        }
    }

    /**
     * The message page is the only one that shows the back button; it gets this dialog as its
     * verify listener.
     */
    private void ensureMsgVerifyFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }
        backButton.setVisibility(View.VISIBLE);
        if (!fragments.contains(msgVerifyFragment) && msgVerifyFragment == null) {
            msgVerifyFragment = new MsgVerifyFragment();
            msgVerifyFragment.setOnVerifyListener(this);
            fragments.add(msgVerifyFragment);
        }
    }

    /**
     * The image page hides the back button, so only close leaves it.
     */
    private void ensureImgVerifyFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.()V", this);
            return;
        }
        backButton.setVisibility(View.INVISIBLE);
        if (!fragments.contains(imgVerifyFragment) && imgVerifyFragment == null) {
            imgVerifyFragment = new ImgVerifyFragment();
            imgVerifyFragment.setPresenter(this);
            fragments.add(imgVerifyFragment);
        }
    }

    /**
     * Receives login events through the registration made in initViews and turns each one into a
     * user-info request.
     */
    public void onEventMainThread(UserAuthEvents.LoginEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEventMainThread.(Lbev$a;)V", this, event);
            return;
        }
        requestUserInfo();
    }

    /**
     * Sends nothing unless the helper allows it. The loading dialog and the request share tag 36,
     * which routes the response to the user-info branch of the result handlers.
     */
    public void requestUserInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        if (DialogHelper.shouldRequestUserInfo(activity)) {
            loadingDialog = DialogHelper.attachCancelListener(loadingDialog, activity, Integer.valueOf(36));
            DALManager.RequestUserInfo(activity, this, 36);
        }
    }

    /**
     * Results that arrive after the dialog is no longer visible are dropped, so no page or toast
     * is touched after dismissal.
     */
    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }
        if (!isVisible()) {
            return;
        }
        final Integer taskId = (Integer) tag;
        if (taskId == QUICK_CODE_LOGIN_REQUEST) {
            // The login page had shown loading while the code request ran; the result always
            // clears it first.
            loginRegFragment.hideLoading();
            ValidateCodeResponse.ValidateCodeContent content = (ValidateCodeResponse.ValidateCodeContent) result;
            CustomToastHelper.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).setGravity(17, 0, 0).show();
            // Builds the header text from the stored country code and phone number and passes the
            // server's isRegistered flag on to the message page.
            showMsgVerifyPage("验证码已发送至+" + countryCode + " " + phoneNumber, countryCode, account, content.isRegistered);
        } else if (taskId == 36) {
            DialogHelper.dismissDialog(loadingDialog);
            GetUserInfoResponse.UserInfoContent content = (GetUserInfoResponse.UserInfoContent) result;
            final UserInfo userInfo = content.userInfo;
            // With no user in the response the loader is gone but nothing is saved and the dialog
            // stays open.
            if (userInfo == null) {
                return;
            }
            // The same user object is saved under two config keys, and its role and credit fields
            // are copied into the app-wide instance.
            FavoriteConfig.save(EnumConfigType.UserInfoCache, userInfo);
            FavoriteConfig.save(EnumConfigType.UserSummary, userInfo);
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            StoreCache.clearStore();
            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
            // Starts follow-up tasks that load summaries for the newly logged-in user.
            SyveRoService.startTask(activity, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            SyveRoService.startTask(activity, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("userInfo", userInfo);
            // Other listeners get the user in a bundle under the key userInfo, posted with event
            // code 8.
            EventBusHelper.post(8, localBundle);
            // These stored cache entries are removed on each successful login, so no cached data
            // from before the login is reused.
            PreferenceUtils.remove("unit_cache_type");
            PreferenceUtils.remove("new_unit_cache_type");
            PreferenceUtils.remove("config_unit_cache_response");
            PreferenceUtils.remove("config_house_detail_info_cache");
            PreferenceUtils.remove("search_filter_cache_type");
            PreferenceUtils.remove("serach_filter_cache_ka_type");
            // A failure here is only printed; the login still completes.
            try {
                PreferenceUtils.putString("user_data", "name", userInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyveRoService.startTask(activity, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            DialogHelper.dismissLoading(activity);
            SyveRoApplication.getInstance().needLogin = false;
            CustomToastHelper.makeText(activity, "登录成功", Toast.LENGTH_SHORT).setGravity(17, 0, 0).show();
            // The listener gets the request code set with it (-1 when none was set).
            if (resultListener != null) {
                // The listener is told before dismiss, while the dialog is still attached.
                resultListener.onQuickLoginSuccess(resultCode);
            }
            dismiss();
        }
    }

    /**
     * Dropped when not visible. For the code request, three error codes are handled on their own
     * and return early: a needed image code opens the image page, an invalid mobile shows the
     * server message, and a wrong image code shows a toast and loads a new image.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
        if (!isVisible()) {
            return;
        }
        final Integer taskId = (Integer) tag;
        if (taskId == QUICK_CODE_LOGIN_REQUEST) {
            loginRegFragment.hideLoading();
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                showImgVerifyPage();
                return;
            } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                ToastMaker.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show();
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                ToastMaker.makeText(activity, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                refreshImgVerify();
                return;
            }
        } else if (taskId == 36) {
            // A failed user-info request hides its loader and clears the app's user before the
            // shared toast below.
            DialogHelper.dismissDialog(loadingDialog);
            SyveRoApplication.getInstance().setUser((user) null);
        }
        // Any error not handled above ends here. The server message is used only when the code is
        // at least -1 and the message is non-empty: code 0 with text shows that text, while code
        // -2 always shows the generic network message.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            ToastMaker.makeText(activity, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts fragment tracing before super.onCreate and closes that phase after it.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V",
					this, savedInstanceState);
			return;
		}
		NBSTraceEngine.startTracingInFragment(this
				.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

    /**
     * Reports the pause and the current visibility to instrumentation before the base pause runs.
     */
    @Override
public void onPause() {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("onPause.()V", this);
        return;
    }
    NBSFragmentSession.getInstance().fragmentSessionPause(
        this.getClass().getName(), this.isVisible());
    super.onPause();
}

    /**
     * Wraps super.onResume between begin and end instrumentation calls.
     */
    @Override
public void onResume() {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("onResume.()V", this);
        return;
    }
    NBSFragmentSession
        .fragmentSessionResumeBegin(
            this.getClass().getName(),
            "com.syvero.hotel.business.login.dialog.QuickLoginRegDialog");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(this.getClass()
            .getName(),
            "com.syvero.hotel.business.login.dialog.QuickLoginRegDialog");
}

    /**
     * Wraps super.onStart between start and end instrumentation calls.
     */
    @Override
public void onStart() {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("onStart.()V", this);
        return;
    }
    NBSFragmentSession
        .getInstance()
        .fragmentSessionStarted(this.getClass().getName(),
            "com.syvero.hotel.business.login.dialog.QuickLoginRegDialog");
    super.onStart();
    NBSFragmentSession
            .fragmentStartEnd(
                    this.getClass().getName(),
                    "com.syvero.hotel.business.login.dialog.QuickLoginRegDialog");
}

    /**
     * The super$ methods run the base-class versions directly, skipping both this class's
     * overrides and the hook check.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }
}
