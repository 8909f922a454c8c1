/*
 * Builds a rounded promotion card in code, with a background image, a title, a one-line subtitle,
 * an optional countdown and a small call-to-action label, laid out by one of three layout types.
 * The constructor reads an image ratio from XML and builds the views with the default type 2, and
 * setType stores a new type and runs initView again for it. setData fills the views from a
 * PreferenceItemVo, drives the countdown through a CountDownController, decides whether the
 * countdown and the button show, and tags the view with a tracking key that holds modelPosition. A
 * click opens the item's navigateUrl and records the click with the card's index. Each method
 * first hands off to $flashChange when it is set.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.PreferenceItemVo;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.DTimeTextView;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import org.json.JSONObject;

import unnamed.StringUtils;
import unnamed.CountDownController;
import unnamed.DensityUtils;
import unnamed.ClickTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;

/**
 * The card is its own click listener, because initView registers this view on itself.
 */
@NBSInstrumented
public class PreferenceItemViewV5 extends RelativeLayout implements View.OnClickListener {
    // Hot-patch hook: when set, calls are delegated to the patched implementation.
    public static transient volatile FlashChange $flashChange;
    /**
     * These are the layout types passed to setType and tested as currentType. Type 0 gets a 20sp
     * title and extra space above the countdown, type 1 has no countdown and vertically centred
     * text and never shows the button, and type 2 is the default.
     */
    public static final int PREFERENCE_TYPE_ONE = 0;
    public static final int PREFERENCE_TYPE_THREE = 2;
    public static final int PREFERENCE_TYPE_TWO = 1;
    public static final long serialVersionUID = 6386324660851264194L;
    private TextView btnButton;
    private DTimeTextView dttvTime;
    private RatioImageView imgBg;
    private LinearLayout llContainer;
    /**
     * Holds the item from the last setData call. It is null until then, and onClick does nothing
     * while it is null.
     */
    private PreferenceItemVo mData;
    /**
     * Kept so the next setData can detach the old controller from dttvTime before a new one takes
     * over.
     */
    private CountDownController mTimerController;
    /**
     * setData writes this value into the tracking key, so owners must set it before calling
     * setData, as PreferenceSimpleViewV5 does.
     */
    public int modelPosition;
    private TextView tvSubTitle;
    private TextView tvTitle;
    /**
     * The card position handed to ClickTracker on click.
     */
    private int index = 0;
    /**
     * The ratio handed to RatioImageView in initView. It stays -1 when the XML attribute is
     * missing.
     */
    private float ratio = -1.0f;
    /**
     * Field initializers run before the constructor body, so the first initView always builds type
     * 2.
     */
    private int currentType = 2;
    private Context mContext;

    public PreferenceItemViewV5(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // This must run before initView, which passes ratio to the RatioImageView it creates.
        this.ratio = context.obtainStyledAttributes(attributeSet, R.styleable.PreferenceItemView, defStyleAttr, 0).getFloat(0, -1.0f);
        this.mContext = context;
        initView();
    }

    public void setIndex(int index) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setIndex.(I)V", this, new Integer(index));
        } else {
            this.index = index;
        }
    }

    /**
     * Android uses this constructor when the card is inflated from XML, as the cards in
     * PreferenceSimpleViewV5 are. It passes defStyleAttr 0.
     */
    public PreferenceItemViewV5(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Stores the type and calls initView again, so the new paddings, title size and countdown rule
     * apply. PreferenceSimpleViewV5.findView calls it once per card after inflation.
     */
    public void setType(int type) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setType.(I)V", this, new Integer(type));
            return;
        }
        this.currentType = type;
        initView();
        invalidate();
    }

    /**
     * Creates the children in code: a full-size image, a vertical text column and a bottom-left
     * button row. They are added in that order, so the later ones draw above the image.
     */
    private void initView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initView.()V", this);
            return;
        }
        // dp1 and dp5 are the pixel sizes of 1dp and 5dp. On a screen of density 2 they are 2 and
        // 10, so type 0 pads the text column 30, 30, 40 and 30 pixels.
        int dp1 = DensityUtils.dp2px(this.mContext, 1.0f);
        int dp5 = DensityUtils.dp2px(this.mContext, 5.0f);
        setPadding(dp5, 0, dp5, 0);
        // -1 means MATCH_PARENT in both directions, and the image, the text column and the button
        // row all share this instance.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        this.imgBg = new RatioImageView(this.mContext, Float.valueOf(this.ratio));
        this.imgBg.setCornerRadius(DensityUtils.dp2px(this.mContext, 4.0f));
        this.imgBg.setLayoutParams(layoutParams);
        this.imgBg.setScaleType(ImageView.ScaleType.CENTER);
        addView(this.imgBg);
        this.llContainer = new LinearLayout(this.mContext, null);
        // Orientation 1 is vertical, which stacks the title, the subtitle and the countdown.
        this.llContainer.setOrientation(1);
        // Gravity 3 keeps the text at the top left, while type 1 uses 19, which is left and
        // vertically centred.
        if (this.currentType != 1) {
            this.llContainer.setGravity(3);
        } else {
            this.llContainer.setGravity(19);
        }
        this.llContainer.setLayoutParams(layoutParams);
        if (this.currentType == 0) {
            LinearLayout container = this.llContainer;
            int padding = dp5 * 3;
            container.setPadding(padding, padding, dp5 * 4, padding);
        } else if (this.currentType == 1) {
            LinearLayout container = this.llContainer;
            int verticalPadding = dp5 * 2;
            container.setPadding(dp5 * 3, verticalPadding, dp5 * 4, verticalPadding);
        } else {
            LinearLayout container = this.llContainer;
            int verticalPadding = dp5 * 2;
            container.setPadding(dp5 * 3, verticalPadding, dp5 * 4, verticalPadding);
        }
        addView(this.llContainer);
        // -2 means WRAP_CONTENT, and the title, subtitle, countdown and button all share this
        // instance.
        LayoutParams wrapParams = new LayoutParams(-2, -2);
        this.tvTitle = new TextView(this.mContext, null);
        this.tvTitle.setLines(1);
        this.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        this.tvTitle.setLayoutParams(wrapParams);
        float titleSize = this.currentType == 0 ? 20.0f : 16.0f;
        // Unit 1 is a dp-scaled (DIP) size, 20 for type 0 and 16 for the other types.
        this.tvTitle.setTextSize(1, titleSize);
        this.tvTitle.getPaint().setFakeBoldText(true);
        this.tvTitle.setTextColor(getResources().getColor(2131099839));
        this.llContainer.addView(this.tvTitle);
        this.tvSubTitle = new TextView(this.mContext, null);
        this.tvSubTitle.setLayoutParams(wrapParams);
        TextView subTitleView = this.tvSubTitle;
        // subTitlePadding (3dp) is reused below as the countdown's top padding in type 2 and as
        // part of the button row's bottom padding in type 1.
        int subTitlePadding = dp1 * 3;
        subTitleView.setPadding(0, subTitlePadding, 0, subTitlePadding);
        this.tvSubTitle.setLines(1);
        this.tvSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        this.tvSubTitle.setTextSize(1, 11.0f);
        this.tvSubTitle.setTextColor(getResources().getColor(R.color.grey_9));
        this.llContainer.addView(this.tvSubTitle);
        // Type 1 creates no countdown view, so dttvTime keeps the instance built by the earlier
        // initView in the constructor.
        if (this.currentType != 1) {
            this.dttvTime = new DTimeTextView(this.mContext, null);
            if (this.currentType == 2) {
                this.dttvTime.setPadding(0, subTitlePadding, 0, 0);
            } else {
                this.dttvTime.setPadding(0, dp1 * 10, 0, 0);
            }
            this.dttvTime.setLayoutParams(wrapParams);
            this.dttvTime.setHeaderTip("", "");
            this.llContainer.addView(this.dttvTime);
        }
        LinearLayout buttonLayout = new LinearLayout(this.mContext, null);
        // Gravity 83 is bottom-left, which pins the button to the lower left of a full-size row
        // laid over the card.
        buttonLayout.setGravity(83);
        buttonLayout.setLayoutParams(layoutParams);
        // The bottom padding is 10dp for type 2, 15dp for type 0, and 5dp plus 3dp for type 1.
        if (this.currentType == 2) {
            int sidePadding = dp5 * 3;
            buttonLayout.setPadding(sidePadding, 0, sidePadding, dp5 * 2);
        } else if (this.currentType == 0) {
            int sidePadding = dp5 * 3;
            buttonLayout.setPadding(sidePadding, 0, sidePadding, sidePadding);
        } else {
            int sidePadding = dp5 * 3;
            buttonLayout.setPadding(sidePadding, 0, sidePadding, (dp5 * 1) + subTitlePadding);
        }
        addView(buttonLayout);
        this.btnButton = new TextView(this.mContext, null);
        this.btnButton.setLayoutParams(wrapParams);
        // -1 is the colour int for opaque white.
        this.btnButton.setTextColor(-1);
        this.btnButton.setTextSize(1, 10.0f);
        this.btnButton.setBackgroundResource(2131231261);
        TextView button = this.btnButton;
        int horizontalPadding = dp1 * 5;
        int verticalPadding = dp1 * 2;
        button.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        buttonLayout.addView(this.btnButton);
        // The whole card takes the click, not only the button label.
        setOnClickListener(this);
    }

    /**
     * The countdown branch runs only when a start or end span is positive and the type is not 1.
     * Otherwise the countdown is hidden and the button follows textLink alone.
     */
    public void setData(PreferenceItemVo preferenceItemVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setData.(Lcom/syvero/hotel/business/product/home/model/PreferenceItemVo;)V", this, preferenceItemVo);
            return;
        }
        this.mData = preferenceItemVo;
        ImageLoader.load(preferenceItemVo.pictureUrl).placeholder(2131231671).into(this.imgBg);
        this.tvTitle.setText(preferenceItemVo.title);
        this.tvSubTitle.setText(preferenceItemVo.subTitle);
        // Example: type 2 with startTimeSpan 0 and endTimeSpan 3600 enters here, shows the end
        // label, and hides the button even when textLink has text.
        if ((preferenceItemVo.endTimeSpan > 0 || preferenceItemVo.startTimeSpan > 0) && this.currentType != 1) {
            this.dttvTime.setVisibility(0);
            SalesTimeLimit salesTimeLimit = new SalesTimeLimit();
            // The spans are narrowed to int for SalesTimeLimit.
            salesTimeLimit.startRemainSeconds = (int) preferenceItemVo.startTimeSpan;
            salesTimeLimit.endRemainSeconds = (int) preferenceItemVo.endTimeSpan;
            // When both spans are positive, the start label wins, and either label replaces the
            // subTitle text set above.
            if (preferenceItemVo.startTimeSpan > 0) {
                this.tvSubTitle.setText("距离开始还有");
            } else if (preferenceItemVo.endTimeSpan > 0) {
                this.tvSubTitle.setText("距离结束还有");
            }
            // Detaches the old controller from the shared dttvTime before a new one is attached,
            // so a rebound card is not driven by two controllers.
            if (this.mTimerController != null) {
                this.mTimerController.unloadTimeChangeListener();
            }
            this.mTimerController = new CountDownController(salesTimeLimit);
            if (salesTimeLimit.startRemainSeconds > 0 || salesTimeLimit.endRemainSeconds > 0) {
                this.mTimerController.loadTimeChangeListener(this.dttvTime);
            }
            if (preferenceItemVo.textLink != null && StringUtils.isNotEmpty(preferenceItemVo.textLink.text)) {
                this.btnButton.setText(preferenceItemVo.textLink.text);
                this.btnButton.setVisibility(0);
                // dttvTime was just made visible, so type 2 always hides the button while a
                // countdown shows.
                if (this.currentType == 2 && this.dttvTime.getVisibility() == 0) {
                    this.btnButton.setVisibility(8);
                }
            } else {
                this.btnButton.setVisibility(8);
            }
        } else {
            this.dttvTime.setVisibility(8);
            if (preferenceItemVo.textLink == null || !StringUtils.isNotEmpty(preferenceItemVo.textLink.text)) {
                this.btnButton.setVisibility(8);
            } else {
                this.btnButton.setText(preferenceItemVo.textLink.text);
                this.btnButton.setVisibility(0);
            }
        }
        // Type 1 never shows the button, whatever the branches above set.
        if (this.currentType == 1) {
            this.btnButton.setVisibility(8);
        }
        // Tags the view with a tracking key built from modelPosition. A JSON failure is only
        // printed and does not undo the bind above.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", "On_sale");
            jSONObject.put("position", this.modelPosition);
            TAVOpenApi.setCustomKey(this, NBSJSONObjectInstrumentation.toString(jSONObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the item from the last setData call, or null before the first one.
     */
    public PreferenceItemVo getData() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (PreferenceItemVo) flashChange._access$dispatch("getData.()Lcom/syvero/hotel/business/product/home/model/PreferenceItemVo;", this) : this.mData;
    }

    /**
     * Navigates only when an item is bound and has a non-empty navigateUrl. mContext is cast to
     * BaseActivity for the tracker, so the card must be created with such an activity as its
     * context.
     */
    @Override
    public void onClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        // The enter and exit calls bracket the handler for click instrumentation, and the exit
        // also runs when nothing is navigated.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (!(this.mData == null || TextUtils.isEmpty(this.mData.navigateUrl))) {
            UrlRouter.with(this.mContext).navigate(this.mData.navigateUrl);
            ClickTracker.trackPreferenceClick((BaseActivity) this.mContext, this.index, this.mData.title, this.mData.navigateUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
