/*
 * Acts as a login gate in front of the web landing page. On creation it either forwards its own
 * launch intent to SyveroWebViewLandingPage and finishes, or opens login with request code 11.
 * onActivityResult completes the gate: it forwards after a successful login and simply finishes
 * after a cancel. Results of background requests arrive in onCallbackFromThread, which caches user
 * info, posts event-bus messages for some codes, and reopens login when a session has expired.
 * Each override first defers to the static $flashChange hook.
 */
package com.syvero.hotel.base;

import com.syvero.hotel.SyveRoService;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.hy.browser.SyveroWebViewLandingPage;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.project.modle.AppInsntance;

import com.syvero.hotel.config.FavoriteConfig;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.CallbackTarget;

/**
 * 需要登录的Activity基类
 */
@TargetApi(11)
@NBSInstrumented
public class WebLoginRequiredActivity extends BaseActivity implements CallbackTarget {
    public static transient volatile FlashChange $flashChange;
   
	public static final long serialVersionUID = 5815370678104459143L;
	
	public NBSTraceUnit _nbs_trace;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// When the user is logged in, the same intent object, with all its extras, is retargeted
		// to the landing page, and this activity finishes at once.
		if (!SyveRoApplication.getInstance().isLoggedIn()) {
			gotoLoginPage();
		}
		else{
			Intent intent = getIntent();
			intent.setClass(this, SyveroWebViewLandingPage.class);
			startActivity(intent);
			finish();
		}
	
		
        NBSAppInstrumentation.activityCreateEndIns();
        return;
    }

	/**
	 * 转向登录页面
	 */
	@Override
	public void gotoLoginPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotoLoginPage.()V", this);
            return;
        }
		Intent intentLogin = new Intent(this, LoginMobileActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		// getClass() returns the runtime class, so subclass names are tested. A name containing
		// "Order", such as OrderPayActivity, hides third-party login unless the name also contains
		// "IntentionOrder".
		if(this.getClass().getName().contains("Order")&&!this.getClass().getName().contains("IntentionOrder"))
			bundle.putBoolean("extra_hide_third_part_login", true);
		bundle.putBoolean("extra_is_login_request_activity", true);
		intentLogin.putExtras(bundle);
		// The caller's extras are merged after the two flags, so an incoming extra with the same
		// key overrides them.
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			intentLogin.putExtras(intent.getExtras());
		}
		// Only the merged extras are passed on. Request code 11 is the value onActivityResult
		// matches when login returns.
		LoginMobileActivity.startMeForResult(this, intentLogin.getExtras(), 11);
	}

	

	@Override
	public void onCallbackFromThread(String result, int updateUiId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallbackFromThread.(Ljava/lang/String;I)V", this, result, new Integer(updateUiId));
            return;
        }
		// Id 36 is the user-info request. Any other id is parsed generically and checked only for
		// an expired login.
		if (updateUiId == 36) {
			responseModel respone = response.Get(result, EnumRequestType.GetUserInfo);
			// The checks run in order. A response with error code -10000 posts only the type-1024
			// event carrying the request URL, even if its monitor code is 999.
			if (respone.errorCode == -10000) {
				EventMessage message = new EventMessage();
				message.setType(1024);
				Bundle bundle = new Bundle();
				bundle.putString("url", EnumRequestType.GetUserInfo.getUrl());
				message.setData(bundle);
				EventBusHelper.getInstance().post(message);
			} else if (respone.monitorcode == 999) {
				EventMessage message = new EventMessage();
				message.setType(256);
				Bundle bundle = new Bundle();
				bundle.putString("host", respone.host);
				bundle.putInt("monitorcode", respone.monitorcode);
				message.setData(bundle);
				EventBusHelper.getInstance().post(message);
			} else {
				UserInfo userInfo = null;
				// Only error code 0 stores the user. It is cached under two config keys, its
				// fields are copied to AppInsntance, two summary tasks start, and RefreshForLogin
				// runs. Any other code does nothing.
				if (respone.errorCode == 0) {
					userInfo = (UserInfo) respone.content;
					FavoriteConfig.put(EnumConfigType.UserInfoCache, userInfo);
					FavoriteConfig.put(EnumConfigType.UserSummary, userInfo);
					AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
					AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
					AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
					AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
					AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
					SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
					SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
					RefreshForLogin();
				}
			}

		}else {
				responseModel respone = response.Get(result, EnumRequestType.None);
				// Either expired-login code clears the stored user and then reopens login.
				if (respone.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || respone.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
					SyveRoApplication.getInstance().setUser((user) null);
					gotoLoginPage();
				}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11 is handled. Other codes fall through after the superclass call.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 11) {
				// After a successful login, RefreshForLogin runs first, and then the gate forwards
				// and finishes exactly as onCreate does for a logged-in user.
				RefreshForLogin();
				Intent intent=getIntent();
				intent.setClass(this, SyveroWebViewLandingPage.class);
				startActivity(intent);
				finish();
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == 11) {
				// A cancelled login closes the gate without reaching the landing page.
				finish();
			}
		}
	}

	


    /**
	 * 从登录界面返回之后要做的刷新
	 */
    public void RefreshForLogin() {
        // Does nothing here beyond the hook check. It runs after login returns OK and after user
        // info loads, so a subclass can override it.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("RefreshForLogin.()V", this);
            return;
        }
	}


	@Override
	public void onCancelFromThread(String action, int updateUiId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancelFromThread.(Ljava/lang/String;I)V", this, action, new Integer(updateUiId));
            return;
        }

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
		// Reports the key press to the NBS agent, then lets the superclass handle it.
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
		// The lifecycle overrides wrap their superclass call between NBS begin and end calls.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	};


	@Override
	public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	
	@Override
	public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	};
	@Override
	public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	/**
	 * The super$ methods call the superclass directly and skip this class's override and hook
	 * check. For example, super$onCreate does not redirect to login.
	 */
	@Override
	public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
}
