/*
 * Decides, from the launch extras and the login state, which customer-service page to open, and
 * then finishes itself. onCreate reads "msg", "url" and "needcheck". When needcheck is set, it may
 * route straight to a web page or to the customerService page; otherwise it calls startKF. startKF
 * opens the page when the user is logged in, or starts a login flow tied to request code 12. Login
 * success re-enters through onQuickLoginSuccess, and cancelling finishes the activity. An
 * event-bus subscription, added in onCreate and removed in onDestroy, lets a SyveroKFEventBus
 * event close the screen or open the page.
 */
package com.syvero.hotel.kf;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.lib.model.SyveroKFEventBus;
import com.syvero.project.modle.config.ConfigContent;

import com.syvero.hotel.config.FavoriteConfig;
import unnamed.EventBusHelper;
import unnamed.LoginManager;
import unnamed.QuickLoginInterface;
import unnamed.RouteRequest;
import unnamed.Router;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.SessionManager;

@NBSInstrumented
public class StartKFActivity
  extends BaseActivity
{
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 6352648425752563546L;
  /**
   * Login callback handed to both login paths in startKF; cancelling the login finishes this
   * activity, so backing out of login also closes this screen.
   */
  public QuickLoginInterface iQuickLoginInterface = new QuickLoginInterface()
  {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7823315273269904302L;
    
    @Override
    public void onCancel()
    {
      FlashChange flashChange = $flashChange;
      if (flashChange != null)
      {
        flashChange._access$dispatch("a.()V", new Object[] { this });
        return;
      }
      StartKFActivity.this.finish();
    }
  };
  public NBSTraceUnit _nbs_trace;
  /**
   * Holds the "msg" extra for use after login; it starts as "" and is replaced only by a non-empty
   * value, so it never becomes null here.
   */
  private String message = "";
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    FlashChange flashChange = $flashChange;
    boolean needCheck = false;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
      return;
    }
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    // Registration happens on every create, even on paths that finish at once; onDestroy removes
    // it.
    EventBusHelper.getInstance().register(this);
    Bundle extras = getIntent().getExtras();
    String url = null;
    if (extras != null)
    {
      String msg = extras.getString("msg");
      if (!TextUtils.isEmpty(msg)) {
        this.message = msg;
      }
      url = extras.getString("url");
      // needcheck defaults to false and stays false when there are no extras, so such launches go
      // straight to startKF.
      needCheck = extras.getBoolean("needcheck", false);
    }
    // The login state here comes from SessionManager, while startKF checks
    // SyveRoApplication.isLogin; the two are read separately.
    boolean notLoggedIn = !SessionManager.getInstance().isLoggedIn();
    if (needCheck)
    {
      if (notLoggedIn)
      {
        ConfigContent config = FavoriteConfig.getConfigContent();
        // The web page opens only when a config exists, enableServiceRobot is true and url is
        // non-empty; a null config or an empty url, for example, falls back to the customerService
        // page with isLandlord=true.
        if ((config != null) && (config.enableServiceRobot) && (!TextUtils.isEmpty(url)))
        {
          Router.open(this, new RouteRequest.Builder().setPage("pmsweb").addParam("url", url).build());
        }
        else
        {
          RouteRequest request = new RouteRequest.Builder().setPage("customerService").addParam("isLandlord", "true").build();
          // This branch opens the request through its string form parsed as a Uri, not through
          // Router.open.
          Router.openUri(getContext(), Uri.parse(request.toString()));
        }
        // Each routed branch finishes and marks creation ended before returning, so startKF is not
        // reached.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
        return;
      }
      // Logged in with a non-empty url opens the web page directly; logged in without a url falls
      // through to startKF.
      if (!TextUtils.isEmpty(url))
      {
        Router.open(this, new RouteRequest.Builder().setPage("pmsweb").addParam("url", url).build());
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
        return;
      }
    }
    startKF();
    NBSAppInstrumentation.activityCreateEndIns();
  }
  
  @Override
  public void onDestroy()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onDestroy.()V", new Object[] { this });
      return;
    }
    // super.onDestroy runs before unregistering, matching the register call in onCreate.
    super.onDestroy();
    EventBusHelper.getInstance().unregister(this);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEventMainThread(SyveroKFEventBus event)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onEventMainThread.(Lcom/syvero/lib/model/SyveroKFEventBus;)V", new Object[] { this, event });
      return;
    }
    // A null event is ignored; both other paths finish the activity, and a non-back event first
    // opens the page through startH5Kf.
    if (event == null) {
      return;
    }
    if (!event.isBack())
    {
      startH5Kf();
      finish();
      return;
    }
    finish();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean)flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[] { this, Integer.valueOf(keyCode), event })).booleanValue();
    }
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onQuickLoginSuccess(int requestCode)
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onQuickLoginSuccess.(I)V", new Object[] { this, Integer.valueOf(requestCode) });
      return;
    }
    // Only code 12, the one startKF's login requests use, continues to the service page with the
    // saved message; other codes are ignored.
    if (requestCode == 12) {
      startKF(this.message);
    }
  }
  
  @Override
  public void onRestart()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onRestart.()V", new Object[] { this });
      return;
    }
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
  
  @Override
  public void onResume()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onResume.()V", new Object[] { this });
      return;
    }
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
  
  @Override
  public void onStart()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onStart.()V", new Object[] { this });
      return;
    }
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }
  
  @Override
  public void onStop()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("onStop.()V", new Object[] { this });
      return;
    }
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
  
  /**
   * When logged in, opens the page and finishes. Otherwise it stays open and starts a login. If
   * mobile login and quick login are both enabled, it registers iQuickLoginInterface under code 12
   * and launches LoginMobileActivity with isQuickLoginDialog=true. If either is off, it shows
   * QuickLoginRegDialog with the same callback and code.
   */
  public void startKF()
  {
    FlashChange flashChange = $flashChange;
    if (flashChange != null)
    {
      flashChange._access$dispatch("startKF.()V", new Object[] { this });
      return;
    }
    if (!SyveRoApplication.getInstance().isLogin())
    {
      // 12 is the login request code checked in onQuickLoginSuccess
      if ((SyveRoApplication.getInstance().useMobileLogin()) && (LoginManager.getInstance().isQuickLoginEnabled()))
      {
        Bundle loginExtras = new Bundle();
        loginExtras.putBoolean("isQuickLoginDialog", true);
        LoginManager.getInstance().requestLogin(this, this.iQuickLoginInterface, 12);
        LoginMobileActivity.startMe(this, loginExtras);
        return;
      }
      // Reached when mobile login or quick login is off.
      QuickLoginRegDialog loginDialog = new QuickLoginRegDialog();
      loginDialog.init(this, this.iQuickLoginInterface, 12);
      if (!loginDialog.isAdded()) {
        loginDialog.show(getSupportFragmentManager(), loginDialog.getClass().getName());
      }
      return;
    }
    // Only the logged-in path closes the activity at once; the login paths keep it alive so the
    // callback can either continue to the page or finish it.
    startH5Kf();
    finish();
  }
  
  /**
   * Pass-through to the superclass onCreate that skips this class's override; the following super$
   * methods do the same for the other lifecycle calls.
   */
  @Override
  public void super$onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void super$onDestroy()
  {
    super.onDestroy();
  }
  
  public boolean super$onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
  
  public void super$onRestart()
  {
    super.onRestart();
  }
  
  @Override
  public void super$onResume()
  {
    super.onResume();
  }
  
  @Override
  public void super$onStart()
  {
    super.onStart();
  }
  
  @Override
  public void super$onStop()
  {
    super.onStop();
  }
}
