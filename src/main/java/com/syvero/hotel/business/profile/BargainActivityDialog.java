/*
 * Shows a centered popup with no title bar for a bargain activity. The popup has a picture, a
 * title, a subtitle and a button whose text and optional color come from a
 * PopupsContent.BargainActivityPopupVo. onCreateView sizes the dialog window, inflates the layout,
 * finds the views and wires the click listeners. bindData then stores the host activity and data
 * and fills those views, so it needs onCreateView to have run first. The button opens the data's
 * btnUrl through WebRouter and dismisses the popup, while the close icon only dismisses it; the
 * overridden methods first forward to $flashChange when it is set.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.PopupsContent;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.StringUtils;
import unnamed.WebRouter;
import unnamed.ImageLoader;

@NBSInstrumented
public class BargainActivityDialog extends BaseDialogFragment {
    /**
     * When non-null, each method that reads it hands its call and arguments to this object's
     * _access$dispatch under a signature string, then returns that result instead of running its
     * own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6316923133338602990L;
    /**
     * Set by bindData and read again at click time, so the button acts on the latest bound data;
     * while it is null the button does nothing.
     */
    private PopupsContent.BargainActivityPopupVo bargainInfo;
    /**
     * Host activity passed to bindData; WebRouter uses it when the button opens btnUrl.
     */
    private Activity activity;

    /**
     * These view fields are filled by initViews during onCreateView and are null before that.
     */
    private RoundedImageView pictureView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView buttonView;
    private ImageView closeView;

    // Accessors used by the click listeners
    public static PopupsContent.BargainActivityPopupVo getBargainInfo(BargainActivityDialog bargainActivityDialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (PopupsContent.BargainActivityPopupVo) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/profile/BargainActivityDialog;)Lcom/syvero/hotel/business/product/model/PopupsContent$BargainActivityPopupVo;", bargainActivityDialog);
        }
        return bargainActivityDialog.bargainInfo;
    }
    /**
     * Static so the anonymous listeners reach the private fields through one entry point that also
     * honors $flashChange; returns whatever bindData last stored, possibly null.
     */
    public static Activity getHostActivity(BargainActivityDialog bargainActivityDialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Activity) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/profile/BargainActivityDialog;)Landroid/app/Activity;", bargainActivityDialog);
        }
        return bargainActivityDialog.activity;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and the end mark follows it, so the recorded span
        // covers the superclass setup.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.BargainActivityDialog", container);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The title feature has to be dropped before the dialog's content is installed, which
        // happens after onCreateView returns, so it is requested here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the popup leave it open; the close icon and the button are the in-dialog
        // ways to dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        // getWindow can return null; in that case the sizing is skipped and the dialog keeps its
        // default window attributes.
        if (window != null) {
            // Clearing the decor padding lets the content span the full width set below instead of
            // being inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Three quarters of the screen width, multiplied before dividing so integer division
            // loses as little as possible: 1080 px gives 1080 * 3 / 4 = 810 px, and 1081 gives
            // 3243 / 4 = 810.
            layoutParams.width = displayMetrics.widthPixels * 3 / 4;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.popwin_anim_style;
            window.setAttributes(layoutParams);
            // A ColorDrawable made with no color is fully transparent, so the default dialog
            // background is replaced and only the inflated layout shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        View view = inflater.inflate(2131493250, container);
        // initViews must run before setListeners, which attaches listeners to the fields initViews
        // fills.
        initViews(view);
        setListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.BargainActivityDialog");
        return view;
    }

    /**
     * 传入数据
     */
    public void bindData(Activity activity, PopupsContent.BargainActivityPopupVo bargainInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/app/Activity;Lcom/syvero/hotel/business/product/model/PopupsContent$BargainActivityPopupVo;)V", this, activity, bargainInfo);
            return;
        }
        // Both fields are stored before the early return, so a popup with no picture still keeps
        // its btnUrl for the button.
        this.activity = activity;
        this.bargainInfo = bargainInfo;
        // With null data or an empty picUrl the views keep the layout's own content; the picture,
        // texts and color are set only when a picture URL is present.
        if (bargainInfo == null || StringUtils.isEmpty(bargainInfo.picUrl)) {
            return;
        }
        ImageLoader.load(bargainInfo.picUrl).applyDefaults().into(pictureView);
        titleView.setText(bargainInfo.title);
        subTitleView.setText(bargainInfo.subTitle);
        buttonView.setText(bargainInfo.btnText);
        //按钮字体颜色
        if (StringUtils.isNotEmpty(bargainInfo.btnColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without a leading '#', so a bad btnColor keeps the default text color.
            try {
                buttonView.setTextColor(Color.parseColor(bargainInfo.btnColor));
            } catch (IllegalArgumentException e) {
                // Keep the layout's default text color.
            }
        }
    }

    private void initViews(View rootView) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;)V", this, rootView);
            return;
        }
        // Each id must exist in the inflated layout; a missing one leaves its field null, which
        // then fails in setListeners or bindData.
        pictureView = rootView.findViewById(R.id.picture);
        titleView = rootView.findViewById(R.id.title);
        subTitleView = rootView.findViewById(R.id.sub_title);
        buttonView = rootView.findViewById(R.id.button);
        closeView = rootView.findViewById(R.id.close);
    }

    private void setListeners() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }

        // The handler reads bargainInfo when tapped rather than capturing it here, so data bound
        // after the listeners are set is still used.
        buttonView.setOnClickListener(new View.OnClickListener() {
            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4035523267376767933L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // The enter and exit marks are paired on both return paths of this handler,
                // including the early return.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Missing data or an empty btnUrl makes the tap a no-op and leaves the popup open.
                if (getBargainInfo(BargainActivityDialog.this) == null || StringUtils.isEmpty(getBargainInfo(BargainActivityDialog.this).btnUrl)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                WebRouter.with(getHostActivity(BargainActivityDialog.this)).open(getBargainInfo(BargainActivityDialog.this).btnUrl);
                // Dismissal comes after the page has been opened.
                BargainActivityDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            public transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -253722805918319513L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closes the popup without opening anything.
                BargainActivityDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause mark records whether the fragment is visible at pause time, before
        // super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.BargainActivityDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.BargainActivityDialog");
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.BargainActivityDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.BargainActivityDialog");
    }

    @Override
    public void setUserVisibleHint(boolean b) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The boolean is boxed because _access$dispatch takes its arguments as objects.
            flashChange._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(b));
            return;
        }
        NBSFragmentSession.setUserVisibleHint(b, getClass().getName());
        super.setUserVisibleHint(b);
    }

    /**
     * Each super$ method calls the superclass implementation directly, skipping both the
     * $flashChange check and the tracing calls of the matching override.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    public void super$setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
    }
}
