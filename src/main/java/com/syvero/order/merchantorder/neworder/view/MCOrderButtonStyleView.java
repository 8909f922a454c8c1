/*
 * Draws a single order button from a ButtonsModel. bindButtons clears this container, inflates one
 * button layout, styles it by the type chosen with setBtnStyleType, sets its text and color and
 * adds it back. The Default style may show a top image and builds a rounded, bordered background
 * for the text from the model's colors; the NoStroke style may show a right-hand image and builds
 * no background. Color strings go through parseColorOrDefault, so an unreadable value falls back
 * instead of throwing. The style type is read only while binding, so setBtnStyleType has to come
 * before bindButtons to take effect.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.EnumOrderButtonStyleType;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class MCOrderButtonStyleView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8569389134336279984L;

    private Context context;
    private TextView titleView;
    private ImageView topIconView;
    private ImageView rightIconView;

    /**
     * Holds the enum's int value; it stays 0 until setBtnStyleType runs, and bindButtons maps it
     * back with EnumOrderButtonStyleType.getByValue.
     */
    private int styleType;

    /**
     * initDimens fills these with pixel sizes from dimension resources, then whichever style
     * method runs overwrites them with plain numbers; cornerRadius is the one read later, by
     * createBackground, which treats it as dp.
     */
    private int strokeWidth;
    private int cornerRadius;
    private int horizontalPadding;
    private int verticalPadding;

    public MCOrderButtonStyleView(Context context) {
        this(context, null);
        initDimens(context);
    }

    public MCOrderButtonStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initDimens(context);
    }

    public MCOrderButtonStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Sets context and the dimension fields; nothing is inflated here, because bindButtons
        // inflates a fresh layout on each call.
        super(context, attrs, defStyleAttr);
        initDimens(context);
    }

    private void initDimens(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        strokeWidth = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_05dp);
        cornerRadius = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_16dp);
        horizontalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_12dp);
        verticalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_6dp);
    }

    public void setBtnStyleType(EnumOrderButtonStyleType styleType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBtnStyleType.(Lcom/syvero/order/merchantorder/neworder/model/EnumOrderButtonStyleType;)V", this, styleType);
            return;
        }
        // styleType must be non-null, since getValue is called on it directly; the new value is
        // only applied on the next bindButtons.
        this.styleType = styleType.getValue();
    }

    public void bindButtons(ButtonsModel button) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/model/response/ButtonsModel;)V", this, button);
            return;
        }
        // Clearing first means each call shows at most one button, and a null button leaves the
        // container empty.
        removeAllViews();
        if (button == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the view is fully set up before addView attaches it at the end
        // of the method.
        View view = inflater.inflate(R.layout.mc_view_order_button_style, this, false);

        RelativeLayout buttonLayout = (RelativeLayout) view.findViewById(R.id.rl_root_container);
        RelativeLayout textTilteBgContainer = view.findViewById(R.id.fl_txt_content);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        topIconView = (ImageView) view.findViewById(R.id.iv_rtop);
        rightIconView = (ImageView) view.findViewById(R.id.iv_right);

        // Only the Default and NoStroke cases act; for any other type the image views keep their
        // layout state and the text gets no generated background.
        switch (EnumOrderButtonStyleType.getByValue(styleType)) {
            case Default:
                applyDefaultStyle(button);
                break;
            case NoStroke:
                applyNoStrokeStyle(button);
                break;
        }

        // Text is set after the style methods, and a given color overrides the layout's color; an
        // invalid color string keeps the style's color.
        titleView.setText(button.text);

        // 设置文字颜色
        if (StringUtils.isNotEmpty(button.color)) {
            // The current text color, as left by the layout or the style step, is the fallback:
            // "#FF0000" turns the text red, while "#GG0000" leaves it unchanged.
            titleView.setTextColor(parseColorOrDefault(button.color, titleView.getCurrentTextColor()));
        }

        addView(view);
    }

    private void applyDefaultStyle(ButtonsModel button) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/order/merchantorder/neworder/model/response/ButtonsModel;)V", this, button);
            return;
        }
        // These plain numbers replace the pixel sizes from initDimens; cornerRadius 16 is turned
        // into pixels later by DensityUtils.dpToPx in createBackground.
        horizontalPadding = 12;
        strokeWidth = 1;
        cornerRadius = 16;
        verticalPadding = 6;

        // This style only ever uses the top image, so the right image is always hidden.
        rightIconView.setVisibility(GONE);
        // 设置背景图片
        if (button.background != null) {
            if (StringUtils.isNotEmpty(button.background.image)) {
                topIconView.setVisibility(VISIBLE);
                ImageLoader.load(button.background.image).into((topIconView));
            } else {
                topIconView.setVisibility(GONE);
            }
            // The text background is only replaced when both background and border are present;
            // without a background object the top image also keeps its layout visibility.
            if (button.border != null) {
                titleView.setBackground(createBackground(button.background.color, button.border.color, button.border.width));
            }
        }
    }

    private void applyNoStrokeStyle(ButtonsModel button) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/order/merchantorder/neworder/model/response/ButtonsModel;)V", this, button);
            return;
        }
        // No background drawable is built in this style, so these zeros, cornerRadius included,
        // are not drawn by it.
        horizontalPadding = 0;
        strokeWidth = 0;
        cornerRadius = 0;
        verticalPadding = 0;

        // The mirror of the Default style: the top image is always hidden and only the right image
        // may show.
        topIconView.setVisibility(GONE);
        // 设置背景图片
        if (button.background != null) {
            if (StringUtils.isNotEmpty(button.background.image)) {
                rightIconView.setVisibility(VISIBLE);
                ImageLoader.load(button.background.image).into(rightIconView);
            } else {
                rightIconView.setVisibility(GONE);
            }
        }
    }

    private Drawable createBackground(String bgColor, String borderColor, int borderWidth) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Landroid/graphics/drawable/Drawable;", this, bgColor, borderColor, new Integer(borderWidth));
        }
        GradientDrawable gd = new GradientDrawable();
        // The radius comes from the cornerRadius field in dp, so the rounding depends on which
        // style method ran last, 16 dp after the Default style.
        gd.setCornerRadius(DensityUtils.dpToPx(cornerRadius));

        // An empty color leaves the drawable with no fill; an unreadable one gives a transparent
        // fill.
        if (StringUtils.isNotEmpty(bgColor)) {
            gd.setColor(parseColorOrDefault(bgColor, Color.TRANSPARENT));
        }

        // borderWidth goes to setStroke as pixels unchanged, unlike the radius; a zero or negative
        // width, or an empty color, draws no border, while width 2 with "#CCCCCC" gives a 2 px
        // grey outline.
        if (borderWidth > 0 && StringUtils.isNotEmpty(borderColor)) {
            gd.setStroke(borderWidth, parseColorOrDefault(borderColor, Color.TRANSPARENT));
        }

        return gd;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot read, such as "#12345";
     * this returns the given fallback instead.
     */
    private static int parseColorOrDefault(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

}
