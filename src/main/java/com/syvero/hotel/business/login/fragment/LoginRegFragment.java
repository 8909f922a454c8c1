/*
 * Collects a phone number and an area code and asks the presenter to send a verification code to
 * them. SplitPhoneEditText reports the phone through getCurrentPhone, which stores it in
 * currentPhone. AreaSelectDialog reports a chosen area through onAreaSelectOk, which rewrites the
 * area label. Each callback then recomputes whether the send button is enabled. Tapping send shows
 * a spinner in the button and passes the phone and the area code, minus its leading character, to
 * the presenter. hideLoading is public so the spinner can be taken down from outside. The
 * account-login link opens LoginAccountActivity and asks the presenter to dismiss its dialog.
 */
package com.syvero.hotel.business.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.login.activity.LoginAccountActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.tav.uelog.TavFragmentListener;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import androidx.fragment.app.Fragment;
import quicklogin.ChangeFragmentListener;

@NBSInstrumented
public class LoginRegFragment extends Fragment implements View.OnClickListener, AreaSelectDialog.AreaSelectListener, SplitPhoneEditText.CurrentPhoneListener {
  /**
   * When set, every method except the super$ ones forwards its call to this shared handler and
   * skips its own body.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -7313827045385349526L;

  private View rootView;
  private LinearLayout areaSelectLayout;
  private TextView areaCodeText;
  private SplitPhoneEditText phoneInput;
  private TextView sendCodeButton;
  private ImageView clearPhoneButton;
  private TextView accountLoginButton;
  private AreaSelectDialog areaSelectDialog;
  private CircleLoadingView loadingView;
  /**
   * Optional. When it is null, the send and account-login clicks still run their local steps
   * (spinner, activity start), but nothing is passed on.
   */
  private ChangeFragmentListener presenter;
  private Context context;

  /**
   * Phone value last reported by SplitPhoneEditText. It is null until the first report, which is
   * why onAreaSelectOk null-checks it.
   */
  private String currentPhone;


  @Override
  public void onAttach(Context context) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
      return;
    }
    super.onAttach(context);
    this.context = context;
  }

  public void setPresenter(ChangeFragmentListener presenter) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.(Lbii;)V", new Object[]{this, presenter});
      return;
    }
    this.presenter = presenter;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      return (View) localFlashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});

    }
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.login.fragment.LoginRegFragment", container);
    rootView = inflater.inflate(R.layout.fragment_login_reg, container, false);
    areaSelectLayout = (LinearLayout) rootView.findViewById(R.id.ll_area_select);
    areaCodeText = (TextView) rootView.findViewById(R.id.tv_area_code);
    phoneInput = (SplitPhoneEditText) rootView.findViewById(R.id.et_phone);
    sendCodeButton = (TextView) rootView.findViewById(R.id.tv_send_code);
    loadingView = (CircleLoadingView) rootView.findViewById(R.id.loadingView);
    accountLoginButton = (TextView) rootView.findViewById(R.id.tv_account_login);
    clearPhoneButton = (ImageView) rootView.findViewById(R.id.iv_clear_phone);
    setupViews();

    View view = rootView;
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.login.fragment.LoginRegFragment");
    return view;
  }

  private void setupViews() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("c.()V", new Object[]{this});
      return;
    }
    // Send starts disabled. Only getCurrentPhone or onAreaSelectOk can enable it, once the length
    // rule for the current area is met.
    sendCodeButton.setEnabled(false);
    areaSelectLayout.setOnClickListener(this);
    sendCodeButton.setOnClickListener(this);
    accountLoginButton.setOnClickListener(this);
    clearPhoneButton.setOnClickListener(this);

    phoneInput.setCurrentPhoneListener(this);

    // One dialog instance is reused for every opening, so the isAdded check in onClick is what
    // stops it from being shown twice.
    areaSelectDialog = new AreaSelectDialog();
    areaSelectDialog.setListener(this);

    loadingView.setParams(getContext(), 4, 3, 3);
  }

  @Override
  public void onClick(View v) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
      return;
    }
    NBSActionInstrumentation.onClickEventEnter(v, this);
    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    if (v == clearPhoneButton) {
    // Clears only the text. currentPhone and the send button change only if the edit text then
    // reports the new value.
    phoneInput.getText().clear();
    } else if (v == areaSelectLayout) {
      if(!areaSelectDialog.isAdded()){
        areaSelectDialog.show(getChildFragmentManager(), areaSelectDialog.getClass().getName());
        // Running the pending show transaction now attaches the dialog before setAreaName is
        // called on it with the current label, such as +86.
        getChildFragmentManager().executePendingTransactions();
        areaSelectDialog.setAreaName(areaCodeText.getText().toString());
      }

    } else if (v == accountLoginButton) {

      // The activity starts before the presenter dismisses its dialog, and it still starts when
      // there is no presenter.
      LoginAccountActivity.startMe(context, false);
      if (presenter != null) {
        presenter.dismissDlg();
      }
    } else if (v == sendCodeButton) {
      // The spinner is shown even without a presenter, and nothing in this class hides it except
      // hideLoading, which must be called when the send attempt ends.
      showLoading();
      if (presenter != null) {
        // substring(1) drops the label's first character, the + that onAreaSelectOk prefixes, so
        // +86 is sent as 86. setMobileInfo also receives the field's raw text, while both calls
        // receive currentPhone.
        presenter.setMobileInfo(currentPhone, areaCodeText.getText().toString().substring(1), phoneInput.getText().toString());
        presenter.requestSendCode(currentPhone, areaCodeText.getText().toString().substring(1), null, null);
      }
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCode) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onAreaSelectOk.(Lcom/syvero/hotel/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V", new Object[]{this, areaCode});
      return;
    }
    // The + prefix written here is what the +86 comparisons and the substring(1) in onClick rely
    // on.
    areaCodeText.setText("+" + areaCode.Code);
    // For +86, exactly 11 characters enable sending. For any other area, 6 or more do. Here the
    // check uses the reported phone, as getCurrentPhone does.
    if("+86".equals(areaCodeText.getText().toString())){
      sendCodeButton.setEnabled(currentPhone != null && currentPhone.length() == 11);
    }else {
      sendCodeButton.setEnabled(currentPhone != null && currentPhone.length() > 5);
    }
  }

  @Override
  public void getCurrentPhone(String phone) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", new Object[]{this, phone});
      return;
    }
    // Stored before the checks so that a later area change can re-evaluate the same value.
    currentPhone = phone;
    // The clear button follows the field's own text, not the reported phone. It is hidden with
    // INVISIBLE so its space stays reserved.
    if (phoneInput.getText().toString().length() > 0) {
      clearPhoneButton.setVisibility(View.VISIBLE);
    } else {
      clearPhoneButton.setVisibility(View.INVISIBLE);
    }
    // Example: under +86, a reported 12345678901 (11 characters) enables send and 1234567890 (10)
    // does not. Under any other label, 12345 (5) stays disabled and 123456 (6) enables it.
    if("+86".equals(areaCodeText.getText().toString())){
      sendCodeButton.setEnabled(phone.length() == 11);
    }else {
      sendCodeButton.setEnabled(phone.length() > 5);
    }
  }

  public void showLoading(){
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.()V", new Object[]{this});
      return;
    }
    loadingView.setVisibility(View.VISIBLE);
    loadingView.start();
    // Empties the button label while the spinner runs; hideLoading puts the send-code label back.
    sendCodeButton.setText("");
  }

  public void hideLoading(){
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("b.()V", new Object[]{this});
      return;
    }
    loadingView.setVisibility(View.INVISIBLE);
    loadingView.stop();
    sendCodeButton.setText("发送验证码");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    } else {
      // Tracing starts before super.onCreate, and its end is recorded after it.
      NBSTraceEngine.startTracingInFragment(this.getClass().getName());
      super.onCreate(savedInstanceState);
      NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
    } else {
      super.onHiddenChanged(hidden);
      TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }
  }

  @Override
  public void onPause() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onPause.()V", new Object[]{this});
    } else {
      NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
      super.onPause();
      TavFragmentListener.onFragmentPause(this);
    }
  }

  @Override
  public void onResume() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onResume.()V", new Object[]{this});
    } else {
      NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.LoginRegFragment");
      super.onResume();
      TavFragmentListener.onFragmentResume(this);
      NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.LoginRegFragment");
    }
  }

  @Override
  public void onStart() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onStart.()V", new Object[]{this});
    } else {
      // The start event is recorded before super.onStart and the end after it, matching the
      // begin/end pairs used in onResume and onCreateView.
      NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.LoginRegFragment");
      super.onStart();
      NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.LoginRegFragment");
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("setUserVisibleHint.(Z)V", new Object[]{this, new Boolean(isVisibleToUser)});
    } else {
      super.setUserVisibleHint(isVisibleToUser);
      TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }
  }

  /**
   * The super$ methods call the Fragment base implementations directly, bypassing this class's
   * overrides together with their $flashChange check and instrumentation hooks.
   */
  public void super$onAttach(Context context) {
    super.onAttach(context);
  }

  public void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public void super$onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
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

  public void super$setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }
}
