/*
 * Shows a server-issued image code and collects the user's typed answer to it. Building the view
 * wires the retry area and at once starts a request through VerifyCodeRequester, with this
 * fragment as the callback. Until onNetSuccess or onNetError switches back, the retry area stays
 * disabled and a spinner replaces the image. A successful response supplies both a Base64 image
 * and a token, and the token is kept so that a completed entry reaches the presenter together with
 * it. All methods except the super$ ones first check the shared static $flashChange and, when it
 * is set, forward their call there instead of running their own body.
 */
package com.syvero.hotel.business.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.tav.uelog.TavFragmentListener;

import androidx.fragment.app.Fragment;
import unnamed.DensityUtils;
import quicklogin.ChangeFragmentListener;
import com.syvero.base.widget.ToastMaker;
import unnamed.VerifyCodeRequester;

/**
 * 图形验证码界面。
 */
@NBSInstrumented
public class ImgVerifyFragment extends Fragment implements View.OnClickListener, NetCallback {
  /**
   * Shared by all instances. When non-null, each method passes a descriptor string plus this and
   * its arguments to _access$dispatch and skips its own logic; onCreateView returns the dispatch
   * result as its view.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 9121574691531059390L;
  private View rootView;
  private RelativeLayout retryLayout;
  private ImageView captchaImage;
  private TextView tipText;
  private VerificationCodeInput codeInput;
  private ProgressBar progressBar;

  /**
   * Receives the finished entry. It may stay null, and then a completed entry is ignored.
   */
  private ChangeFragmentListener presenter;
  /**
   * Set in onAttach and used for the toast and the request, so loadImageCode needs the fragment to
   * be attached first.
   */
  private Context context;
  /**
   * Token from the latest successful image response, sent along with the typed code. It stays
   * empty until a response arrives, and each new response replaces it.
   */
  private String token = "";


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
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.login.fragment.ImgVerifyFragment", container);
    rootView = inflater.inflate(R.layout.fragment_verify_code, container, false);
    retryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_retry);
    captchaImage = (ImageView) rootView.findViewById(R.id.iv_captcha);
    tipText = (TextView) rootView.findViewById(R.id.tv_tips);
    codeInput = (VerificationCodeInput) rootView.findViewById(R.id.vci_code);
    progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
    // Every view field must be assigned before this call, because setupViews starts loading at
    // once and the loading helpers touch the progress bar, the image and the input without null
    // checks.
    setupViews();

    View view = rootView;
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.login.fragment.ImgVerifyFragment");
    return view;
  }

  private void setupViews() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("c.()V", new Object[]{this});
      return;
    }
    retryLayout.setOnClickListener(this);
    loadImageCode();


    // Box width is 74 percent of the screen width minus one 55 dp allowance, split four ways with
    // integer division. For example, a 1080 px screen gives 1080*74/100 = 799, and if dp2px(55f)
    // returns 165 the width is (799 - 165) / 4 = 158 px; the height is that same dp2px(55f) value.
    int wd = (DensityUtils.getScreenWidth() * 74 / 100 - DensityUtils.dp2px(55f)) / 4;
    codeInput.setBoxSize(wd, DensityUtils.dp2px(55f));
    // 128 = InputType.TYPE_TEXT_VARIATION_PASSWORD
    codeInput.setEditInputType(128);

    codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
      public static final long serialVersionUID = -8523881552208358928L;

      @Override
      public void onComplete(String content) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, content});
          return;
        }
        // Hands over the typed text with the current token. With no presenter set, the entry is
        // dropped and the input keeps its text.
        if (presenter != null) {
          presenter.onImgVerifyOk(content, token);
        }
      }

      @Override
      public void onInput() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
          localFlashChange._access$dispatch("a.()V", new Object[]{this});
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
      return;
    }
    // The enter and exit instrumentation calls bracket the handling, so any new branch belongs
    // between them.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    // The retry area is the only view registered with this listener, so this branch is the one
    // click path that reloads the image.
    if (v.equals(retryLayout)) {
      loadImageCode();
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onNetSuccess(Object response, Object tag) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, response, tag});
      return;
    }
    // A response that arrives once the fragment is no longer added is ignored, so no views are
    // touched and no toast is built.
    if (!isAdded()) {
      return;
    }
    // Any other response type is ignored, which leaves the spinner showing and retry disabled.
    if (response instanceof ImageCodeResponse.ImageCodeContent) {
      // showImage also clears the input, so any text typed for the previous image is discarded.
      showImage();
      enableRetry();
      ImageCodeResponse.ImageCodeContent content = (ImageCodeResponse.ImageCodeContent) response;
      token = content.token;
      // The image field is Base64 text; its decoded bytes are passed whole to the bitmap decoder.
      byte[] bytes = Base64.decode(content.image, Base64.DEFAULT);
      Bitmap bt = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
      captchaImage.setImageBitmap(bt);
    }
  }

  @Override
  public void onNetError(TJError error, Object tag) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, tag});
      return;
    }
    if (!isAdded()) {
      return;
    }
    // Restores the image view and re-enables retry so the user can tap again after a failure. The
    // image keeps whatever it showed before.
    showImage();
    enableRetry();
    ToastMaker.makeText(context, (CharSequence) "获取图片验证码失败，请点击重新获取", 1).show();
  }

  /**
   * Public, so the host can force a new image. It needs onAttach and onCreateView to have run,
   * because it uses context and the view fields without null checks.
   */
  public void loadImageCode() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("a.()V", new Object[]{this});
      return;
    }
    // Retry stays disabled until onNetSuccess or onNetError enables it again, so repeated taps on
    // the retry area cannot start overlapping loads.
    disableRetry();
    showProgress();
    codeInput.clear();
    // Requests still pending under this tag are cancelled before a new one is sent under the same
    // tag, so only the request issued here stays outstanding under it.
    TJNetworkManager.getInstence().cancelAll("ImgVerifyFragment");
    VerifyCodeRequester.requestImageCode(context, "ImgVerifyFragment", this);
  }

  private void enableRetry() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("d.()V", new Object[]{this});
      return;
    }
    retryLayout.setEnabled(true);
  }

  private void disableRetry() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("e.()V", new Object[]{this});
      return;
    }
    retryLayout.setEnabled(false);
  }

  private void showProgress() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("f.()V", new Object[]{this});
      return;
    }
    // INVISIBLE rather than GONE keeps the image's space reserved, so the layout does not shift
    // while loading.
    progressBar.setVisibility(View.VISIBLE);
    captchaImage.setVisibility(View.INVISIBLE);
  }

  private void showImage() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("g.()V", new Object[]{this});
      return;
    }
    progressBar.setVisibility(View.INVISIBLE);
    captchaImage.setVisibility(View.VISIBLE);
    // Clearing here means that every shown image, including the one left after an error, starts
    // with an empty input.
    codeInput.clear();
  }

  public void clearCodeInput() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("b.()V", new Object[]{this});
      return;
    }
    // Because of this null check, unlike loadImageCode, this method can be called before the view
    // is built.
    if (codeInput != null) {
      codeInput.clear();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    } else {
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
      // The pause event records whether the fragment is still visible, taken before super.onPause
      // runs.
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
      NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.ImgVerifyFragment");
      super.onResume();
      TavFragmentListener.onFragmentResume(this);
      NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.ImgVerifyFragment");
    }
  }

  @Override
  public void onStart() {
    FlashChange localFlashChange = $flashChange;
    if (localFlashChange != null) {
      localFlashChange._access$dispatch("onStart.()V", new Object[]{this});
    } else {
      NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.ImgVerifyFragment");
      super.onStart();
      NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.login.fragment.ImgVerifyFragment");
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
   * overrides, their $flashChange check and their instrumentation.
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
