/*
 * Shows a full-screen dialog that fetches an image verification code over the network, displays
 * it, and passes the code the user types, together with the token that came with the image, to an
 * ImageVerificationListener. Setup follows the fragment lifecycle: onCreateView inflates the
 * layout, finds the views and builds the header, then onActivityCreated configures the window and
 * calls setupInput, which starts the first request. Each request goes through loadImageCode, which
 * disables the retry area and shows the progress bar; onNetSuccess or onNetError later shows the
 * image area again and re-enables retry. Most methods first check the static $flashChange and,
 * when it is set, forward the call to it instead of running their own body.
 */
package com.syvero.hotel.business.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.DensityUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.VerifyCodeRequester;
import unnamed.Logger2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class ImgVerifyCodeDialog extends BaseDialogFragment implements View.OnClickListener, NetCallback {

    /**
     * When non-null, each guarded method hands its name, descriptor and arguments to
     * _access$dispatch and returns that result instead of running the code below the check.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1875850119904498756L;
    private View contentView;
    private TJCommonHeader header;
    private RelativeLayout retryLayout;
    private ImageView codeImage;
    private TextView hintText;
    private VerificationCodeInput codeInput;
    private ProgressBar progressBar;

    /**
     * Set in onAttach and used as the context for the image request and the error toast.
     */
    private Activity activity;
    /**
     * Replaced on each successful load, so a typed code is sent with the token of the last image
     * that loaded; it stays empty until one load succeeds.
     */
    private String token = "";
    /**
     * May be null; onComplete checks it before forwarding a finished code.
     */
    private ImageVerificationListener listener;

    /**
     * These static accessors let the anonymous listeners read the private listener, token and
     * codeInput fields, and like the other methods they route through $flashChange when it is set.
     */
    public static ImageVerificationListener listenerOf(ImgVerifyCodeDialog imgVerifyCodeDialog) {
        return ($flashChange != null) ? (ImageVerificationListener) $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/ImgVerifyCodeDialog;)Lcom/syvero/hotel/business/login/dialog/ImgVerifyCodeDialog$a;", imgVerifyCodeDialog) : imgVerifyCodeDialog.listener;
    }

    public static String tokenOf(ImgVerifyCodeDialog imgVerifyCodeDialog) {
        return ($flashChange != null) ? (String) $flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/login/dialog/ImgVerifyCodeDialog;)Ljava/lang/String;", imgVerifyCodeDialog) : imgVerifyCodeDialog.token;
    }

    public static VerificationCodeInput codeInputOf(ImgVerifyCodeDialog imgVerifyCodeDialog) {
        return ($flashChange != null) ? (VerificationCodeInput) $flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/login/dialog/ImgVerifyCodeDialog;)Lcom/syvero/hotel/business/login/view/VerificationCodeInput;", imgVerifyCodeDialog) : imgVerifyCodeDialog.codeInput;
    }

    @Override
    public void onAttach(Activity activity) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }

		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog", container);
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        contentView = inflater.inflate(2131493294, container, false);
        retryLayout = (RelativeLayout) contentView.findViewById(R.id.rlLoginVerifyImageRetry);
        codeImage = (ImageView) contentView.findViewById(R.id.ivLoginVerifyImage);
        hintText = (TextView) contentView.findViewById(R.id.tvLoginImageHint);
        codeInput = (VerificationCodeInput) contentView.findViewById(R.id.vciLoginVerifyImage);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pbLoginVerifyImage);
        // Must run after contentView is assigned, since setupHeader looks up the header inside it.
        setupHeader();
        View view = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // requestFeature comes before super.onActivityCreated because the dialog fragment sets the
        // dialog's content there, and Android rejects requestFeature once content is set.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(2131755668);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing these two flags lets the window take focus and receive the soft keyboard; the
        // next line asks for the keyboard to be shown and for the window to pan.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onActivityCreated(savedInstanceState);
        // Applied after super so the dialog fills the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setupInput();
    }

    private void setupInput() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.()V", this);
            return;
        }

        retryLayout.setOnClickListener(this);
        // A fresh image request starts every time onActivityCreated runs.
        loadImageCode();
        // Box width is the screen width minus 45dp, divided by 4; e.g. 1080px wide at density 3
        // gives (1080 - 135) / 4 = 236px, with a height of 60dp = 180px.
        codeInput.setBoxSize((DensityUtils.getScreenWidth() - DensityUtils.dip2px(45.0F)) / 4, DensityUtils.dip2px(60.0F));
        codeInput.setEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7462181987536631579L;

            // Called by VerificationCodeInput with the finished code; it forwards the code
            // together with the current token, or does nothing when no listener is set.
            @Override
            public void onComplete(String inputCode) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, inputCode);
                    return;
                }
                Logger2.log("ImgVerifyCodeDialog", "完成输入：" + inputCode);
                if (ImgVerifyCodeDialog.listenerOf(ImgVerifyCodeDialog.this) != null) {
                    ImgVerifyCodeDialog.listenerOf(ImgVerifyCodeDialog.this)
                            .onImageVerificationInput(ImgVerifyCodeDialog.tokenOf(ImgVerifyCodeDialog.this), inputCode);
                }
            }

            @Override
            public void onInput() {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("a.()V", this);
                    return;
                }
            }
        });
    }

    private void setupHeader() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }

        header = (TJCommonHeader) contentView.findViewById(R.id.top_header);
        header.setBottomShadowVisible(true);
        // The close button clears the typed code, dismisses the dialog and then notifies
        // imageCodeBack if one is set.
        header.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1403602662788472004L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reports the click, with the listener's method signature, to a dispatcher before
                // the listener's own work runs.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ImgVerifyCodeDialog.codeInputOf(ImgVerifyCodeDialog.this).clear();
                ImgVerifyCodeDialog.this.dismiss();
                if (ImgVerifyCodeDialog.this.imageCodeBack != null) {
                    ImgVerifyCodeDialog.this.imageCodeBack.onImageCodeBack();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "", null, "");

    }

    /**
     * Replaces any earlier listener; passing null stops codes from being forwarded.
     */
    public void setListener(ImageVerificationListener listener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/login/dialog/ImgVerifyCodeDialog$a;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    /**
     * Only the retry area is handled here; because loadImageCode disables it, taps during a
     * pending request do not reach this method.
     */
    @Override
    public void onClick(View v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
        }

		NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(retryLayout)) {
            loadImageCode();
        }
		NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onNetSuccess(Object results, Object reqCodeMyOrder) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, results, reqCodeMyOrder);
            return;
        }

        // Drops results that arrive after the dialog is hidden or dismissed, so views are not
        // touched then.
        if (!isVisible()) {
            return;
        }

        // Any other result type is ignored, which leaves the progress bar showing and retry
        // disabled.
        if (results instanceof ImageCodeResponse.ImageCodeContent) {
            // showImage also clears the input, so a partial code typed for the previous image is
            // discarded.
            showImage();
            enableRetry();
            ImageCodeResponse.ImageCodeContent model = (ImageCodeResponse.ImageCodeContent) results;
            token = model.token;
            // The image arrives as a Base64 string; decodeByteArray returns null for bytes that
            // are not an image, which leaves the ImageView empty.
            byte[] decode = Base64.decode(model.image, Base64.DEFAULT);
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);
            codeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onNetError(TJError error, Object requestCode) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestCode);
            return;
        }

        // Same visibility check as onNetSuccess.
        if (!isVisible()) {
            return;
        }

        // Restores the image area, which still shows the previous bitmap if there was one, and
        // re-enables retry so the user can ask again.
        showImage();
        enableRetry();
        ToastMaker.makeText((Context) activity, (CharSequence) "获取图片验证码失败，请点击重新获取", Toast.LENGTH_LONG).show();
    }

    /**
     * Disables retry and shows loading before sending, and cancels every pending request under the
     * same tag first, so a reply to an older request cannot arrive after the new one and overwrite
     * its token.
     */
    private void loadImageCode() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.()V", this);
            return;
        }

        disableRetry();
        showLoading();
        TJNetworkManager.getInstence().cancelAll("ImgVerifyCodeDialog");
        VerifyCodeRequester.requestImageCode(activity, "ImgVerifyCodeDialog", this);
    }

    private void enableRetry() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.()V", this);
            return;
        }

        retryLayout.setEnabled(true);
    }

    private void disableRetry() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }

        retryLayout.setEnabled(false);
    }

    /**
     * INVISIBLE rather than GONE keeps the image's space in the layout, so the dialog does not
     * shift while loading.
     */
    private void showLoading() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("g.()V", this);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        codeImage.setVisibility(View.INVISIBLE);
    }

    private void showImage() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("h.()V", this);
            return;
        }

        progressBar.setVisibility(View.INVISIBLE);
        codeImage.setVisibility(View.VISIBLE);
        codeInput.clear();
    }

    /**
     * Public way to request a new image; the input is cleared now and again by showImage when the
     * reply arrives.
     */
    public void refreshCode() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }

        codeInput.clear();
        loadImageCode();
    }

    /** Told when the dialog is closed without a code (its close button). */
    public interface ImageInputListener {
        void onImageCodeBack();
    }

    /**
     * Optional; when null the close button only clears and dismisses.
     */
    private ImageInputListener imageCodeBack;

    public void setOnImageCodeBack(ImageInputListener listener) {
        this.imageCodeBack = listener;
    }

    /**
     * Receives the token from the last successful load and the code typed for that image.
     */
    public interface ImageVerificationListener {
        void onImageVerificationInput(String token, String code);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("show.(Lfx;Ljava/lang/String;)V", this, manager, tag);
            return;
        }

        // Returns without showing when the manager is destroyed or this fragment is already added,
        // so repeated show calls do nothing.
        if (manager.isDestroyed() || isAdded()) {
            return;
        }

        // super.show throws IllegalStateException once the host has saved its state; the catch
        // adds the fragment with a commit that accepts losing that state.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // Fall back to a commit that tolerates state loss
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } finally {
            // Runs whichever commit was made right away, so the fragment is added before show
            // returns.
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Tracing is started before super.onCreate and closed after it, the same bracketing used
        // in onStart, onResume and onPause.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPause.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }

        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog");
    }

    // Does not call super, so no instance state is saved
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
            return;
        }
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog");
    }

    /**
     * These super$ methods call the parent implementations directly, skipping this class's
     * overrides and their $flashChange checks.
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

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    /**
     * Calls the parent show directly, without the destroyed or already-added checks and the
     * state-loss fallback above.
     */
    @Override
    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
