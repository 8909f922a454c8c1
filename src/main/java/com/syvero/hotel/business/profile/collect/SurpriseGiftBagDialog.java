/*
 * Shows a centred pop-up for a gift packet described by a PopupMainVo, with an amount, an optional
 * currency, a tip, a description, an optional validity row, a banner image and an action button.
 * onCreateView sizes the dialog window, inflates the layout, looks up the views and attaches the
 * click handlers. bindData then stores the host activity and the data and fills the views, so it
 * must run after onCreateView. The handlers read the stored data through getPopupVo and
 * getHostActivity, route to a URL with UrlRouter and dismiss the dialog.
 */
package com.syvero.hotel.business.profile.collect;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.response.PopupMainVo;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.DensityUtils;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;

@NBSInstrumented
public class SurpriseGiftBagDialog extends BaseDialogFragment {

    /**
     * When non-null, every method of this class except the super$ entry points hands its name,
     * receiver and arguments to _access$dispatch and returns that result without running its own
     * body; each anonymous listener below has a field of its own that works the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3467362033856247436L;
    private TextView titleView;
    private TextView amountView;
    private TextView currencyView;
    private TextView descView;
    private TextView tipView;
    private RelativeLayout effectiveDateLayout;
    private TextView effectiveDateView;
    private TextView buttonView;
    private RoundedImageView bannerView;
    private ImageView closeView;
    /**
     * Set together with hostActivity by bindData; while it is null the banner and button handlers
     * do nothing, and only the close handler still dismisses.
     */
    private PopupMainVo popupVo;
    private Activity hostActivity;

    /**
     * Static reader for popupVo. The click listeners call it so they always see the value last
     * passed to bindData(Activity, PopupMainVo), not one captured when the listeners were made.
     */
    public static PopupMainVo getPopupVo(SurpriseGiftBagDialog surpriseGiftBagDialog) {
        FlashChange change = $flashChange;
        if (change != null)
            return (PopupMainVo) change._access$dispatch(
                    "a.(Lcom/syvero/hotel/business/profile/collect/SurpriseGiftBagDialog;)Lcom/syvero/hotel/business/profile/model/response/PopupMainVo;",
                    surpriseGiftBagDialog);
        return surpriseGiftBagDialog.popupVo;
    }

    /**
     * Static reader for hostActivity, which the listeners use as the routing context. It is null
     * until bindData(Activity, PopupMainVo) has run.
     */
    public static Activity getHostActivity(SurpriseGiftBagDialog surpriseGiftBagDialog) {
        FlashChange change = $flashChange;
        if (change != null)
            return (Activity) change._access$dispatch(
                    "b.(Lcom/syvero/hotel/business/profile/collect/SurpriseGiftBagDialog;)Landroid/app/Activity;",
                    surpriseGiftBagDialog);
        return surpriseGiftBagDialog.hostActivity;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
        else {
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(bundle);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch(
                    "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass()
                .getName(), "com.syvero.hotel.business.profile.collect.SurpriseGiftBagDialog", viewGroup);
        // The metrics are read first because the dialog width below is derived from the screen
        // width.
        final DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar; touches outside
        // the dialog will not close it, leaving the close, banner and button handlers to dismiss
        // it from inside.
        this.getDialog().requestWindowFeature(1);
        this.getDialog().setCanceledOnTouchOutside(false);
        final Window window = this.getDialog().getWindow();
        if (window != null) {
            // Clearing the decor view's padding lets the inflated content span the full width set
            // below instead of being inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is three quarters of the screen, so a 1080 px screen gives 810 px; -2 is
            // WRAP_CONTENT so the height follows the content, and gravity 17 is Gravity.CENTER.
            attributes.width = displayMetrics.widthPixels * 3 / 4;
            attributes.height = -2;
            attributes.gravity = 17;
            attributes.windowAnimations = R.style.popwin_anim_style;
            window.setAttributes(attributes);
            // A ColorDrawable built with no color is transparent, replacing the default dialog
            // background so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        final View inflate = layoutInflater.inflate(2131493287, viewGroup);
        // Views must be looked up before listeners are attached, because setClickListeners() uses bannerView,
        // buttonView and closeView.
        this.findViews(inflate);
        this.setClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass()
                .getName(), "com.syvero.hotel.business.profile.collect.SurpriseGiftBagDialog");
        return inflate;
    }

    /**
     * The activity and data are stored before the null check so the click handlers always see the
     * latest call. The view fields are used without checks, so onCreateView must have run.
     * Sections with no data are hidden, except the gift-card views, which keep their earlier
     * contents when giftCards is null.
     */
    public void bindData(final Activity hostActivity, final PopupMainVo popupVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Lcom/syvero/hotel/business/profile/model/response/PopupMainVo;)V", this, hostActivity, popupVo);
            return;
        }
        this.hostActivity = hostActivity;
        this.popupVo = popupVo;
        // A null popupVo leaves every view exactly as the previous bind left it.
        if (popupVo == null) {
            return;
        }
        this.titleView.setText(popupVo.title);
        if (popupVo.giftCards != null) {
            this.tipView.setText(popupVo.giftCards.tip);
            if (popupVo.giftCards.giftPacketType == 2) {
                // This gift packet type is shown without a currency label
                final int n = (int) popupVo.giftCards.amount;
                // The cast to int drops any fraction, so an amount of 50.8 is shown as 50; the
                // other branch formats the amount the same way.
                this.amountView.setText(String.valueOf(n));

                // Visibility 8 is View.GONE, which also removes the label's space from the layout.
                this.currencyView.setVisibility(8);
            }
            else {
                // Visibility 0 is View.VISIBLE, set explicitly because an earlier bind of type 2
                // may have hidden the label.
                this.currencyView.setVisibility(0);
                final int n2 = (int) popupVo.giftCards.amount;
                this.amountView.setText(String.valueOf(n2));
                this.currencyView.setText(popupVo.giftCards.currency);
            }
            this.descView.setText(popupVo.giftCards.desc);
            // TextUtils.isEmpty is true for both null and "", and either hides the whole
            // effectiveDateLayout rather than leaving an empty text.
            if (TextUtils.isEmpty(popupVo.giftCards.effectiveDateDesc)) {
                this.effectiveDateLayout.setVisibility(8);
            }
            else {
                this.effectiveDateLayout.setVisibility(0);
                this.effectiveDateView.setText(popupVo.giftCards.effectiveDateDesc);
            }
        }
        // The banner is shown only when giftBanner, bannerModule and a non-empty banners list all
        // exist, and only the first banner is used.
        if (popupVo.giftBanner == null || popupVo.giftBanner.bannerModule == null || popupVo.giftBanner.bannerModule.banners == null
                || popupVo.giftBanner.bannerModule.banners.size() <= 0) {
            this.bannerView.setVisibility(8);
        }
        else {
            this.bannerView.setVisibility(0);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bannerView.getLayoutParams();
            // The width is three quarters of the screen width less 40 dp, and the height is a
            // quarter of that; with a 1080 px screen and 40 dp equal to 120 px, the width is 810 −
            // 120 = 690 px and the height is 690 / 4 = 172 px after integer division.
            layoutParams.width = DensityUtils.getScreenWidth() * 3 / 4 - DensityUtils.dpToPx(40.0f);
            layoutParams.height = layoutParams.width / 4;
            this.bannerView.setLayoutParams(layoutParams);
            ImageLoader.load(popupVo.giftBanner.bannerModule.banners.get(0).pictureUrl).placeholder(2131231698).fit().into(this.bannerView);
        }
        // The button is shown exactly when popupVo.button exists, which is also the only case in
        // which the button handler routes.
        if (popupVo.button != null) {
            this.buttonView.setVisibility(0);
            this.buttonView.setText(popupVo.button.text);
        }
        else {
            this.buttonView.setVisibility(8);
        }
    }

    /**
     * Each cast must match the view type in the inflated layout, or a ClassCastException is thrown
     * here.
     */
    private void findViews(final View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        this.titleView = (TextView) view.findViewById(2131297277);
        this.amountView = (TextView) view.findViewById(2131297276);
        this.currencyView = (TextView) view.findViewById(2131297272);
        this.descView = (TextView) view.findViewById(2131297274);
        this.tipView = (TextView) view.findViewById(2131297275);
        this.effectiveDateLayout = (RelativeLayout) view.findViewById(2131297270);
        this.effectiveDateView = (TextView) view.findViewById(2131297273);
        this.bannerView = (RoundedImageView) view.findViewById(2131297267);
        this.buttonView = (TextView) view.findViewById(2131297278);
        this.closeView = (ImageView) view.findViewById(2131297268);
    }

    /**
     * Attaches the click handlers. Each one reads popupVo when clicked, so they work after a later
     * bindData(Activity, PopupMainVo) call without being reattached.
     */
    private void setClickListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        this.bannerView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1076733037534362864L;

            @Override
            public void onClick(final View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Routing and dismissal happen only when the first banner has a non-empty
                // navigateUrl; otherwise the click is ignored and the dialog stays open. The exit
                // event is recorded on both branches, so every enter is paired with an exit.
                if (SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this) != null
                        && SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).giftBanner != null
                        && SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).giftBanner.bannerModule != null
                        && SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).giftBanner.bannerModule.banners != null
                        && SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).giftBanner.bannerModule.banners.size() != 0
                        && !TextUtils.isEmpty(SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).giftBanner.bannerModule.banners.get(0).navigateUrl)) {
                    // The routing context is hostActivity, set by the same bindData call that set
                    // popupVo.
                    UrlRouter.with(SurpriseGiftBagDialog.getHostActivity(SurpriseGiftBagDialog.this))
                            .open(SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).giftBanner.bannerModule.banners.get(0).navigateUrl);
                    // Dismissal follows the open call, so the route starts while the dialog is
                    // still attached.
                    SurpriseGiftBagDialog.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
                else {
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
        this.buttonView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3493551513705608191L;

            @Override
            public void onClick(final View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Routing needs only popupVo and its button to be present; whatever
                // button.navigateUrl holds is passed to UrlRouter as is.
                if (SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this) != null && SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).button != null) {
                    UrlRouter.with(SurpriseGiftBagDialog.getHostActivity(SurpriseGiftBagDialog.this))
                            .open(SurpriseGiftBagDialog.getPopupVo(SurpriseGiftBagDialog.this).button.navigateUrl);
                    SurpriseGiftBagDialog.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
                else {
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6124071970460127390L;

            @Override
            public void onClick(final View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Close dismisses in every case and does not depend on any bound data.
                SurpriseGiftBagDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("onPause.()V", this);
        else {
            // The pause is reported with isVisible() before super.onPause runs, so it records the
            // visibility from the moment the pause began.
            NBSFragmentSession.getInstance()
                    .fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("onResume.()V", this);
        else {
            // As in onCreate and onStart, the superclass call sits between a begin and an end
            // tracing call, so the recorded span covers it.
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),
                    "com.syvero.hotel.business.profile.collect.SurpriseGiftBagDialog");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),
                    "com.syvero.hotel.business.profile.collect.SurpriseGiftBagDialog");
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.profile.collect.SurpriseGiftBagDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),
                "com.syvero.hotel.business.profile.collect.SurpriseGiftBagDialog");
    }

    // Entry points that let hot patches reach the superclass implementations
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
}
