/*
 * Shows a product's cancellation rules as a horizontally scrolling row of rule cells with a status
 * header, followed by a vertical list of text items that may carry an icon and a tappable link.
 * Callers pass the product id and action flag through setProductContent, then pass both lists to
 * setData, which toggles each section's visibility and rebuilds it through addRuleItems and
 * addTextItems. After the rules are rebuilt, the row scrolls so the first rule not marked deleted
 * sits at its left edge. A horizontal drag on the row, and a tap on some links, report productId
 * and enableAction to HouseCancelNavigator, so those fields should be set before the user
 * interacts.
 */
package com.syvero.hotel.business.product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseCancelRulesModel;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tutui.R;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ListUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils2;
import unnamed.HouseCancelNavigator;
import unnamed.WebRouter;
import unnamed.LoginManager;
import callback.ActivityCallbacks;
import unnamed.ImageLoader;
import com.syvero.project.AppIDEnum;
import unnamed.LogUtil2;

/**
 * Set to vertical orientation in initView so the inflated content stacks; all state is per
 * instance except the static hook fields.
 */
public class UnitDetailCancelRuleView extends LinearLayout {
    /**
     * When this static hook is non-null, each method of the class forwards its call to it with a
     * signature string and its arguments, then returns without running its own body; the anonymous
     * listeners carry their own hooks in the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6384541241372593145L;
    private LayoutInflater inflater;
    private View headerView;
    private ImageView statusIcon;
    private TextView statusText;
    private ViewGroup ruleContainer;
    private ViewGroup textContainer;
    private HorizontalScrollView ruleScrollView;
    private Context hostContext;
    /**
     * Horizontal pixel distance the rule row scrolls to; clearRuleItems resets it to 0 and
     * addRuleItems sums measured cell widths into it.
     */
    private int scrollOffset;
    private float touchStartX;
    private float touchStartY;
    /**
     * True from a touch-down until the finger lifts or one horizontal drag has been reported, so a
     * single gesture reports at most once.
     */
    private boolean touching;
    /**
     * Set only by setProductContent and passed on to HouseCancelNavigator; until that call these
     * keep their defaults of 0 and false.
     */
    private long productId;
    private boolean enableAction;

    public UnitDetailCancelRuleView(Context context) {
        this(context, null);
    }

    public UnitDetailCancelRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated and child references are
     * bound however the view is created.
     */
    public UnitDetailCancelRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initView(Context paramContext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, paramContext);
            return;
        }
        // Kept for the BaseActivity checks, text appearances and dp conversions below.
        hostContext = paramContext;
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(paramContext);
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below can resolve them.
        inflater.inflate(2131494252, this, true);
        headerView = findViewById(2131302466);
        statusIcon = (ImageView) findViewById(2131302457);
        statusText = (TextView) findViewById(2131302458);
        ruleContainer = (ViewGroup) findViewById(2131302464);
        textContainer = (ViewGroup) findViewById(2131302467);
        ruleScrollView = findViewById(2131302465);
        ruleScrollView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6542870022956119394L;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, motionEvent)).booleanValue();
                }
                // Raw action codes: 0 is down, 1 is up and 2 is move; any other action leaves the
                // state unchanged.
                switch (motionEvent.getAction()) {
                    case 0: {
                        touchStartX = motionEvent.getX();
                        touchStartY = motionEvent.getY();
                        touching = true;
                        break;
                    }
                    case 1: {
                        touching = false;
                        break;
                    }
                    case 2: {
                        LogUtil2.debug("AHAHAHAHAHAH", "HomeSearch scroll : " + motionEvent.getX());
                        float x = Math.abs(motionEvent.getX() - touchStartX);
                        float y = Math.abs(motionEvent.getY() - touchStartY);
                        // Reports only a drag of more than 60 pixels that is more horizontal than
                        // vertical, e.g. dx 80 with dy 30 counts while dx 80 with dy 90 does not;
                        // clearing touching first stops later move events in the same gesture from
                        // reporting again.
                        if ((x > 60 && x > y) && touching) {
                            touching = false;
                            // Skipped when the host context is not a BaseActivity, because the
                            // navigator takes one.
                            if (hostContext instanceof BaseActivity) {
                                HouseCancelNavigator.onRuleScroll((BaseActivity) hostContext, productId, enableAction);
                            }
                        }
                    }
                }
                // Returning false leaves the event to the scroll view, so the row still scrolls
                // normally while the drag is reported.
                return false;
            }
        });
    }

    /**
     * A null info hides the whole view and leaves productId and enableAction unchanged; otherwise
     * only the two values are stored and info is not read further.
     */
    public void setProductContent(GetProductResponse.GetProductResponseContent info, long id, boolean enableAction) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProductContent.(Lcom/syvero/hotel/common/net/response/GetProductResponse$GetProductResponseContent;JZ)V", this, info, new Long(id), new Boolean(enableAction));
            return;
        }
        if (info == null) {
            setVisibility(View.GONE);
            return;
        }
        this.enableAction = enableAction;
        productId = id;
    }

    /**
     * Hides the header view only; the rule row and the text list are unaffected.
     */
    public void hideHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        headerView.setVisibility(View.GONE);
    }

    public void setData(List<HouseCancelRulesModel> ruleList, List<HouseCancelTextModel> textList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Ljava/util/List;Ljava/util/List;)V", this, ruleList, textList);
            return;
        }
        // Shown first because setProductContent may have hidden the view; it is hidden again below
        // only when neither list has items.
        setVisibility(View.VISIBLE);
        ///< 更新日程项目
        if (ListUtils.isNotEmpty(ruleList)) {
            ruleScrollView.setVisibility(VISIBLE);
            addRuleItems(ruleList);
        } else {
            ruleScrollView.setVisibility(GONE);
        }
        if (ListUtils.isNotEmpty(textList)) {
            textContainer.setVisibility(VISIBLE);
            addTextItems(textList);
        } else {
            textContainer.setVisibility(GONE);
        }

        // Each section was already hidden above, but with both lists empty the whole view is
        // hidden as well.
        if (ListUtils.isEmpty(ruleList) && CollectionUtils.isEmpty(textList)) {
            setVisibility(View.GONE);
        }
        requestLayout();
    }

    /**
     * Rebuilds the text list from scratch: each row is newly inflated, so link styling on one row
     * never carries over to another. dataList is read directly and must not be null; setData only
     * calls this after its isNotEmpty check.
     */
    public void addTextItems(List<HouseCancelTextModel> dataList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, dataList);
            return;
        }
        // 加载所有文本项目
        textContainer.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            final HouseCancelTextModel item = dataList.get(i);
            View convertView = inflater.inflate(2131494254, textContainer, false);

            TextView tvLabel = (TextView) convertView.findViewById(2131298167);
            TextView tvTagHandle = (TextView) convertView.findViewById(2131298148);
            ImageView labelIcon = (ImageView) convertView.findViewById(2131298166);

            tvLabel.setText(item.getTitle());
            if (StringUtils2.isNotEmpty(item.getIcon())) {
                labelIcon.setVisibility(VISIBLE);
                // An icon value containing "http" is loaded as a remote image; any other value is
                // treated as the name of a drawable in this app's package.
                if (item.getIcon().contains("http")) {
                    ImageLoader.load(item.getIcon()).placeholder(0).into(labelIcon);
                } else {
                    int resId = getContext().getResources().getIdentifier(item.getIcon(), "drawable", getContext().getPackageName());
                    // getIdentifier returns 0 when no drawable has that name, in which case the
                    // icon stays visible but keeps whatever image the row layout gives it.
                    if (resId != 0) {
                        labelIcon.setImageDrawable(getContext().getResources().getDrawable(resId));
                    }
                }
            } else {
                labelIcon.setVisibility(GONE);
            }
            // Only rows with a non-empty navigateUrl get the arrow, link colour and click handler;
            // other rows show the introduction as plain text.
            if (item.getLink() != null && StringUtils2.isNotEmpty(item.getLink().navigateUrl)) {
                // 添加箭头图标
                Drawable rightDrawable = getResources().getDrawable(2131233402);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                tvTagHandle.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                tvTagHandle.setCompoundDrawablePadding(6);
                tvTagHandle.setGravity(Gravity.CENTER);
                tvTagHandle.setTextColor(getResources().getColor(2131100222));
                tvTagHandle.setOnClickListener(new OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 9135119774653270990L;

                    @Override
                    public void onClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        // This enter call is paired with onClickEventExit on both ways out of the
                        // method, including the early return after starting the login screen.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        // Titles containing "发票" notify HouseCancelNavigator and open the link
                        // with no login check; the cast requires hostContext to be a BaseActivity.
                        if (item.getTitle().contains("发票")) {
                            HouseCancelNavigator.onInvoiceClick((BaseActivity) hostContext, productId, enableAction);
                            WebRouter.with(getContext()).navigate(item.getLink().navigateUrl);
                        } else {
                            // A logged-out user is sent to log in instead; the link is opened only
                            // when already logged in.
                            if (!SyveRoApplication.getInstance().isLogin()) {

                                // With quick login both enabled and available, the login screen is
                                // started with isQuickLoginDialog set and the click ends here;
                                // otherwise the registration dialog below is used.
                                if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().isQuickLoginAvailable()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isQuickLoginDialog", true);
                                    // Registers the context as the login callback with code 11
                                    // when it implements ActivityCallbacks. Otherwise a null callback
                                    // with -1 is set, which replaces any earlier one.
                                    if (getContext() instanceof ActivityCallbacks) {
                                        LoginManager.getInstance().setLoginCallback((ActivityCallbacks) getContext(), 11);
                                    } else {
                                        LoginManager.getInstance().setLoginCallback(null, -1);
                                    }

                                    // Started only from a BaseActivity context; elsewhere the
                                    // callback is still registered but no screen opens.
                                    if (getContext() instanceof BaseActivity) {
                                        LoginMobileActivity.startMe(getContext(), bundle);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }


                                QuickLoginRegDialog dialog = new QuickLoginRegDialog();
                                // The dialog is shown only from a BaseActivity context and gets
                                // the success callback with code 11 only when the context
                                // implements ActivityCallbacks, so either can happen without the
                                // other.
                                if (!dialog.isAdded()) {
                                    if (getContext() instanceof BaseActivity) {
                                        dialog.show(((BaseActivity) getContext())
                                                .getSupportFragmentManager(), dialog
                                                .getClass().getName());
                                    }
                                    if (getContext() instanceof ActivityCallbacks) {
                                        dialog.setIQuickLoginSuccessInterface((ActivityCallbacks) getContext(),
                                                11);
                                    }
                                }
                            } else {
                                WebRouter.with(getContext()).navigate(item.getLink().navigateUrl);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            // Set for every row, linked or not, so each row shows its introduction in tvTagHandle.
            tvTagHandle.setText(item.getIntroduction());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets a 24dp bottom margin, converted to pixels with the host context.
            lp.bottomMargin = DensityUtils.dip2px(hostContext, 24);
            textContainer.addView(convertView, lp);
        }
    }

    /**
     * Rebuilds the rule row, styles each cell by its deleted flag, styles the header from the
     * first rule, and queues a scroll to the first active rule. ruleList must not be null, as
     * setData ensures.
     */
    private void addRuleItems(List<HouseCancelRulesModel> ruleList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", this, ruleList);
            return;
        }
        // Clears old cells and resets scrollOffset, so the sum computed below starts from 0
        // instead of adding to an earlier call's offset.
        clearRuleItems();
        // Holds the index of the first rule whose getIsDeleted is false, or stays -1 when every
        // rule is deleted.
        int lastDeletedIndex = -1;
        int[] widthArray = new int[ruleList.size()];
        for (int i = 0; i < ruleList.size(); i++) {
            HouseCancelRulesModel item = ruleList.get(i);
            View convertView = inflater.inflate(2131494253, ruleContainer, false);
            TextView tvDays = (TextView) convertView.findViewById(2131302463);
            TextView tvDate = (TextView) convertView.findViewById(2131302459);
            TextView tvDetail = (TextView) convertView.findViewById(2131302460);
            String s = "";
            if (StringUtils2.isNotEmpty(item.getTip())) {
                // Turns the literal two-character sequences "/r" and "/n" in the tip into real
                // carriage-return and newline characters; an empty tip leaves the cell's days text
                // blank.
                s = item.getTip().replaceAll("/r", "\r").replaceAll("/n", "\n");
            }
            tvDays.setText(s);
            tvDate.setText(item.getStrDate());
            tvDetail.setText(item.getIntroduction() + "\n" + item.getStrTime());
            tvDetail.setVisibility(View.VISIBLE);
            //计算文本长度
            convertView.measure(View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
            // The cell is measured with an unconstrained width before it is added, so its width is
            // known now for computing the scroll offset.
            int width = convertView.getMeasuredWidth();
            widthArray[i] = width;
            // Deleted rules get the grey backgrounds and grey text styles; active rules get the
            // other backgrounds, with the days text style chosen by app id.
            if (item.getIsDeleted()) {
                // 灰色
                tvDays.setBackgroundResource(2131233393);
                tvDays.setTextAppearance(hostContext, R.style.txt_dark_grey_9_12);
                tvDate.setTextAppearance(hostContext, R.style.txt_dark_grey_9_10);
                tvDate.setBackgroundResource(2131230991);
                tvDetail.setTextAppearance(hostContext, R.style.txt_dark_grey_9_12);
            } else {
                tvDays.setBackgroundResource(2131233394);
                if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) {
                    tvDays.setTextAppearance(hostContext, R.style.txt_white_12);
                } else {
                    tvDays.setTextAppearance(hostContext, 2131755857);
                }
                tvDate.setBackgroundResource(2131230898);
                tvDate.setTextColor(getResources().getColor(2131099883));
                tvDetail.setTextColor(getResources().getColor(2131099883));
                if (lastDeletedIndex < 0) {
                    lastDeletedIndex = i;
                }
            }

            // Padding is applied after the background, since setting a background drawable can
            // replace a view's padding.
            tvDays.setPadding(DensityUtils.dip2px(hostContext, 5),
                    DensityUtils.dip2px(hostContext, 3.5f),
                    DensityUtils.dip2px(hostContext, 5),
                    DensityUtils.dip2px(hostContext, 2.5f));

            // Only the first rule styles the header icon and text, so the header reflects whether
            // that rule is deleted.
            if (i == 0 && item.getIsDeleted()) {
                statusIcon.setImageResource(2131232194);
                statusText.setTextAppearance(hostContext, R.style.txt_dark_grey_9_12);
            } else if (i == 0 && !item.getIsDeleted()) {
                statusIcon.setImageResource(2131232325);
                if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) {
                    statusText.setTextAppearance(hostContext, 2131755898);
                } else {
                    statusText.setTextAppearance(hostContext, 2131755857);
                }
            }
            // Appended after the first child of ruleContainer, which clearRuleItems keeps.
            ruleContainer.addView(convertView);
        }

        // Sums the widths of the cells before the first active one, e.g. widths 120, 100 and 140
        // with the first two deleted give index 2 and an offset of 220; an index of 0 or -1 leaves
        // the offset at 0, so the row starts at its left edge.
        if (lastDeletedIndex > 0) {
            for (int j = 0; j <= lastDeletedIndex - 1; j++) {
                scrollOffset += widthArray[j];
            }
        }

        //日程列表自动滚动
        ruleScrollView.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4598654078207974680L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                // scrollOffset is read when this runs 150 ms after posting, not when it is posted,
                // so a rebuild within that time makes both pending scrolls use the newer value.
                ruleScrollView.smoothScrollTo(scrollOffset, 0);
            }
        }, 150);
    }


    /**
     * Removes every child of ruleContainer except the first by removing index 1 repeatedly, since
     * each removal shifts the next child into that slot; e.g. four children leave one after three
     * removals.
     */
    private void clearRuleItems() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        scrollOffset = 0;
        int count = ruleContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (i == 0)
                continue;
            ruleContainer.removeViewAt(1);
        }
    }
}
