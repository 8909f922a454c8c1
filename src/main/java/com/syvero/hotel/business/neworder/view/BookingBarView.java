/*
 * Inflates a bar layout that shows the amount to pay, an optional deposit line, an optional
 * preference tip and an optional exclusive tip, with tap targets for price details and submit. The
 * constructor looks up the child views and then wires their click handlers. bindPriceDetail fills
 * those views from an OrderPriceDetailResponse and keeps the exclusive tip fields that the tip
 * click handler reads later. The preference tip goes beside the price or into a wrapped layout,
 * depending on measured text widths. Tapping the exclusive tip opens a lazily created popup, which
 * dismissTipPopup closes.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.find.v.view.SearchDateTipPopupWindowView;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.DimensionUtils;

public class BookingBarView extends LinearLayout {
    /**
     * The methods below check this first; when it is non-null they pass the call and its arguments
     * to it and return without running their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3427034439065512746L;
    /**
     * Kept from the last bindPriceDetail call; the exclusive tip click handler reads it to decide
     * whether the popup has content and to build that content.
     */
    public OrderPriceDetailResponse.ExclusiveTip exclusiveTipItems;
    private CircleLoadingView loadingView;
    private RelativeLayout priceLayout;
    private TextView priceText;
    private RelativeLayout preferLayout;
    private TextView preferText;
    private RelativeLayout wrappedPreferLayout;
    private TextView wrappedPreferText;
    private LinearLayout contentLayout;
    private TextView depositText;
    private RelativeLayout priceDetailLayout;
    private RelativeLayout submitLayout;
    private RelativeLayout footerLayout;
    private RelativeLayout exclusiveTipLayout;
    /**
     * Text of the last bound exclusive tip; while it is empty, taps on the tip layout do nothing
     * beyond the instrumentation calls.
     */
    public String exclusiveTip;
    private TextView exclusiveTipText;
    private ImageView exclusiveTipIcon;
    private OnPriceDetailClickListener priceDetailListener;
    private OnSubmitClickListener submitListener;
    /**
     * Created on the first showTipPopup call and reused afterwards, so dismissTipPopup does
     * nothing until a popup has been shown once.
     */
    private SearchDateTipPopupWindowView tipPopupWindow;

    /**
     * Pixel widths used in bindPriceDetail to decide whether the preference tip fits beside the
     * price.
     */
    private int screenWidth;
    private int reservedWidth;
    private int priceHorizontalPadding;
    private int preferHorizontalPadding;
    /**
     * Top margins in pixels, each pair chosen by whether a deposit line is shown.
     */
    private int wrappedPreferTopMarginWithDeposit;
    private int wrappedPreferTopMarginWithoutDeposit;
    private int depositTopMargin;
    private int defaultTopMargin;
    private int preferLeftMargin;
    private int preferTopMarginWithDeposit;
    private int preferTopMarginWithoutDeposit;
    private Context context;

    public BookingBarView(Context context) {
        this(context, null);
    }

    public BookingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stored before initViews, which needs it for inflation and dp conversion.
        this.context = context;
        initViews();
        // Must run after initViews, because it attaches handlers to the views that initViews
        // looked up.
        initListeners();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes inflate return this view itself, so rootView.findViewById
        // and plain findViewById search the same tree.
        View rootView = inflater.inflate(R.layout.booking_bar_jv, this, true);

        screenWidth = DensityUtils.getScreenWidth();
        // Each dp value is converted to pixels once here; at a density of 2, for example, 120dp
        // gives 240px and the two 15dp price paddings give 60px.
        reservedWidth = DimensionUtils.dpToPx(context, 120.0F);
        priceHorizontalPadding = DimensionUtils.dpToPx(context, 15.0F) * 2;//price左右内边距
        preferHorizontalPadding = DimensionUtils.dpToPx(context, 3.5F) * 2;
        wrappedPreferTopMarginWithDeposit = DimensionUtils.dpToPx(context, 6.0F);
        wrappedPreferTopMarginWithoutDeposit = DimensionUtils.dpToPx(context, 9.0F);
        preferLeftMargin = DimensionUtils.dpToPx(context, 1.5F);
        depositTopMargin = DimensionUtils.dpToPx(context, 10.0F);
        defaultTopMargin = DimensionUtils.dpToPx(context, 18.0F);
        preferTopMarginWithDeposit = DimensionUtils.dpToPx(context, 16.0F);
        preferTopMarginWithoutDeposit = DimensionUtils.dpToPx(context, 24.0F);

        loadingView = rootView.findViewById(R.id.progressBar);
        priceLayout = rootView.findViewById(R.id.priceLayout);
        priceText = rootView.findViewById(R.id.price);
        preferLayout = rootView.findViewById(R.id.preferLayout);
        preferText = rootView.findViewById(R.id.prefer);
        wrappedPreferLayout = rootView.findViewById(R.id.wrappedPreferLayout);
        wrappedPreferText = rootView.findViewById(R.id.wrappedPrefer);
        contentLayout = rootView.findViewById(R.id.content);
        depositText = rootView.findViewById(R.id.deposit);
        priceDetailLayout = rootView.findViewById(R.id.priceDetailLayout);
        submitLayout = rootView.findViewById(R.id.submitLayout);
        footerLayout = rootView.findViewById(R.id.footerLayout);
        exclusiveTipLayout = rootView.findViewById(R.id.exclusiveTipLayout);
        exclusiveTipText = findViewById(R.id.exclusiveTip);
        exclusiveTipIcon = rootView.findViewById(R.id.exclusiveTipIcon);
    }

    /**
     * Fills the bar from a price response; a null response leaves every view as it was, and
     * commentsCount is not read. Visibility of the deposit, exclusive tip and preference tip views
     * follows whether their text is empty.
     */
    public void bindPriceDetail(OrderPriceDetailResponse priceDetail, int commentsCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/response/OrderPriceDetailResponse;I)V", this, priceDetail, new Integer(commentsCount));
            return;
        }
        if (priceDetail != null) {
            exclusiveTip = priceDetail.exclusiveTip;
            exclusiveTipItems = priceDetail.exclusiveTipItems;
            // priceStr is also measured below, so the fit test uses exactly the text that is
            // shown.
            String priceStr = "¥" + StringUtils.formatDecimal(priceDetail.getNeedPayAmount(), 2, false);
            priceText.setText(priceStr);
            if (!TextUtils.isEmpty(priceDetail.depositTip)) {
                depositText.setVisibility(View.VISIBLE);
                depositText.setText(priceDetail.depositTip);
            } else {
                depositText.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(priceDetail.exclusiveTip)) {
                exclusiveTipLayout.setVisibility(View.GONE);
            } else {
                exclusiveTipLayout.setVisibility(View.VISIBLE);
                exclusiveTipIcon.setVisibility(View.VISIBLE);
                exclusiveTipText.setText(priceDetail.exclusiveTip);
                // The info icon shows only when there is a title and at least one tip line, the
                // same test the click handler uses before opening the popup.
                if (exclusiveTipItems != null && !TextUtils.isEmpty(exclusiveTipItems.title)
                        && exclusiveTipItems.tipText != null && exclusiveTipItems.tipText.size() > 0) {
                    exclusiveTipIcon.setVisibility(View.VISIBLE);
                } else {
                    exclusiveTipIcon.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(priceDetail.preferTip)) {
                preferLayout.setVisibility(GONE);
            } else {
                preferLayout.setVisibility(VISIBLE);
                preferText.setText(priceDetail.preferTip);
                // Widths come from measuring the text with each TextView's paint, so they do not
                // depend on the views having been laid out yet.
                int preferWidth = (int) preferText.getPaint().measureText(priceDetail.preferTip);
                int priceWidth = (int) priceText.getPaint().measureText(priceStr);

                int pm = preferWidth + preferHorizontalPadding;
                priceLayout.measure(0, 0);
                // Space taken by the price row: price text plus its padding, the price detail
                // layout's measured width, the reserved width and 5dp. At density 2 on a 1080px
                // screen, a 150px price and a 200px detail layout give 150+60+200+240+10 = 660,
                // leaving 420px. A 400px tip needs 400+14 = 414 and stays inline; a 410px tip
                // needs 424 and wraps.
                int mpadding = priceWidth + priceHorizontalPadding + priceDetailLayout.getMeasuredWidth() + reservedWidth + DimensionUtils.dpToPx(context, 5.0F);
                boolean isShowDeposit = !TextUtils.isEmpty(priceDetail.depositTip);

                RelativeLayout.LayoutParams typPriceParams = (RelativeLayout.LayoutParams) priceText.getLayoutParams();
                // The price moves up when a deposit line sits beneath it; this margin is only
                // adjusted when a preference tip is present.
                typPriceParams.topMargin = isShowDeposit ? depositTopMargin : defaultTopMargin;
                priceText.setLayoutParams(typPriceParams);

                // not enough room beside the price: show the prefer tip in the wrapped layout instead
                if (pm > (screenWidth - mpadding)) {
                    preferLayout.setVisibility(GONE);
                    wrappedPreferLayout.setVisibility(VISIBLE);
                    wrappedPreferText.setText(priceDetail.preferTip);
                    // Fresh params replace whatever the wrapped layout had, placing it right of
                    // the price view with a top margin that again depends on the deposit line.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.price);
                    lp.leftMargin = preferLeftMargin;
                    lp.topMargin = isShowDeposit ? wrappedPreferTopMarginWithDeposit : wrappedPreferTopMarginWithoutDeposit;
                    wrappedPreferLayout.setLayoutParams(lp);
                } else {
                    preferLayout.setVisibility(VISIBLE);
                    wrappedPreferLayout.setVisibility(GONE);
                    preferText.setText(priceDetail.preferTip);
                    // The existing params are kept and only the top margin changes, so the
                    // layout's other rules stay in effect.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) preferLayout.getLayoutParams();
                    lp.topMargin = isShowDeposit ? preferTopMarginWithDeposit : preferTopMarginWithoutDeposit;
                    preferLayout.setLayoutParams(lp);
                }
            }
        }
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // Forwards taps to the registered price detail listener, if any; every return path calls
        // onClickEventExit, so it stays paired with onClickEventEnter.
        priceDetailLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5455222299323226942L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (priceDetailListener == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                priceDetailListener.onPriceDetailClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Same pattern for the submit area, forwarding to the submit listener.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3679943780846151065L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (submitListener == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                submitListener.onSubmitClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the tip popup under the icon only when an exclusive tip was bound and its items
        // have a title and at least one line.
        exclusiveTipLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5732516299465594649L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (TextUtils.isEmpty(exclusiveTip)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (exclusiveTipItems != null && !TextUtils.isEmpty(exclusiveTipItems.title)
                        && exclusiveTipItems.tipText != null && exclusiveTipItems.tipText.size() > 0) {
                    // Each line is prefixed with a newline, so lines A and B become "\nA\nB" and
                    // every line starts below the title it is appended to.
                    StringBuilder sb = new StringBuilder();
                    for (String tipLine : exclusiveTipItems.tipText) {
                        sb.append("\n");
                        sb.append(tipLine);
                    }
                    showTipPopup(exclusiveTipIcon, sb.toString(), exclusiveTipItems.title);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes taps on the price detail area do nothing.
     */
    public void setPriceDetailClickListener(OnPriceDetailClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPriceDetailClickListener.(Lcom/syvero/hotel/business/neworder/view/BookingBarView$a;)V", this, listener);
            return;
        }
        priceDetailListener = listener;
    }

    public void setSubmitClickListener(OnSubmitClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSubmitClickListener.(Lcom/syvero/hotel/business/neworder/view/BookingBarView$b;)V", this, listener);
            return;
        }
        submitListener = listener;
    }

    /**
     * Shows the title and tip lines in a popup anchored to mClick; when mClick is null the popup
     * is still created, but nothing is shown.
     */
    private void showTipPopup(View mClick, String tipStr, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", this, mClick, tipStr, title);
            return;
        }
        if (tipPopupWindow == null) {
            tipPopupWindow = new SearchDateTipPopupWindowView(context);
        }
        String Model = Build.MODEL;
        if (mClick != null) {
            TextView contentTV = tipPopupWindow.getTextView();
            contentTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
            contentTV.setBackgroundResource(R.drawable.hw_popup_bcg);
            contentTV.setPadding(DimensionUtils.dpToPx(8.0F), DimensionUtils.dpToPx(4.0F), DimensionUtils.dpToPx(8.0F), DimensionUtils.dpToPx(4.0F));
            contentTV.setWidth(DimensionUtils.dpToPx(246.0F));
            contentTV.setTextColor(context.getResources().getColor(R.color.tj_white));
            contentTV.setLineSpacing(5.0F, 1.0F);

            // The spans cover only the title's range and are exclusive at both ends, so the tip
            // text appended afterwards keeps the TextView's 11dp white style while the title is
            // 12dp, bold and coloured.
            SpannableStringBuilder spannable = new SpannableStringBuilder(title);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tj_common_deep_coffee)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //加粗
            spannable.append(tipStr);
            contentTV.setText(spannable);

            int[] location = new int[2];
            mClick.getLocationOnScreen(location);

            // Horizontal offset that leaves the 246dp-wide text 15dp from the right screen edge;
            // at density 2 on a 1080px screen this is 1080 - 492 - 30 = 558px.
            int Xoff = new DimensionUtils(context).getScreenWidth() - DimensionUtils.dpToPx(246.0F) - DimensionUtils.dpToPx(15.0F);
            // The vertical offset is -30dp for one device model, matched exactly against
            // Build.MODEL, and 5dp for every other model.
            tipPopupWindow.setArrowDirection(1).setAnchor(mClick, 0, Xoff, Model.equals("ONEPLUS A6000") ? -DimensionUtils.dpToPx(30.0F) : DimensionUtils.dpToPx(5.0F)).show();
        }
    }


    /**
     * Does nothing when no popup has been created yet.
     */
    public void dismissTipPopup() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        if (tipPopupWindow != null) {
            tipPopupWindow.dismiss();
        }
    }


    /**
     * Called from the price detail click handler; registered through setPriceDetailClickListener.
     */
    public interface OnPriceDetailClickListener {
        void onPriceDetailClick();
    }

    public interface OnSubmitClickListener {
        void onSubmitClick();
    }

}
