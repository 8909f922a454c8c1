/*
 * Shows a full-screen confirmation dialog whose texts and two web links come from a
 * PMSOrderBusinessTravelVo, and records each tap as a user action. The lifecycle fills the fields
 * in order: onAttach keeps the context, onCreateView inflates the layout, caches the widgets and
 * wires the click listeners, and onActivityCreated sizes the window. bindData must then be called
 * while the fragment is added, to copy the texts onto those widgets. The listeners read the stored
 * object and context again on every click. Every method except the two super$ helpers first checks
 * the static $flashChange hook and, when it is set, passes its arguments there and skips its own
 * body.
 */
package com.syvero.order.merchantorder.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.PMSOrderBusinessTravelVo;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.AppConfig;
import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.SearchHistoryStore;
import unnamed.StringUtils;
import analytics.UserActionTracker;

public class FirstOrderConfrimDlgFragment extends BaseDialogFragment {
    // Hotfix hook: when set, calls are redirected to the patch.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3795120837225124496L;
    /**
     * Set only in onAttach. It is used both to launch web pages and, cast to BaseActivity, as the
     * source of tracking reference info.
     */
    private Context attachedContext;
    private ImageView closeView;
    /**
     * Holds the last object given to bindData, even a null one or one passed before the fragment
     * was added. The listeners re-read it on each click.
     */
    private PMSOrderBusinessTravelVo businessTravelVo;
    private ImageView iconView;
    private TextView orderStateView;
    private TextView ruleView;
    private View rootView;
    private TextView submitView;
    private TextView subTitleView;
    private TextView titleView;

    /**
     * Static accessor that lets the anonymous listeners read the private context. It defers to the
     * hook when one is set.
     */
    public static Context getAttachedContext(FirstOrderConfrimDlgFragment firstOrderConfrimDlgFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/FirstOrderConfrimDlgFragment;)Landroid/content/Context;", firstOrderConfrimDlgFragment);
        }
        return firstOrderConfrimDlgFragment.attachedContext;
    }

    /**
     * Static entry that lets the anonymous listeners reach the private trackAction. It forwards
     * the same three arguments.
     */
    public static void trackActionFor(FirstOrderConfrimDlgFragment firstOrderConfrimDlgFragment, BaseActivity baseActivity, String pos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/FirstOrderConfrimDlgFragment;Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", firstOrderConfrimDlgFragment, baseActivity, pos, itemText);
        } else {
            firstOrderConfrimDlgFragment.trackAction(baseActivity, pos, itemText);
        }
    }

    /**
     * Static accessor for the listeners. It returns whatever bindData last stored, so it may be
     * null.
     */
    public static PMSOrderBusinessTravelVo getBusinessTravelVo(FirstOrderConfrimDlgFragment firstOrderConfrimDlgFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PMSOrderBusinessTravelVo) change._access$dispatch("b.(Lcom/syvero/order/merchantorder/fragment/FirstOrderConfrimDlgFragment;)Lcom/syvero/order/merchantorder/model/response/PMSOrderBusinessTravelVo;", firstOrderConfrimDlgFragment);
        }
        return firstOrderConfrimDlgFragment.businessTravelVo;
    }

    /**
     * Passes no arguments bundle, so the dialog's content arrives only through a later bindData
     * call.
     */
    public static FirstOrderConfrimDlgFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FirstOrderConfrimDlgFragment) change._access$dispatch("a.()Lcom/syvero/order/merchantorder/fragment/FirstOrderConfrimDlgFragment;", new Object[0]);
        }
        return new FirstOrderConfrimDlgFragment();
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        getDialog().requestWindowFeature(1);
        // attachToRoot is false because the dialog fragment adds the returned view to its dialog
        // itself.
        this.rootView = layoutInflater.inflate(R.layout.pms_order_first_order_confirm, viewGroup, false);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.iv_icon);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_title);
        this.orderStateView = (TextView) this.rootView.findViewById(R.id.tv_order_state);
        this.subTitleView = (TextView) this.rootView.findViewById(R.id.tv_sub_title);
        this.ruleView = (TextView) this.rootView.findViewById(R.id.tv_rule);
        this.submitView = (TextView) this.rootView.findViewById(R.id.tv_submit);
        this.closeView = (ImageView) this.rootView.findViewById(R.id.iv_close);
        // Needs the widgets found above to be non-null, so it must stay after every findViewById.
        initListeners();
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onActivityCreated(bundle);
        Window window = getDialog().getWindow();
        // When the dialog has no window, the default background and size stay in place.
        if (window != null) {
            // FEATURE_NO_TITLE is requested in onCreateView, before the window content is
            // installed. A transparent background and a MATCH_PARENT by MATCH_PARENT layout let
            // the inflated layout draw its own full-screen frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
        }
    }

    public void bindData(PMSOrderBusinessTravelVo travelVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/model/response/PMSOrderBusinessTravelVo;)V", this, travelVo);
            return;
        }
        // The object is stored before the guard, so clicks can still use it even when the texts
        // below are not applied.
        this.businessTravelVo = travelVo;
        // Widgets exist only after onCreateView, and onCreateView never re-applies stored data. A
        // call made before the fragment is added leaves the texts unset.
        if (!isAdded() || travelVo == null) {
            return;
        }
        this.orderStateView.setText(travelVo.title1);
        this.titleView.setText(travelVo.title2);
        this.subTitleView.setText(travelVo.context);
        this.ruleView.setText(travelVo.ruleTitle);
        // 0 is View.VISIBLE and 8 is View.GONE. For example, a null or empty btnDesc1 hides the
        // submit button and its space, so its listener cannot be reached.
        this.submitView.setVisibility(StringUtils.isNotEmpty(travelVo.btnDesc1) ? 0 : 8);
        this.submitView.setText(travelVo.btnDesc1);
        // Writes false under the group "PMS_BUSINESS_TRAVEL" with a key prefixed by AppConfig's
        // keyPrefix. The write happens only once the texts have been applied, not on a null object
        // or an unadded fragment.
        SearchHistoryStore.putBoolean("PMS_BUSINESS_TRAVEL", AppConfig.getInstance().keyPrefix + "BUSINESS_CONFIRM_FIRST_DLG_SHOW", false);
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        this.closeView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3753979587824759671L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // Hands the listener, the view and a method-signature string to TASMDispatcher
                // before the click's own logic runs. The other two listeners do the same.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closing needs no bound data, so this path has no null check. It always tracks
                // position "3-1" with a fixed item text.
                FirstOrderConfrimDlgFragment.this.dismiss();
                FirstOrderConfrimDlgFragment.trackActionFor(FirstOrderConfrimDlgFragment.this, (BaseActivity) FirstOrderConfrimDlgFragment.getAttachedContext(FirstOrderConfrimDlgFragment.this), "3-1", "关闭");
            }
        });
        this.ruleView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8766794641075897183L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A null object or an empty ruleUrl ends the click with nothing done: the dialog
                // stays open and no action is tracked.
                if (FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this) == null || !StringUtils.isNotEmpty(FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this).ruleUrl)) {
                    return;
                }
                // Builds a launch request with target "web" and the rule URL as its "url"
                // parameter.
                ChatParams params = new ChatParams.ChatParamsBuilder().target("web").param("url", FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this).ruleUrl).build();
                ChatLauncher.launch(FirstOrderConfrimDlgFragment.getAttachedContext(FirstOrderConfrimDlgFragment.this), params);
                // dismiss runs after the launch. The tracking call still works afterwards because
                // the context and the bound object live in fields that dismissing does not clear.
                FirstOrderConfrimDlgFragment.this.dismiss();
                // Position "3-3", with the rule title as item text.
                FirstOrderConfrimDlgFragment.trackActionFor(FirstOrderConfrimDlgFragment.this, (BaseActivity) FirstOrderConfrimDlgFragment.getAttachedContext(FirstOrderConfrimDlgFragment.this), "3-3", FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this).ruleTitle);
            }
        });
        this.submitView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2314308892828813761L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same guard with btnUrl1. For example, a non-empty btnDesc1 with an empty btnUrl1
                // shows the button, but tapping it does nothing.
                if (FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this) == null || !StringUtils.isNotEmpty(FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this).btnUrl1)) {
                    return;
                }
                ChatParams params = new ChatParams.ChatParamsBuilder().target("web").param("url", FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this).btnUrl1).build();
                ChatLauncher.launch(FirstOrderConfrimDlgFragment.getAttachedContext(FirstOrderConfrimDlgFragment.this), params);
                FirstOrderConfrimDlgFragment.this.dismiss();
                // Position "3-2", with the button label as item text.
                FirstOrderConfrimDlgFragment.trackActionFor(FirstOrderConfrimDlgFragment.this, (BaseActivity) FirstOrderConfrimDlgFragment.getAttachedContext(FirstOrderConfrimDlgFragment.this), "3-2", FirstOrderConfrimDlgFragment.getBusinessTravelVo(FirstOrderConfrimDlgFragment.this).btnDesc1);
            }
        });
    }

    /**
     * Builds one UserActionModel for page "landlord_receipt_bulletwindow", combining the
     * activity's reference info with the given position and item text, and passes it to
     * UserActionTracker.
     */
    private void trackAction(BaseActivity baseActivity, String pos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", this, baseActivity, pos, itemText);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseActivity).buildActPage("landlord_receipt_bulletwindow").buildActItemText(itemText).buildActPos(pos).build());
    }

    /**
     * Calls BaseDialogFragment's onActivityCreated directly. onActivityCreated itself returns
     * without reaching super when the hook is set.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Direct route to BaseDialogFragment's onAttach. onAttach skips both super and storing the
     * context when the hook is set.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }
}
