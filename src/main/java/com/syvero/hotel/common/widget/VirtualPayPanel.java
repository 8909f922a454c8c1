/*
 * A LinearLayout panel that lists the virtual payment options of an order (member, diamond, red
 * envelope, gift card, prepay card, integration and balance rows), lets the user toggle them, and
 * asks the server to recalculate after each toggle. setVirtualPayInfo stores the model and calls
 * updateViews, which shows or hides each row and hands visible rows to a bind method. A switch
 * change goes through onCheckedChanged to a per-row handler and then to requestCalcVirtualPay with
 * that row's bit; a successful response reloads payInfo in place, rebinds every row and notifies
 * the listener. The red envelope and prepay rows have no switch: a click passes their list and a
 * remaining price to the listener. Every method first checks the static $flashChange and, when it
 * is set, forwards its call there instead of running its own body.
 */
package com.syvero.hotel.common.widget;

import com.android.volley.VolleyError;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.VPayCalcModel;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CalcVirtualPayParams;
import com.syvero.hotel.common.net.response.CalcVirtualPayResponse;
import com.syvero.widget.switchbutton.SwitchButton;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.FloatArrayUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.Response;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.StringUtils;

/**
 * Child views are found only in onFinishInflate, so the panel must be inflated from a layout that
 * holds every id used there. setVirtualPayInfo must run before any click or switch handler,
 * because those read payInfo without a null check.
 */
@NBSInstrumented
public class VirtualPayPanel extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * When non-null, each method passes its name signature, this and its arguments to it and
     * returns, so none of the method's own body runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -888269804544826408L;
    /**
     * Model shared by every bind method; loadCallback updates it in place through reload, so the
     * rows always render the latest server result.
     */
    private VirtualPayInfo payInfo;
    /**
     * Starting value for the prices handed to the listener and the PrepayAmount sent to the
     * server.
     */
    private float prepayAmount;
    private VirtualPayListener listener;
    /**
     * Index i mirrors PrepayCards item i; sized in setVirtualPayInfo and filled by
     * syncPrepaySelection.
     */
    private boolean[] selectedPrepayCards;
    /**
     * Index i mirrors Promos item i; sized in setVirtualPayInfo and filled by syncPromoSelection.
     */
    private boolean[] selectedPromos;

    /**
     * The four colors are resolved once in onFinishInflate and reused by every bind method.
     */
    private int colorDisabled;
    private int colorText;
    private int colorHighlight;
    private int colorMuted;

    private View totalContainer;
    private TextView totalReduceText;
    private TextView tipText;
    private View totalDivider;

    private View memberContainer;
    private TextView memberTitle;
    private TextView memberValue;
    private SwitchButton memberSwitch;

    private View diamondContainer;
    private TextView diamondTitle;
    private TextView diamondValue;
    private SwitchButton diamondSwitch;

    private View redEnvelopContainer;
    private TextView redEnvelopTitle;
    private TextView redEnvelopValue;
    private TextView redEnvelopConflictText;

    private View giftCardContainer;
    private TextView giftCardTitle;
    private TextView giftCardValue;
    private SwitchButton giftCardSwitch;

    private View prepayContainer;
    private TextView prepayTitle;
    private TextView prepayValue;
    private TextView prepayCountText;

    private View integrationContainer;
    private TextView integrationTitle;
    private TextView integrationValue;
    private SwitchButton integrationSwitch;

    private View balanceContainer;
    private TextView balanceTitle;
    private TextView balanceValue;
    private SwitchButton balanceSwitch;

    public VirtualPayPanel(Context context) {
        super(context);
    }

    public VirtualPayPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualPayPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VirtualPayPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        // Resolves the colors and child views once after inflation; the bind methods rely on all
        // of them being non-null.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        super.onFinishInflate();

        colorDisabled = getResources().getColor(R.color.disable_textcolor);
        colorText = getResources().getColor(R.color.black);
        colorHighlight = getResources().getColor(R.color.orange);
        colorMuted = getResources().getColor(R.color.gray);

        totalContainer = findViewById(R.id.top_container_layout);
        totalReduceText = (TextView) findViewById(R.id.total_reduce_text);
        tipText = (TextView) findViewById(R.id.tip_text);
        totalDivider = findViewById(R.id.top_divider);

        memberContainer = findViewById(R.id.membership_container);
        memberTitle = (TextView) findViewById(R.id.membership_title);
        memberValue = (TextView) findViewById(R.id.membership_value);
        memberSwitch = (SwitchButton) findViewById(R.id.membership_switch);
        // Each switch reports to this panel; the bind methods detach and reattach this listener
        // around programmatic updates.
        memberSwitch.setOnCheckedChangeListener(this);

        diamondContainer = findViewById(R.id.diamond_container);
        diamondTitle = (TextView) findViewById(R.id.diamond_title);
        diamondValue = (TextView) findViewById(R.id.diamond_value);
        diamondSwitch = (SwitchButton) findViewById(R.id.diamond_switch);
        diamondSwitch.setOnCheckedChangeListener(this);

        redEnvelopContainer = findViewById(R.id.red_envelops_container);
        redEnvelopTitle = (TextView) findViewById(R.id.red_envelop_title);
        redEnvelopValue = (TextView) findViewById(R.id.red_envelop_value);
        redEnvelopConflictText = (TextView) findViewById(R.id.conflict_text);
        // The red envelope row is clickable instead of switchable, and its clicks reach onClick.
        redEnvelopContainer.setOnClickListener(this);

        giftCardContainer = findViewById(R.id.giftcard_container);
        giftCardTitle = (TextView) findViewById(R.id.giftcard_title);
        giftCardValue = (TextView) findViewById(R.id.giftcard_value);
        giftCardSwitch = (SwitchButton) findViewById(R.id.giftcard_switch);
        giftCardSwitch.setOnCheckedChangeListener(this);

        prepayContainer = findViewById(R.id.prepay_container);
        prepayTitle = (TextView) findViewById(R.id.prepay_card_title);
        prepayValue = (TextView) findViewById(R.id.prepay_card_value);
        prepayCountText = (TextView) findViewById(R.id.prepay_card_count);
        // The prepay row is also clickable only, and is routed by id in onClick.
        prepayContainer.setOnClickListener(this);

        integrationContainer = findViewById(R.id.integration_container);
        integrationTitle = (TextView) findViewById(R.id.integration_title);
        integrationValue = (TextView) findViewById(R.id.integration_value);
        integrationSwitch = (SwitchButton) findViewById(R.id.integration_switch);
        integrationSwitch.setOnCheckedChangeListener(this);

        balanceContainer = findViewById(R.id.balance_container);
        balanceTitle = (TextView) findViewById(R.id.balance_title);
        balanceValue = (TextView) findViewById(R.id.balance_value);
        balanceSwitch = (SwitchButton) findViewById(R.id.balance_switch);
        balanceSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 设置数据源
     *
     * @param payInfo
     * @param prepayAmount 订单总价，不包含折扣、优惠
     */
    public void setVirtualPayInfo(VirtualPayInfo payInfo, float prepayAmount) {
        FlashChange change = $flashChange;
        if (change != null) {
            // payInfo must not be null: its lists are read directly below and again in
            // updateViews.
            change._access$dispatch("setVirtualPayInfo.(Lcom/syvero/hotel/business/order/model/VirtualPayInfo;F)V", this,
                    payInfo, new Float(prepayAmount));
            return;
        }
        this.payInfo = payInfo;
        this.prepayAmount = prepayAmount;
        // The selection arrays are reallocated only when the matching list exists; otherwise any
        // earlier array is kept.
        if (payInfo.PrepayCards != null)
            selectedPrepayCards = new boolean[payInfo.PrepayCards.size()];
        if (payInfo.Promos != null)
            selectedPromos = new boolean[payInfo.Promos.size()];

        // Renders everything at once, so a new model fully replaces what the rows showed before.
        updateViews();
    }

    private void updateViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Each row is shown or hidden from its shouldShow check; the bind methods check their own
        // data again and hide the row if it is missing, so a row can still end up GONE after
        // shouldShow returned true.
        VirtualPayInfo info = payInfo;
        // The header always shows the total reduction with a minus prefix, including when it is
        // zero.
        totalReduceText.setText(formatReduce(payInfo.TotalReduce));
        // A null or empty tip hides the tip line instead of leaving a blank gap.
        if (StringUtils.isNotEmpty((CharSequence) payInfo.tip)) {
            tipText.setText(payInfo.tip);
            tipText.setVisibility(VISIBLE);
        } else {
            tipText.setVisibility(GONE);
        }

        // Member and diamond rows get no VISIBLE call here; their bind methods set it themselves.
        if (info.shouldShowMember())
            bindMember();
        else
            memberContainer.setVisibility(GONE);

        if (info.shouldShowDiamond())
            bindDiamond();
        else
            diamondContainer.setVisibility(GONE);


        if (info.shouldShowRedEnvelopes()) {
            redEnvelopContainer.setVisibility(VISIBLE);
            bindRedEnvelopes();
        } else {
            redEnvelopContainer.setVisibility(GONE);
        }

        if (info.shouldShowGiftCard()) {
            giftCardContainer.setVisibility(VISIBLE);
            bindGiftCard();
        } else {
            giftCardContainer.setVisibility(GONE);
        }
        if (info.shouldShowPrepayCard()) {
            prepayContainer.setVisibility(VISIBLE);
            bindPrepay();
        } else {
            prepayContainer.setVisibility(GONE);
        }
        if (info.shouldShowIntegration()) {
            integrationContainer.setVisibility(VISIBLE);
            bindIntegration();
        } else {
            integrationContainer.setVisibility(GONE);
        }
        if (info.shouldShowBalance()) {
            balanceContainer.setVisibility(VISIBLE);
            bindBalance();
        } else {
            balanceContainer.setVisibility(GONE);
        }
    }

    /**
     * For example, 12.5 becomes "-", then the currency string, then
     * StringUtils.formatAmount(12.5).
     */
    private String formatReduce(float amount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(F)Ljava/lang/String;", this, new Float(amount));
        }
        return formatLabeledReduce("-", amount);
    }

    private String formatLabeledReduce(String label, float amount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/lang/String;F)Ljava/lang/String;", this, label,
                    new Float(amount));
        }
        // The label comes first, then the currency string, then the formatted amount, with no
        // separators between them.
        return label + getContext().getString(R.string.business_rmb) + StringUtils.formatAmount(amount);
    }

    private void bindMember() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Missing member data hides the row, even if shouldShowMember returned true.
        if (payInfo == null || payInfo.MemberReduceInfo == null) {
            memberContainer.setVisibility(GONE);
            return;
        }

        memberContainer.setVisibility(VISIBLE);
        // A disabled row greys both texts and locks the switch, but it still shows its amount
        // below.
        if (payInfo.isMemberDisable()) {
            memberTitle.setTextColor(colorDisabled);
            memberValue.setTextColor(colorDisabled);
            memberSwitch.setEnabled(false);
        } else {
            memberTitle.setTextColor(colorText);
            memberValue.setTextColor(colorHighlight);
            memberSwitch.setEnabled(true);
        }

        memberTitle.setText(payInfo.MemberReduceInfo.ReturnDes);

        // The amount ignores the disabled state, so a disabled row still shows what it would save.
        float reduce = payInfo.memberReduceIgnoreDisable();
        // Reduction type: a positive amount shows "-¥x" in highlight, while zero or less shows the
        // no-reduce text in muted color. Any other type shows the amount after a fixed cashback
        // label, in muted color.
        if (payInfo.MemberReduceInfo.isReduction()) {
            // Text colors are only overridden when the row is enabled, so the disabled grey set
            // above stays in place.
            if (!payInfo.isMemberDisable())
                memberValue.setTextColor(reduce > 0f ? colorHighlight : colorMuted);
            if (reduce > 0f) {
                memberValue.setText(formatReduce(reduce));
            } else {
                memberValue.setText(R.string.business_no_reduce);
            }
        } else {
            if (!payInfo.isMemberDisable())
                memberValue.setTextColor(colorMuted);
            memberValue.setText(formatLabeledReduce("入住返现", reduce));
        }

        // The listener is detached while setting the checked state. Otherwise this programmatic
        // change would fire onCheckedChanged and start a new server request, whose response would
        // rebind the row and start another.
        memberSwitch.setOnCheckedChangeListener(null);
        memberSwitch.setChecked(payInfo.isMemberDefaultSelected());
        memberSwitch.setOnCheckedChangeListener(this);
    }

    private void bindDiamond() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Missing diamond data hides the row, the same way as in bindMember.
        if (payInfo == null || payInfo.DiamondCardInfo == null) {
            diamondContainer.setVisibility(GONE);
            return;
        }

        diamondContainer.setVisibility(VISIBLE);
        if (payInfo.isDiamondDisable()) {
            diamondTitle.setTextColor(colorDisabled);
            diamondValue.setTextColor(colorDisabled);
            diamondSwitch.setEnabled(false);
        } else {
            diamondTitle.setTextColor(colorText);
            diamondValue.setTextColor(colorHighlight);
            diamondSwitch.setEnabled(true);
        }

        diamondTitle.setText(payInfo.DiamondCardInfo.ReturnDes);

        // Holds the diamond reduction, ignoring the disabled state, despite the variable's name.
        float memberReduce = payInfo.diamondReduceIgnoreDisable();
        if (payInfo.DiamondCardInfo.isReduction()) {
            if (!payInfo.isDiamondDisable())
                diamondValue.setTextColor(memberReduce > 0f ? colorHighlight : colorMuted);
            if (memberReduce > 0f) {
                diamondValue.setText(formatReduce(memberReduce));
            } else {
                diamondValue.setText(R.string.business_no_reduce);
            }
        } else {
            if (!payInfo.isDiamondDisable())
                diamondValue.setTextColor(colorMuted);
            diamondValue.setText(formatLabeledReduce("入住返现", payInfo.diamondReduce()));
        }

        // The listener is detached so restoring the default state does not send a recalculation
        // request.
        diamondSwitch.setOnCheckedChangeListener(null);
        diamondSwitch.setChecked(payInfo.isDiamondDefaultSelected());
        diamondSwitch.setOnCheckedChangeListener(this);
    }

    private void bindRedEnvelopes() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // A null or empty promo list hides the row.
        if (payInfo == null || CollectionUtils2.isEmpty(payInfo.Promos)) {
            redEnvelopContainer.setVisibility(GONE);
            return;
        }

        redEnvelopContainer.setVisibility(VISIBLE);

        // The row is rendered even when disabled, but it has no switch to lock.
        float reduce = payInfo.redEnvelopReduceIgnoreDisable();
        if (reduce > 0f) {
            redEnvelopValue.setText(formatReduce(reduce));
            // The limit marker is appended after the amount text, so it only appears when there is
            // a positive reduction.
            if (payInfo.isRedEnvelopReduceReachLimit()) {
                redEnvelopValue.append("(最高抵扣)");
            }
        } else {
            redEnvelopValue.setText(R.string.business_no_reduce);
        }

        // When disabled, the side text shows the conflict description; when enabled it shows the
        // number of promos followed by a fixed label.
        if (payInfo.isRedEnvelopDisable()) {
            redEnvelopTitle.setTextColor(colorDisabled);
            redEnvelopValue.setTextColor(colorDisabled);
            redEnvelopConflictText.setTextColor(colorDisabled);
            redEnvelopConflictText.setText(payInfo.ConflictDes);
        } else {
            redEnvelopTitle.setTextColor(colorText);
            // Highlight is used only for a positive reduction, and muted color for zero.
            redEnvelopValue.setTextColor(reduce > 0f ? colorHighlight : colorMuted);
            redEnvelopConflictText.setTextColor(colorText);
            redEnvelopConflictText.setText(payInfo.Promos.size() + "个可用");
        }
    }

    private void bindGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // A null or empty gift card list hides the row.
        if (payInfo == null || CollectionUtils2.isEmpty(payInfo.GiftCards)) {
            giftCardContainer.setVisibility(GONE);
            return;
        }

        giftCardContainer.setVisibility(VISIBLE);

        float reduce = payInfo.giftCardReduceIgnoreDisable();
        if (reduce > 0f) {
            giftCardValue.setText(formatReduce(reduce));
        } else {
            giftCardValue.setText(R.string.business_no_reduce);
        }

        // The listener stays detached across both branches, so neither setChecked call sends a
        // request.
        giftCardSwitch.setOnCheckedChangeListener(null);
        // Disabled forces the switch off but does not call setEnabled, so the switch's enabled
        // state is left as it was.
        if (payInfo.isGiftCardDisable()) {
            giftCardTitle.setTextColor(colorDisabled);
            giftCardValue.setTextColor(colorDisabled);
            giftCardSwitch.setChecked(false);
        } else {
            giftCardTitle.setTextColor(colorText);
            giftCardValue.setTextColor(reduce > 0f ? colorHighlight : colorMuted);
            giftCardSwitch.setChecked(payInfo.isGiftCardDefaultSelected());
        }
        giftCardSwitch.setOnCheckedChangeListener(this);
    }

    private void bindPrepay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // A null or empty prepay card list hides the row.
        if (payInfo == null || CollectionUtils2.isEmpty(payInfo.PrepayCards)) {
            prepayContainer.setVisibility(GONE);
            return;
        }

        prepayContainer.setVisibility(VISIBLE);
        // The count is the size of the whole card list, not the number of selected cards.
        prepayCountText.setText(payInfo.PrepayCards.size() + "个可用");
        // Colors depend only on the amount; this row has no disabled styling.
        float reduce = payInfo.prepayCardReduce();
        if (reduce > 0f) {
            prepayValue.setTextColor(colorHighlight);
            prepayValue.setText(formatReduce(reduce));
        } else {
            prepayValue.setTextColor(colorMuted);
            prepayValue.setText(R.string.business_no_reduce);
        }
    }

    private void bindIntegration() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        if (payInfo == null || payInfo.IntegrationPay == null) {
            integrationContainer.setVisibility(GONE);
            return;
        }

        // Both the value text and the switch state come from this flag together with the default
        // selection.
        boolean enabled = !payInfo.isIntergrationDisable();
        integrationContainer.setVisibility(VISIBLE);
        // The reduction is shown only when the row is enabled and selected. Otherwise the text
        // shows the available score and the amount it could cover.
        if (enabled && payInfo.isIntegrationDefaultSelected()) {
            integrationValue.setTextColor(colorHighlight);
            integrationValue.setText(formatReduce(payInfo.integrationReduce()));
        } else {
            integrationValue.setTextColor(colorMuted);
            integrationValue.setText("可用" + payInfo.IntegrationPay.getUseScore() + "积分抵扣¥"
                    + StringUtils.formatAmount(payInfo.IntegrationPay.getUseAmount()));
        }

        integrationSwitch.setOnCheckedChangeListener(null);
        // The switch is locked when disabled and is checked only if it is also selected by
        // default.
        integrationSwitch.setEnabled(enabled);
        integrationSwitch.setChecked(enabled && payInfo.isIntegrationDefaultSelected());
        integrationSwitch.setOnCheckedChangeListener(this);
    }

    private void bindBalance() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }
        // Missing account data hides the row.
        if (payInfo == null || payInfo.CustomerAccount == null) {
            balanceContainer.setVisibility(GONE);
            return;
        }

        balanceContainer.setVisibility(VISIBLE);
        // Colors are set per character range through spans, because one TextView mixes highlighted
        // and muted text.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (payInfo.isBalanceDefaultSelected()) {
            String reduceSString = formatReduce(payInfo.balanceReduce());
            ssb.append(reduceSString);
            // For example, "-¥12.00" has length 7: span 0..7 is highlighted, and the bracketed
            // remainder from 7 to the end is muted.
            ssb.setSpan(new ForegroundColorSpan(colorHighlight),
                    0, reduceSString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("(剩余¥" + StringUtils.formatAmount(payInfo.balanceLeft()) + ")");
            ssb.setSpan(new ForegroundColorSpan(colorMuted),
                    reduceSString.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceValue.setText(ssb);
        } else {
            // When the balance is not selected, the whole text is the remaining balance in muted
            // color.
            ssb.append("余额: ¥" + StringUtils.formatAmount(payInfo.balanceLeft()));
            ssb.setSpan(new ForegroundColorSpan(colorMuted),
                    0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceValue.setText(ssb);
        }

        // The listener is detached while setting the checked state, the same way as in the other
        // rows.
        balanceSwitch.setOnCheckedChangeListener(null);
        balanceSwitch.setChecked(payInfo.isBalanceDefaultSelected());
        balanceSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // Enter and exit calls bracket the click handling; ids other than the two rows below fall
        // through with no action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case R.id.red_envelops_container:
                onRedEnvelopClick();
                break;
            case R.id.prepay_container:
                onPrepayClick();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onRedEnvelopClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }
        // A disabled red envelope row ignores clicks and notifies no one.
        if (payInfo.isRedEnvelopDisable()) {
            return;
        }

        // Copies each promo's Selected flag into selectedPromos before the listener is notified.
        syncPromoSelection();
        if (listener != null) {
            // The price is prepayAmount minus every reduction except the red envelope. For
            // example, 300 with member 20 and balance 50 and the rest 0 gives 230.
            float price = FloatArrayUtils.sum(prepayAmount,
                -payInfo.diamondReduce(), -payInfo.memberReduce(), -payInfo.giftCardReduce(),
                -payInfo.prepayCardReduce(), -payInfo.integrationReduce(), -payInfo.balanceReduce());
            listener.onRedEnvelopConfirmed(payInfo.Promos, price);
        }
    }

    private void onPrepayClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }
        // This row has no disabled check, so the listener is always notified when it is set.
        syncPrepaySelection();
        if (listener != null) {
            // Every reduction except the prepay card's is subtracted, so the listener receives the
            // amount left for prepay cards.
            float price = FloatArrayUtils.sum(prepayAmount,
                -payInfo.diamondReduce(), -payInfo.memberReduce(), -payInfo.redEnvelopReduce(),
                -payInfo.giftCardReduce(), -payInfo.integrationReduce(), -payInfo.balanceReduce());
            listener.onPrepayConfirmed(payInfo.PrepayCards, price);
        }
    }

    private void syncPrepaySelection() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.()V", this);
            return;
        }
        // Relies on selectedPrepayCards having at least as many slots as PrepayCards, as sized in
        // setVirtualPayInfo.
        if (payInfo == null || payInfo.PrepayCards == null)
            return;
        for (int i = 0; i < payInfo.PrepayCards.size(); i++)
            selectedPrepayCards[i] = payInfo.PrepayCards.get(i).Selected;
    }

    private void syncPromoSelection() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("l.()V", this);
            return;
        }
        // Relies on selectedPromos having been sized from the same Promos list.
        if (payInfo == null || payInfo.Promos == null)
            return;
        for (int i = 0; i < payInfo.Promos.size(); i++)
            selectedPromos[i] = payInfo.Promos.get(i).Selected;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView,
                    new Boolean(isChecked));
            return;
        }
        // The TASMDispatcher call runs before routing. Only user toggles reach here, because the
        // bind methods detach this listener while they set switches.
        TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
        switch (buttonView.getId()) {
            case R.id.membership_switch:
                onMemberSwitchChanged(isChecked);
                break;
            case R.id.diamond_switch:
                onDiamondSwitchChanged(isChecked);
                break;
            case R.id.giftcard_switch:
                onGiftCardSwitchChanged(isChecked);
                break;
            case R.id.integration_switch:
                onIntegrationSwitchChanged(isChecked);
                break;
            case R.id.balance_switch:
                onBalanceSwitchChanged(isChecked);
                break;
        }
    }

    // 已选中的虚拟支付类型位标记
    private int getSelectedVirtualPayParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getSelectedVirtualPayParam.()I", this)).intValue();
        }
        int param = 0;
        if (memberSwitch.isChecked())
            param |= 64;
        if (diamondSwitch.isChecked())
            param |= 32;
        if (giftCardSwitch.isChecked())
            param |= 2;
        if (integrationSwitch.isChecked())
            param |= 1;
        if (balanceSwitch.isChecked())
            param |= 4;
        // Red envelope and prepay have no switch, so their bits come from the model's checked
        // flags.
        if (payInfo.isRedEnvelopChecked())
            param |= 16;
        if (payInfo.isPrepayCardChecked())
            param |= 8;

        return param;
    }

    private void requestCalcVirtualPay(int selecting) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(selecting));
            return;
        }
        // Returns without a request when there is no model yet.
        if (payInfo == null)
            return;

        // Each VPay field is built from the current model; the server gets the whole state, not
        // just the toggled row.
        CalcVirtualPayParams params = new CalcVirtualPayParams();
        params.parameter.MemberVPay = payInfo.getMemberPayParam();
        params.parameter.DiamandVPay = payInfo.getDiamondPayParam();
        params.parameter.PromosVPay = payInfo.getRedEnvelopesPayParam();
        params.parameter.GiftCardVPay = payInfo.getGiftCardPayParam();
        params.parameter.IntegrationVPay = payInfo.getIntegrationPayParam();
        params.parameter.PrepayVPayList = payInfo.getPrepayCardPayParam();
        params.parameter.SurplusVPay = payInfo.getBalancePayParam();
        params.parameter.ShowedPType = payInfo.ShowVirtualPayType;
        // Read after the switch has already flipped, so the mask includes the user's new choice.
        params.parameter.SelectedPType = getSelectedVirtualPayParam();
        // The single bit of the row being toggled, from the per-row handlers.
        params.parameter.SelectingPType = selecting;
        params.parameter.GrayedPType = payInfo.GrayedPayType;
        params.parameter.PrepayAmount = prepayAmount;
        params.parameter.HouseVPay = payInfo.getHouseReduceParam();

        // The anonymous TypeToken subclass keeps the generic response type so Gson can parse it;
        // the second TypeToken does the same for the request parameters.
        Type type = new TypeToken<CalcVirtualPayResponse>() {
            public static final long serialVersionUID = -9117100909566491497L;
        }.getType();
        SyveRoRequestConfig<VPayCalcModel> config = new SyveRoRequestConfig<>(
                params.getEnumType(), type, loadCallback, errorCallback);
        Type type2 = new TypeToken<CalcVirtualPayParams>() {
            public static final long serialVersionUID = -1867432692925960873L;
        }.getType();
        config.sendToServer(params, type2);
        // The request config is registered with NetRequestCanceller after it is sent.
        NetRequestCanceller.addRequest(config, null);
    }

    /**
     * Runs on a successful calculation and applies the result to the panel.
     */
    private Response.Listener<VPayCalcModel> loadCallback = new Response.Listener<VPayCalcModel>() {
        public static final long serialVersionUID = 5252244515382158910L;

        @Override
        public void onResponse(VPayCalcModel response) {
            reloadModel(response);
        }

        public void reloadModel(VPayCalcModel model) {
            // The model is updated before updateViews, so the rows bind the new amounts and
            // default selections.
            payInfo.reload(model);
            updateViews();
            // The listener is notified only after the views reflect the new model.
            if (listener != null)
                listener.onPanelRefreshed();
        }
    };

    /**
     * On failure the rows are rebound from the unchanged model, which resets each switch to the
     * model's default selection and visually undoes the user's toggle.
     */
    private Response.ErrorListener errorCallback = new Response.ErrorListener() {
        public static final long serialVersionUID = 6717490683261769833L;

        @Override
        public void onErrorResponse(VolleyError error) {
            updateViews();
        }
    };

    /**
     * Each switch handler ignores isChecked; the server reads the new state from the selected mask
     * and the selecting bit.
     */
    private void onMemberSwitchChanged(boolean isChecked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isChecked));
            return;
        }
        requestCalcVirtualPay(64);
    }

    private void onDiamondSwitchChanged(boolean isChecked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(isChecked));
            return;
        }
        requestCalcVirtualPay(32);
    }

    private void onGiftCardSwitchChanged(boolean isChecked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Z)V", this, new Boolean(isChecked));
            return;
        }
        requestCalcVirtualPay(2);
    }

    private void onIntegrationSwitchChanged(boolean isChecked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Z)V", this, new Boolean(isChecked));
            return;
        }
        requestCalcVirtualPay(1);
    }

    private void onBalanceSwitchChanged(boolean isChecked) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Z)V", this, new Boolean(isChecked));
            return;
        }
        requestCalcVirtualPay(4);
    }

    /**
     * Sums all seven reductions as the model currently reports them.
     */
    private float getUsedVirtualAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getUsedVirtualAmount.()F", this)).floatValue();
        }
        return FloatArrayUtils.sum(payInfo.memberReduce(), payInfo.diamondReduce(),
                payInfo.redEnvelopReduce(), payInfo.giftCardReduce(), payInfo.prepayCardReduce(),
                payInfo.integrationReduce(), payInfo.balanceReduce());
    }

    /**
     * The listener may be null; every caller checks before using it.
     */
    public void setOnVirtualPayListener(VirtualPayListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnVirtualPayListener.(Lcom/syvero/hotel/common/widget/VirtualPayPanel$a;)V",
                    this, listener);
            return;
        }
        this.listener = listener;
    }

    /**
     * The body is empty, so no saved state is restored for this view or its children. After
     * recreation, the switches show only what updateViews binds from payInfo.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dispatchRestoreInstanceState.(Landroid/util/SparseArray;)V", this, container);
            return;
        }
        // 不恢复子控件保存的状态
    }

    /**
     * Exposes the parent's onFinishInflate, so code reached through $flashChange can still call
     * LinearLayout's version.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Callbacks for the two clickable rows and for a completed server recalculation.
     */
    public interface VirtualPayListener {
        /**
         * totalAmount is prepayAmount minus every reduction except the red envelope.
         */
        void onRedEnvelopConfirmed(List<VirtualPayInfo.PromoSimpleInfo> promos, float totalAmount);

        /**
         * totalAmount is prepayAmount minus every reduction except the prepay card.
         */
        void onPrepayConfirmed(List<VirtualPayInfo.PrepayCardSimpleInfo> cards, float totalAmount);

        /**
         * Called only after a successful response has reloaded the model and rebound the rows.
         */
        void onPanelRefreshed();
    }
}
