/*
 * Shows a full-screen dialog built from a PMSOrderBusinessTravelVo: two title lines, body text, a
 * rule link, a submit button, an underlined "know" button and a close icon. newInstance creates
 * it, onAttach stores the context, onCreateView inflates the views and wires their click handlers,
 * and bindData fills the views and keeps the data those handlers read at click time. The rule and
 * submit clicks open their URL as a web page through ChatLauncher, and clicks log a user action on
 * page landlord_receipt_bulletwindow with a position code and a label. Most methods, the click
 * handlers included, first check the static $flashChange hook and forward to it when it is set.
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

import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.StringUtils;
import analytics.UserActionTracker;

public class BusinessTravelDlgFragment extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7324531574945298418L;
    /**
     * Set in onAttach and read by the click handlers through getAttachedContext; they cast it to
     * BaseActivity for logging, so the host must be a BaseActivity.
     */
    private Context context;
    private ImageView iconView;
    private TextView knowView;
    private View rootView;
    private TextView ruleView;
    private TextView subTitleView;
    private TextView submitView;
    private TextView titleView;
    /**
     * Null until bindData runs; the know, rule and submit handlers test it before use, while the
     * close handler never reads it.
     */
    private PMSOrderBusinessTravelVo travelData = null;
    private ImageView closeView;

    /**
     * Static accessor the anonymous handlers use to read the private context; it returns null
     * before onAttach has run.
     */
    public static Context getAttachedContext(BusinessTravelDlgFragment businessTravelDlgFragment) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (Context) flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/BusinessTravelDlgFragment;)Landroid/content/Context;", businessTravelDlgFragment) : businessTravelDlgFragment.context;
    }

    /**
     * Forwards to the private logUserAction for the anonymous handlers; actPos is a position code
     * such as 2-1 and itemText the label logged with it.
     */
    public static void reportAction(BusinessTravelDlgFragment businessTravelDlgFragment, BaseActivity baseActivity, String actPos, String itemText) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/BusinessTravelDlgFragment;Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", businessTravelDlgFragment, baseActivity, actPos, itemText);
        } else {
            businessTravelDlgFragment.logUserAction(baseActivity, actPos, itemText);
        }
    }

    /**
     * Returns whatever bindData last stored, which may be null.
     */
    public static PMSOrderBusinessTravelVo getTravelData(BusinessTravelDlgFragment businessTravelDlgFragment) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (PMSOrderBusinessTravelVo) flashChange._access$dispatch("b.(Lcom/syvero/order/merchantorder/fragment/BusinessTravelDlgFragment;)Lcom/syvero/order/merchantorder/model/response/PMSOrderBusinessTravelVo;", businessTravelDlgFragment) : businessTravelDlgFragment.travelData;
    }

    /**
     * Builds the fragment with no arguments Bundle; everything it shows arrives later through
     * bindData.
     */
    public static BusinessTravelDlgFragment newInstance() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (BusinessTravelDlgFragment) flashChange._access$dispatch("a.()Lcom/syvero/order/merchantorder/fragment/BusinessTravelDlgFragment;", new Object[0]) : new BusinessTravelDlgFragment();
    }

    @Override
    public void onAttach(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        // Kept for the click handlers, which use it to launch web pages and, cast to BaseActivity,
        // for logging.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // Inflated against the container with attachToRoot false; the fragment framework attaches
        // the returned view itself.
        this.rootView = inflater.inflate(R.layout.pms_order_business_travel, container, false);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.iv_icon);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_title);
        this.subTitleView = (TextView) this.rootView.findViewById(R.id.tv_sub_title);
        this.ruleView = (TextView) this.rootView.findViewById(R.id.tv_rule);
        this.submitView = (TextView) this.rootView.findViewById(R.id.tv_submit);
        this.knowView = (TextView) this.rootView.findViewById(R.id.tv_know);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG; setFlags replaces every paint flag, which drops
        // anti-aliasing, so the next line turns it back on and swapping the two would leave the
        // underlined text jagged.
        this.knowView.getPaint().setFlags(8);
        this.knowView.getPaint().setAntiAlias(true);
        this.closeView = (ImageView) this.rootView.findViewById(R.id.iv_close);
        // Handlers are wired once the views exist, and because they read travelData only when
        // clicked, data bound after this point still reaches them.
        bindClickListeners();
        return this.rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // requestFeature is accepted only before a window's content is set, so FEATURE_NO_TITLE
        // (1) is requested ahead of super.onActivityCreated; afterwards ColorDrawable(0) makes the
        // background transparent and -1 by -1 (MATCH_PARENT) fills the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(1);
            super.onActivityCreated(savedInstanceState);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
        }
    }

    public void bindData(PMSOrderBusinessTravelVo data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/model/response/PMSOrderBusinessTravelVo;)V", this, data);
            return;
        }
        // Stored before the checks below, so the click handlers see the data even when the views
        // cannot be updated yet.
        this.travelData = data;
        // Views are filled only when the fragment is added and data is non-null; binding null
        // clears travelData but leaves the texts already on screen.
        if (isAdded() && data != null) {
            // Both title lines share one TextView, split by a newline, e.g. title1 Trip and title2
            // Notice show as two lines.
            this.titleView.setText(data.title1 + "\n" + data.title2);
            this.subTitleView.setText(data.context);
            this.ruleView.setText(data.ruleTitle);
            // The submit button is visible (0) only when btnDesc1 is non-empty and otherwise GONE
            // (8), with its text set either way; the know button gets no such check.
            this.submitView.setVisibility(StringUtils.isNotEmpty(data.btnDesc1) ? 0 : 8);
            this.submitView.setText(data.btnDesc1);
            this.knowView.setText(data.btnDesc2);
        }
    }

    private void bindClickListeners() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Close dismisses and always logs position 2-1 with a fixed label, so it works with no
        // data bound.
        this.closeView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4633193977819986335L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BusinessTravelDlgFragment.this.dismiss();
                BusinessTravelDlgFragment.reportAction(BusinessTravelDlgFragment.this, (BaseActivity) BusinessTravelDlgFragment.getAttachedContext(BusinessTravelDlgFragment.this), "2-1", "关闭");
            }
        });
        this.knowView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6890888244485269102L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BusinessTravelDlgFragment.this.dismiss();
                // "Know" reports "2-4" with btnDesc2. Like the rule and submit handlers, it
                // reports only when travelData exists.
                if (BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this) != null) {
                    BusinessTravelDlgFragment.reportAction(BusinessTravelDlgFragment.this, (BaseActivity) BusinessTravelDlgFragment.getAttachedContext(BusinessTravelDlgFragment.this), "2-4", BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this).btnDesc2);
                }
            }
        });
        this.ruleView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6801771795799750591L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Acts only when data exists and ruleUrl is non-empty; otherwise the click does
                // nothing and the dialog stays open. The page is launched with the stored context
                // before dismissing, then position 2-3 is logged with ruleTitle.
                if (BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this) != null && StringUtils.isNotEmpty(BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this).ruleUrl)) {
                    // The URL travels as the url parameter of web-type ChatParams; the submit
                    // handler builds the same shape with btnUrl1.
                    ChatParams build = new ChatParams.ChatParamsBuilder().setType("web").addParam("url", BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this).ruleUrl).build();
                    ChatLauncher.launch(BusinessTravelDlgFragment.getAttachedContext(BusinessTravelDlgFragment.this), build);
                    BusinessTravelDlgFragment.this.dismiss();
                    BusinessTravelDlgFragment.reportAction(BusinessTravelDlgFragment.this, (BaseActivity) BusinessTravelDlgFragment.getAttachedContext(BusinessTravelDlgFragment.this), "2-3", BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this).ruleTitle);
                }
            }
        });
        this.submitView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1357560787332941747L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same pattern as the rule link using btnUrl1, logged as 2-2 with btnDesc1; a
                // visible submit button whose btnUrl1 is empty does nothing when clicked.
                if (BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this) != null && StringUtils.isNotEmpty(BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this).btnUrl1)) {
                    ChatParams build = new ChatParams.ChatParamsBuilder().setType("web").addParam("url", BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this).btnUrl1).build();
                    ChatLauncher.launch(BusinessTravelDlgFragment.getAttachedContext(BusinessTravelDlgFragment.this), build);
                    BusinessTravelDlgFragment.this.dismiss();
                    BusinessTravelDlgFragment.reportAction(BusinessTravelDlgFragment.this, (BaseActivity) BusinessTravelDlgFragment.getAttachedContext(BusinessTravelDlgFragment.this), "2-2", BusinessTravelDlgFragment.getTravelData(BusinessTravelDlgFragment.this).btnDesc1);
                }
            }
        });
    }

    private void logUserAction(BaseActivity baseActivity, String actPos, String itemText) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", this, baseActivity, actPos, itemText);
        } else {
            // Builds one event from the activity's ref info, the fixed page name, itemText and
            // actPos, and passes it to UserActionTracker.track.
            UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseActivity).buildActPage("landlord_receipt_bulletwindow").buildActItemText(itemText).buildActPos(actPos).build());
        }
    }

    /**
     * Calls BaseDialogFragment's onActivityCreated directly, without the window setup or hook
     * check of this class's override.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs the parent onAttach alone, without storing the context that the click handlers rely on.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }
}
