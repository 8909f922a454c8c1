/*
 * Runs the phone-number registration screen. The user picks an area code, types a number, accepts
 * the privacy agreement and asks for an SMS code, then enters that code to move on to
 * SetPasswordActivity. Send requests go through SmsCodeRequester tagged TASK_ID_SEND_VERIFY_CODE
 * and come back in onNetSuccess or onNetError; these may open an image-code dialog or a hybrid
 * captcha whose result reaches onEvent and retries the send. User info fetched under task id 36,
 * or delivered by a login-success message, is written to caches and app state before the screen
 * finishes with RESULT_OK. currentPhone, token and the area-code label are shared across all these
 * paths.
 */
package com.syvero.lib.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.browser.HyWebManager;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.lib.business.login.R;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.lib.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.lib.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.WeixinLoginHelper;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.login.LoginHelper;

import unnamed.ToastUtils;

import app.logout.DialogHelper;
import loginutil.ImageCodeChecker;
import loginutil.LogParamBuilder;
import loginutil.SmsCodeRequester;

import login.ClickUtils;
import login.LoginStatistics;
import login.PrivacyAgreementDialog;

import app.config.ConfigCache;

import app.state.StoreCache;

import unnamed.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback and listener for the area, image-code, SMS-code
 * and phone-input widgets, so every result funnels back into the methods below.
 */
public class RegMobileActivity extends BaseActivity implements View.OnClickListener, NetCallback,
		AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener, MsgVerifyCodeDialog.MsgCodeCallback
		, SplitPhoneEditText.CurrentPhoneListener {
	/**
	 * When this is non-null, each method passes its signature string and arguments to it and
	 * returns that result, or just returns, without running its own body.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -5294809853984032548L;

	/**
	 * Tags send-code requests so onNetSuccess and onNetError can tell them apart from the
	 * user-info task 36. The same value is also passed as the validate mode.
	 */
	private static final int TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.Register.getValue();
	/**
	 * Request code given to SetPasswordActivity when the SMS code has been entered.
	 */
	private final int REQUEST_SET_PWD = 4;

	private CircleLoadingView clvLoading;

	private TJCommonHeader commonHeader;
	private TextView tvSubtitle;
	private LinearLayout llyAreaCode;
	private TextView tvAreaCode;
	private SplitPhoneEditText etMoBileInput;
	private TextView tvSendCode;
	private ImageView ivInputClear;
	private TextView tvInputErrorHint;
	private LinearLayout llyInviteCode;
	private EditText etInviteCode;
	private ImageView ivInviteHelp;
	private TextView tvRegWithInvite;
	private LoginPrivatelyView viewPrivately;

	private String channelCode;//渠道码
	/**
	 * Digits reported by the phone input's listener. Stays null until the first change arrives,
	 * which is why onAreaSelectOk checks for null before measuring it.
	 */
	private String currentPhone;
	private AreaSelectDialog mAreaSelectDialog;
	private ImgVerifyCodeDialog mImgVerifyCodeDialog;
	private MsgVerifyCodeDialog mMsgVerifyCodeDialog;
	private boolean isFavorite = false;
	private String mobile = "";
	private int bizCode = 0;
	/**
	 * smsToken from the last successful send. It is passed back on the next requestSendCode and
	 * handed on to SetPasswordActivity.
	 */
	private String token;
	/**
	 * Progress dialog returned by DialogHelper.attachCancelListener in getUserInfo; it is
	 * dismissed in both task-36 branches.
	 */
	private Dialog dialog;

	/**
	 * Opens the screen for a result with a channel code and favorite flag. CLEAR_TOP brings an
	 * existing instance forward rather than stacking a second one.
	 */
	public static void startMeForResult(Activity activity, int requestCode, String channelCode, boolean isFavorite) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("startMeForResult.(Landroid/app/Activity;ILjava/lang/String;Z)V", activity, requestCode, channelCode, isFavorite);
			return;
		}
		Intent intent = new Intent(activity, RegMobileActivity.class);
		intent.putExtra("channelCode", channelCode);
		intent.putExtra("extra_is_favorite", isFavorite);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startMe(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("startMe.(Landroid/content/Context;)V", context);
			return;
		}
		// NEW_TASK is added because the given Context may not be an Activity, and Android requires
		// that flag when starting an activity from a non-Activity context.
		Intent intent = new Intent(context, RegMobileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	private void getIntentData() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("getIntentData.()V", this);
			return;
		}
		// Neither starter in this class sets "Mobile" or "bizCode". When they are absent,
		// getStringExtra overwrites the "" default of mobile with null, and bizCode becomes -1.
		Intent intent = getIntent();
		if (null != intent) {
			channelCode = intent.getStringExtra("channelCode");
			isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
			mobile = intent.getStringExtra("Mobile");
			bizCode = intent.getIntExtra("bizCode", -1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}
		// Order matters here. Intent data must be read before init() so the passed mobile can
		// prefill the input, and initHeader() must find the views before initEvent() and init()
		// use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_act_reg_mobile);

		overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);

		getIntentData();
		initHeader();
		initEvent();
		init();
		LoginStatistics.reportEvent(llyAreaCode, "o_bnb_inn_register_app", "注册页", false);
	}

	@Override
	public void onDestroy() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onDestroy.()V", this);
			return;
		}
		// Balances the EventBusHelper.register call in init(), so this screen stops receiving the
		// onEvent and onEventMainThread calls once it is gone.
		EventBusHelper.unregister(this);
		super.onDestroy();
	}

	private void initHeader() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initHeader.()V", this);
			return;
		}
		commonHeader = findViewById(R.id.top_header);
		commonHeader.setBottomShadowVisible(true);
		// The left close icon just finishes the screen. The right "登录" title switches to the
		// mobile login screen, but a second tap arriving too soon after the first is dropped by
		// ClickUtils.isFastClick.
		commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 4630947590977604048L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				RegMobileActivity.this.finish();
			}
		}, "登录", new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = -4113518560620539046L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				if (ClickUtils.isFastClick()) {
					return;
				}
				RegMobileActivity.this.toLogin();
			}
		}, "");
		tvSubtitle = findViewById(R.id.tv_subtitle);
		llyAreaCode = findViewById(R.id.lly_area_code);
		tvAreaCode = findViewById(R.id.tv_area_code);
		etMoBileInput = findViewById(R.id.et_mobile_input);
		tvInputErrorHint = findViewById(R.id.tv_input_error_hint);
		ivInputClear = findViewById(R.id.iv_input_clear);
		llyInviteCode = findViewById(R.id.lly_invite_code);
		etInviteCode = findViewById(R.id.et_invite_code);
		ivInviteHelp = findViewById(R.id.iv_invite_help);
		tvSendCode = findViewById(R.id.tv_send_code);
		tvRegWithInvite = findViewById(R.id.tv_reg_with_invite);
		clvLoading = findViewById(R.id.clv_loading);
		viewPrivately = findViewById(R.id.view_login_privately);
		//目前设置为不可见
		tvRegWithInvite.setVisibility(View.GONE);
	}

	private void toLogin() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("toLogin.()V", this);
			return;
		}
		// Marks the login helper's activity as not ready for this screen, then replaces this
		// screen with LoginMobileActivity rather than stacking on top of it.
		LoginHelper.getInstance().setActivityReady(this, false);
		LoginMobileActivity.startMe(this, null);
		finish();
	}

	/**
	 * Reports whether the privacy box is ticked. If the layout lacks that view, it returns true so
	 * sending is not blocked.
	 */
	public boolean checkPrivately() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (boolean) change._access$dispatch("checkPrivately.()Z", this);
		}
		if (viewPrivately == null) {
			return true;
		} else {
			return viewPrivately.isPrivatelyAgreement();
		}
	}

	private void initEvent() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initEvent.()V", this);
			return;
		}
		llyAreaCode.setOnClickListener(this);
		ivInputClear.setOnClickListener(this);
		tvSendCode.setOnClickListener(this);
		tvRegWithInvite.setOnClickListener(this);
		ivInviteHelp.setOnClickListener(this);
	}

	private void init() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("init.()V", this);
			return;
		}
		// The send button starts disabled. Only getCurrentPhone or onAreaSelectOk enables it, once
		// the number length fits the area rule.
		EventBusHelper.register(this);
		tvSendCode.setEnabled(false);
		etMoBileInput.setCurrentPhoneListener(this);
		// Only a mobile that DialogHelper accepts is prefilled, and the cursor is then placed at
		// the end of the trimmed text.
		if (DialogHelper.isValidMobile(mobile)) {
			etMoBileInput.setText(mobile);
		}
		etMoBileInput.setSelection(etMoBileInput.getText().toString().trim().length());

		//地区选择器
		mAreaSelectDialog = new AreaSelectDialog();
		mAreaSelectDialog.setListener(this);
		//图形验证码
		mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
		mImgVerifyCodeDialog.setListener(this);

		//短信验证码对话框初始化
		mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
		mMsgVerifyCodeDialog.setOnMsgCodeDialogCallBack(this);
		mMsgVerifyCodeDialog.setFromWhere("reg_page");

		clvLoading.setParams(this, 4, 3, 3);
	}

	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
		TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		// Dispatches on which registered view was tapped.
		if (v.equals(ivInputClear)) {
			etMoBileInput.getText().clear();
		} else if (v.equals(tvRegWithInvite)) {
			llyInviteCode.setVisibility(View.VISIBLE);
			tvRegWithInvite.setVisibility(View.INVISIBLE);
		} else if (v.equals(llyAreaCode)) {
			// setAreaName is called after show() so the dialog can mark the code currently shown
			// in tvAreaCode.
			if (!mAreaSelectDialog.isAdded()) {
				mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
				mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());
			}
		} else if (v.equals(tvSendCode)) {
			// The keyboard is hidden before sending so it does not cover the dialogs that follow.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View _view = this.getWindow().getDecorView();
			imm.hideSoftInputFromWindow(_view.getWindowToken(), 0);
			if (checkPrivately()) {
				requestSendCode();
			} else {
				showPrivateDlg();
			}
		} else if (v.equals(ivInviteHelp)) {
			showInviteInfo();
		}
	}

	private void showPrivateDlg() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showPrivateDlg.()V", this);
			return;
		}
		// On confirm, the agreement box is ticked and a click on the send button is replayed 100
		// ms later. That replay re-enters onClick, where checkPrivately() now returns true and
		// requestSendCode() runs.
		PrivacyAgreementDialog.createDialog(this, new View.OnClickListener() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 1439928937261894278L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				viewPrivately.checkPrivatelyAgreement(true);
				viewPrivately.postDelayed(new Runnable() {
					public static transient volatile FlashChange $flashChange;
					public static final long serialVersionUID = -2529720819453942615L;

					@Override
					public void run() {
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch("run.()V", this);
							return;
						}
						tvSendCode.performClick();
					}
				}, 100);
			}
		}, null).show();
	}


	private void showInviteInfo() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showInviteInfo.()V", this);
			return;
		}
		DialogHelper.showConfirmDialog(this, getResources().getString(R.string.what_is_invite_code),
				getResources().getString(R.string.register_invite_info), "我知道了",
				215, null);
	}

	/**
	 * First send for the current number. The fourth string is the saved token (null before any
	 * success) and the fifth is empty. onImageVerificationInput fills those positions with the
	 * typed value and image token, while onRequestMsgCode passes both empty.
	 */
	private void requestSendCode() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("requestSendCode.()V", this);
			return;
		}
		LoginHelper.getInstance().endVisitorMode();
		btnLoadingStart();
		// substring(1) drops the first character of the area label, the "+" that onAreaSelectOk
		// prefixes. For "+86" it sends "86".
		SmsCodeRequester.requestSmsCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), token, "", EnumValidateMode.Register.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
	}

	@Override
	public void onNetSuccess(Object data, Object bindData) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, bindData);
			return;
		}
		// Late responses are ignored once the screen is finishing. isDestroyed() exists only from
		// API 17, so older devices skip that second check.
		if (isFinishing()) {
			return;
		}
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
		} else if (isDestroyed()) {
			return;
		}

		Integer taskId = (Integer) bindData;
		// Send succeeded. The image dialog and spinner are cleared, and the returned smsToken is
		// stored in token and given to the SMS dialog.
		if (taskId == TASK_ID_SEND_VERIFY_CODE) {
			if (mImgVerifyCodeDialog.isAdded()) {
				mImgVerifyCodeDialog.dismissAllowingStateLoss();
			}
			btnLoadingHide();

			SendSMSCodeResponse.SendSMSCodeContent mData = (SendSMSCodeResponse.SendSMSCodeContent) data;
			ToastUtils.show(this, "发送成功", Toast.LENGTH_SHORT);

			mMsgVerifyCodeDialog.setDlgTitle("输入短信验证码", "验证码已发送至" + tvAreaCode.getText() + " " + etMoBileInput.getText().toString());
			mMsgVerifyCodeDialog.setRegMobile(currentPhone, tvAreaCode.getText().toString().substring(1), mData.smsToken);
			mMsgVerifyCodeDialog.setBizCode(bizCode);
			mMsgVerifyCodeDialog.setSmsToken(mData.smsToken);
			token = mData.smsToken;
			// On a resend the SMS dialog is already showing, so it is reset instead of being shown
			// again.
			if (!mMsgVerifyCodeDialog.isAdded()) {
				mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
			} else {
				mMsgVerifyCodeDialog.resetDialog();
			}
		} else if (taskId == 36) {
			DialogHelper.dismissDialog(dialog);

			UserInfo userInfo = GetUserInfoResponse.userInfoOf(data);
			if (userInfo == null) {
				return;
			}
			/*
			 * 保存用户信息
			 */
			ConfigCache.saveConfig(EnumConfigType.UserInfoCache, userInfo);
			ConfigCache.saveConfig(EnumConfigType.UserSummary, userInfo);
			// After the user data is cached, app-wide role and credit state is set and the store
			// cache is cleared before any listeners are told.
			AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
			StoreCache.clearStore();

			//*****设置芝麻信用的状态********//
			AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
			AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
			AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
			AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
			// Asks subscribers to refresh the user summary, order summary and customer card data;
			// the bundle posted under code 8 carries the full UserInfo.
			SyveroServiceEventBus eventBus = new SyveroServiceEventBus();
			eventBus.setGetUserSummaryInfo(true);
			eventBus.setGetOrderSummaryInfo(true);
			eventBus.setGetCustomerCardInfo(true);
			EventBus.getDefault().post(eventBus);

			Bundle bundle = new Bundle();
			bundle.putSerializable("userInfo", userInfo);
			EventBusHelper.post(8, bundle);
			//清空缓存
			PreferenceUtils.clearPreference("unit_cache_type");
			PreferenceUtils.clearPreference("new_unit_cache_type");
			PreferenceUtils.clearPreference("search_filter_cache_type");
			PreferenceUtils.clearPreference("serach_filter_cache_ka_type");
			// A failure to save the mobile under user_data/name is only printed, so it cannot stop
			// the login from completing.
			try {
				PreferenceUtils.putString3("user_data", "name", userInfo.getMobile());
			} catch (Exception e) {
				e.printStackTrace();
			}

			SyveroServiceEventBus EBus = new SyveroServiceEventBus();
			EBus.setCheckFirstHouse(true);
			EventBus.getDefault().post(EBus);

			DialogHelper.dismissLoading(RegMobileActivity.this);
			LoginHelper.getInstance().unreadNoticeChecked = false;
			//通知跳转
			RegMobileActivity.this.onResultOkFinished();
		}
	}

	@Override
	public void onNetError(TJError error, Object bindData) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, bindData);
			return;
		}
		if (isFinishing()) {
			return;
		}
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
		} else if (isDestroyed()) {
			return;
		}

		// The spinner is hidden first, so every error path re-enables the normal send label.
		btnLoadingHide();
		Integer taskId = (Integer) bindData;
		if (taskId == TASK_ID_SEND_VERIFY_CODE) {

			LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(error != null ? error.errorMessage : "", "Register").toString());

			// Wrong image code: the image is refreshed and the screen returns without the generic
			// toast.
			if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
				Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
				if (mImgVerifyCodeDialog.isAdded()) {
					mImgVerifyCodeDialog.refreshCode();
				}
				return;
			} else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
				ImageCodeChecker.prepare(this, error.baseResponse, getClass().getName());
				if (ImageCodeChecker.verify(this, error.baseResponse)) {
					if (!mImgVerifyCodeDialog.isAdded()) {
						mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
					}
					return;
				} else {
					return;
				}
			} else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
				if (mImgVerifyCodeDialog.isAdded()) {
					mImgVerifyCodeDialog.dismissAllowingStateLoss();
				}
				tvInputErrorHint.setVisibility(View.VISIBLE);
				return;
			}
		}

		// A failed user-info fetch clears the current user, so no partial login is left in place.
		if (taskId == 36) {
			LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build("Get UserInfo fail", "Register").toString());
			DialogHelper.dismissDialog(dialog);
			LoginHelper.getInstance().setCurrentUser(null);
		}

		// Any code below -1, or an empty message, shows the generic network text. For example,
		// code -2 gives that text, while code -1 with message "X" shows "X".
		if (error.errorCode < -1 || !StringUtils2.isNotEmpty(error.errorMessage)) {
			Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	//电话区号选择完成回调
	@Override
	public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean mBean) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V", this, mBean);
			return;
		}
		// The label is always stored with a leading "+", which the substring(1) calls depend on.
		tvAreaCode.setText("+" + mBean.Code);

		// For +86 the number must be exactly 11 digits; for other areas it needs at least 6.
		// currentPhone may still be null if nothing has been typed yet.
		if ("+86".equals(tvAreaCode.getText().toString())) {
			tvSendCode.setEnabled(currentPhone != null && currentPhone.length() == 11);
		} else {
			tvSendCode.setEnabled(currentPhone != null && currentPhone.length() > 5);
		}
	}

	@Override
	public void getCurrentPhone(String currPhone) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, currPhone);
			return;
		}
		// Any edit hides the invalid-number hint. The clear icon follows whether the field has any
		// text at all.
		tvInputErrorHint.setVisibility(View.INVISIBLE);
		this.currentPhone = currPhone;
		if (etMoBileInput.getText().toString().length() > 0) {
			ivInputClear.setVisibility(View.VISIBLE);
		} else {
			ivInputClear.setVisibility(View.INVISIBLE);
		}

		// Same rule as onAreaSelectOk. With +86, 10 digits leave the button disabled and 11 enable
		// it; with +1, 6 digits are already enough.
		if ("+86".equals(tvAreaCode.getText().toString())) {
			tvSendCode.setEnabled(currPhone.length() == 11);
		} else {
			tvSendCode.setEnabled(currPhone.length() > 5);
		}
	}

	/*
	 * 输入图形验证码回调
	 */
	@Override
	public void onImageVerificationInput(String imgToken, String imgValue) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onImageVerificationInput.(Ljava/lang/String;Ljava/lang/String;)V", this, imgToken, imgValue);
			return;
		}
		// Retries the send with what the user typed in the image dialog and that dialog's token.
		// The response lands in the TASK_ID_SEND_VERIFY_CODE branches again.
		SmsCodeRequester.requestSmsCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), imgValue, imgToken, EnumValidateMode.Register.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
	}

	/*
	 * 重新请求短信验证码回调
	 */
	@Override
	public void onRequestMsgCode() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onRequestMsgCode.()V", this);
			return;
		}
		// Resend from the SMS dialog. Both the token and the image slots are passed empty.
		SmsCodeRequester.requestSmsCode(this, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), "", "", EnumValidateMode.Register.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
	}

	/*
	 * 确认验证结果回调
	 */
	@Override
	public void onMsgVerifyResult(String verifyCode) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onMsgVerifyResult.(Ljava/lang/String;)V", this, verifyCode);
			return;
		}
		/*
		 * 到设置密码页
		 */
		SetPasswordActivity.startMeForResult(this, REQUEST_SET_PWD, verifyCode, -1, currentPhone, "reg_set_pwd", etInviteCode.getText().toString().trim(), token,
				tvAreaCode.getText().toString().substring(1), channelCode);
		if (mMsgVerifyCodeDialog.isAdded()) {
			mMsgVerifyCodeDialog.dismissAllowingStateLoss();
		}
	}

	private void getConfigAsync() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("getConfigAsync.()V", this);
			return;
		}

		// Posts an event asking subscribers to check the config version.
		SyveroServiceEventBus eventBus = new SyveroServiceEventBus();
		eventBus.setCheckConfigVersion(true);
		EventBus.getDefault().post(eventBus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
		}
		// Back sets RESULT_CANCELED and finishes before the key is passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onResultCancelFinished();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onResultOkFinished() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onResultOkFinished.()V", this);
			return;
		}
		this.setResult(Activity.RESULT_OK);
		finish();
	}

	private void onResultCancelFinished() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onResultCancelFinished.()V", this);
			return;
		}
		// 处理返回键逻辑
		this.setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onEventMainThread(LoginSuccessMessage message) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onEventMainThread.(Lcom/syvero/lib/business/profile/model/LoginSuccessMessage;)V", this, message);
			return;
		}
		// The bundle carries the user under the key "messageInfo". Without one, the current user
		// is cleared rather than left half set.
		UserInfo userInfo = (UserInfo) message.messageInfo.getSerializable("messageInfo");
		if (null != userInfo) {
			// A login finished elsewhere is fed into the same path as a fetched user info, tagged
			// 36. That branch takes either a UserInfo, as passed here, or the fetched
			// GetUserInfoResponse.UserInfoContent.
			onNetSuccess(userInfo, 36);
		} else {
			LoginHelper.getInstance().setCurrentUser(null);
		}
	}

	public void onEventMainThread(WeixinAccessMessage message) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onEventMainThread.(Lcom/syvero/lib/business/profile/model/WeixinAccessMessage;)V", this, message);
			return;
		}

		// Only the authorization code is passed on; the openid is read but not used here.
		String code = message.messageInfo.getString("code");
		message.messageInfo.getString("openid");
		WeixinLoginHelper.onAuthCode(code);
	}

	public void onEventMainThread(CoreEvents.AppStateEvent event) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onEventMainThread.(Lcom/syvero/base/core/e$a;)V", this, event);
			return;
		}
		// Any app-state event triggers a fresh user-info fetch.
		getUserInfo();
	}

	public void getUserInfo() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("getUserInfo.()V", this);
			return;
		}
		// Nothing is sent when the network check fails. Otherwise the cancellable dialog is kept
		// in the field, and the request is tagged 36 so its reply takes the user-info branch.
		if (DialogHelper.checkNetwork(this)) {
			dialog = DialogHelper.attachCancelListener(dialog, this, 36);
			DALManager.RequestUserInfo(this, this, 36);
		}
	}

	private void btnLoadingStart() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("btnLoadingStart.()V", this);
			return;
		}
		// The spinner is drawn over the send button, so its label is blanked while a request is
		// pending; btnLoadingHide restores it.
		clvLoading.setVisibility(View.VISIBLE);
		clvLoading.start();
		tvSendCode.setText("");
	}

	private void btnLoadingHide() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("btnLoadingHide.()V", this);
			return;
		}
		clvLoading.setVisibility(View.INVISIBLE);
		clvLoading.stop();
		tvSendCode.setText("发送验证码");
	}

	public void onEvent(HybridEvent hybridEvent) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onEvent.(Lcom/syvero/hy/browser/model/HybridEvent;)V", this, hybridEvent);
			return;
		}
		// Only the captcha callback is handled. The top web page is closed first, and optString
		// yields "" for any field that is missing.
		if ("verify_code_callback".equals(hybridEvent.name)) {
			HyWebBaseActivity topActivity = HyWebManager.getInstance().getTopActivity();
			if (topActivity != null) {
				topActivity.finish();
			}
			JSONObject data = hybridEvent.data;
			String captchaToken = data.optString("token");
			String captchaValue = data.optString("value");

			String sessionId = data.optString("sessionId");
			String sig = data.optString("sig");
			String scene = data.optString("scene");
			String appkey = data.optString("appkey");
			String type = data.optString("type");
			String recognitionName = data.optString("recognitionName");
			String aliyunCaptchaJson = data.optString("aliyunCaptchaJson");
			// recognitionName must equal the class name this screen passed to
			// ImageCodeChecker.prepare. A callback meant for another screen is logged under
			// LOGIN_ALI_VERIFI_EXCEPTION and dropped.
			if (!getClass().getName().equals(recognitionName)) {
				org.acra.a_2.b().b("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "REGISTER").toString());
				LoginHelper.logLoginEvent("LOGIN_ALI_VERIFI_EXCEPTION", LogParamBuilder.build(recognitionName, "REGISTER").toString());
				return;
			}

			// Retries the send with the captcha session fields plus token and value, so the reply
			// again reaches the TASK_ID_SEND_VERIFY_CODE branches.
			SmsCodeRequester.requestSmsCode(this, aliyunCaptchaJson, sessionId, sig, scene, appkey, type, bizCode, currentPhone, tvAreaCode.getText().toString().substring(1), captchaToken, captchaValue, EnumValidateMode.Register.getValue(), TASK_ID_SEND_VERIFY_CODE, this);
		}
	}
}
