/*
 * Shows an image verification code fetched over the network. It passes the code the user types,
 * together with the server token for that image, to a ChangeFragmentListener. onCreateView binds
 * the views and calls init, which wires the tap-to-refresh container, starts the first request and
 * sizes the four-box input. requestCodeImg puts the screen into a loading state and sends a
 * request with this fragment as the NetCallback. onNetSuccess or onNetError then leaves that
 * state, and the success path decodes the Base64 image and stores its token, which the completion
 * callback later reads.
 */
package com.syvero.lib.business.login.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.R;
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.hotel.business.login.view.VerificationCodeInput;

import quicklogin.ChangeFragmentListener;
import loginutil.SmsCodeRequester;

public class ImgVerifyFragment extends Fragment implements View.OnClickListener, NetCallback {
    public static final String TAG = "ImgVerifyFragment";
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2177033834210248271L;
    private ImageView ivImgVerifyCode;
    private Context mContext;
    /**
     * Receives onImgVerifyOk when all boxes are filled; if it is null, a completed code is
     * dropped.
     */
    private ChangeFragmentListener mIChangeFragment;
    private ProgressBar progress;
    private RelativeLayout rlyCodeImgContainer;
    private View rootView;
    private TextView tvRefresh;
    /**
     * Starts empty and is replaced on each successful response, so a code completed before any
     * image has loaded is reported with an empty token.
     */
    private String token = "";
    private VerificationCodeInput vciImgCode;

    public ImgVerifyFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }

        super.onAttach(context);
        // Kept for the network request and the error toast. onAttach runs before onCreateView, so
        // this is set by the time init sends the first request.
        this.mContext = context;
    }

    public void setListener(ChangeFragmentListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lee/b;)V", this, listener);
            return;
        }

        this.mIChangeFragment = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, group, bundle);
        }

        this.rootView = inflater.inflate(R.layout.uc_dialog_quick_img_verify, group, false);
        this.rlyCodeImgContainer = this.rootView.findViewById(R.id.rly_code_img_container);
        this.ivImgVerifyCode = this.rootView.findViewById(R.id.iv_img_verify_code);
        this.tvRefresh = this.rootView.findViewById(R.id.tv_refresh);
        this.vciImgCode = this.rootView.findViewById(R.id.vci_img_code);
        this.progress = this.rootView.findViewById(R.id.ivImageCodeProgress);
        this.init();
        return this.rootView;
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        // The container is the only view registered here, so tapping the image area is the refresh
        // action.
        this.rlyCodeImgContainer.setOnClickListener(this);
        this.requestCodeImg();
        // 四个输入框平分 74% 屏幕宽度减去 55dp 的剩余宽度
        this.vciImgCode.setBoxSize((ScreenUtils.getScreenWidth() * 74 / 100 - ScreenUtils.dp2px(55f)) / 4, ScreenUtils.dp2px(55f));
        this.vciImgCode.setEditInputType(128);
        this.vciImgCode.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5574091510770561175L;


            @Override
            public void onInput() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }
            }

            @Override
            public void onComplete(String code) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Ljava/lang/String;)V", this, code);
                    return;
                }

                // Reports the typed code with the token of the image currently shown; the token
                // changes only when a new image arrives.
                if (ImgVerifyFragment.this.mIChangeFragment != null) {
                    ImgVerifyFragment.this.mIChangeFragment.onImgVerifyOk(code, ImgVerifyFragment.this.token);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the image container triggers a refresh. The container is disabled while a request
        // runs, so a tap cannot start an overlapping request.
        if (view.equals(this.rlyCodeImgContainer)) {
            this.requestCodeImg();
        }
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }

        // Responses that arrive after the fragment is no longer added are ignored, and the views
        // stay as they are.
        if (this.isAdded()) {
            // Only an ImageCodeContent result ends the loading state; any other result type leaves
            // the spinner showing and the container disabled.
            if (result instanceof ImageCodeResponse.ImageCodeContent) {
                this.hideProgress();
                this.enableChangeImageView();
                ImageCodeResponse.ImageCodeContent content = (ImageCodeResponse.ImageCodeContent) result;
                this.token = content.token;
                // Flag 0 is Base64.DEFAULT. If the decoded bytes are not an image, decodeByteArray
                // returns null and the image view is left empty.
                byte[] bytes = Base64.decode(content.image, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                this.ivImgVerifyCode.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }

        // On failure the container is re-enabled so the user can tap to try again, and a long
        // toast is shown using mContext.
        if (this.isAdded()) {
            this.hideProgress();
            this.enableChangeImageView();
            Toast.makeText(this.mContext, "\u83b7\u53d6\u56fe\u7247\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u65b0\u83b7\u53d6",
                    1).show();
        }
    }

    /**
     * Needs the views bound in onCreateView, since it touches them before sending. The loading
     * state and cleared input are in place before the new request goes out.
     */
    public void requestCodeImg() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestCodeImg.()V", this);
            return;
        }
    
        this.disableChangeImageView();
        this.showProgress();
        this.vciImgCode.clear();
        // Uses the same TAG that the new request below is sent with.
        TJNetworkManager.getInstence().cancelAll(TAG);
        SmsCodeRequester.requestCode(this.mContext, 2, TAG, this);
    }

    private void enableChangeImageView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("enableChangeImageView.()V", this);
            return;
        }

        this.rlyCodeImgContainer.setEnabled(true);
    }

    private void disableChangeImageView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("disableChangeImageView.()V", this);
            return;
        }

        this.rlyCodeImgContainer.setEnabled(false);
    }

    private void showProgress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showProgress.()V", this);
            return;
        }

        // INVISIBLE, not GONE, so the image keeps its space in the layout while the spinner shows.
        this.progress.setVisibility(View.VISIBLE);
        this.ivImgVerifyCode.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideProgress.()V", this);
            return;
        }

        this.progress.setVisibility(View.INVISIBLE);
        this.ivImgVerifyCode.setVisibility(View.VISIBLE);
        // Clearing here as well discards anything typed while the image was loading, so the code
        // is entered against the newly shown image.
        this.vciImgCode.clear();
    }

    public void resetInput() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("resetInput.()V", this);
            return;
        }

        // The input view is null until onCreateView has run; before that, this does nothing.
        if (this.vciImgCode != null) {
            this.vciImgCode.clear();
        }
    }

    /**
     * Calls Fragment.onAttach directly, without the override's $flashChange check or the mContext
     * assignment.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }
}
