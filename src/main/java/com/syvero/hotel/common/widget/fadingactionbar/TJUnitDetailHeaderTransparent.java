package com.syvero.hotel.common.widget.fadingactionbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.common.widget.menu.IndicatorImageButton;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventBusHelper;
import base.TitleBar;
import com.syvero.hotel.common.widget.menu.MenuHost;
import com.syvero.hotel.common.widget.menu.MenuPopup;

public class TJUnitDetailHeaderTransparent extends FrameLayout implements TitleBar, MenuHost {

    public static final long serialVersionUID = 3981641090051977146L;

    private ImageButton leftButton;

    private ImageButton rightButton1;

    private IndicatorImageButton rightButton2;

    private TextView title;

    private TextView subtitle;

    private View titleContainer;

    public Context context;

    private ViewGroup rootLayout;

    private Drawable backgroundDrawable;
    private Drawable defaultBackground;

    private List<Drawable> buttonBackgrounds = new ArrayList<Drawable>();

    private MenuPopup menuPop;

    private static final int alphaTitle = 16;
    private static final int alphaBackGround = 8;
    private int alphaMode = 16;

    private Map<Integer, Drawable> srcDrawables = new HashMap<Integer, Drawable>();

    private boolean visible;

    private boolean animating;

    @SuppressLint("NewApi")
    private void init(Context context) {
        this.context = context;
        // The popup is created before the click listener that shows it is attached.
        menuPop = new MenuPopup(context, this);
        // Inflating must come before every findViewById, and rootLayout must be found before the
        // first background is set.
        LayoutInflater.from(context).inflate(R.layout.view_unit_detail_header_transparent, this, true);

        leftButton = (ImageButton) this.findViewById(R.id.header_btn_left);
        rightButton1 = (ImageButton) this.findViewById(R.id.header_btn_right1);
        rightButton2 = (IndicatorImageButton) this.findViewById(R.id.header_btn_right2);
        titleContainer = findViewById(ctrip.android.tools.R.id.title_container);
        title = (TextView) findViewById(R.id.header_title);
        subtitle = (TextView) findViewById(R.id.header_subtitle);
        backgroundDrawable = new ColorDrawable(context.getResources().getColor(R.color.default_header_color));
        defaultBackground = context.getResources().getDrawable(R.drawable.header_title_bg);
        rootLayout = (ViewGroup) this.findViewById(R.id.header_root);
        // The header starts in title mode with defaultBackground, matching the initial alphaMode.
        setBackgrounpCompt(defaultBackground);
        rightButton2.setOnClickListener(defaultClickListener);
    }

    private void setBackgrounpCompt(Drawable background) {
        // View.setBackground exists only from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            rootLayout.setBackground(background);
        } else {
            rootLayout.setBackgroundDrawable(background);
        }
    }

    @TargetApi(11)
    public TJUnitDetailHeaderTransparent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TJUnitDetailHeaderTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TJUnitDetailHeaderTransparent(Context context) {
        super(context);
        init(context);
    }

    public void setBackGroundColor(int color) {
        this.backgroundDrawable = new ColorDrawable(context.getResources().getColor(color));
        // Both fields now point to the same drawable, so later mode switches show this one object
        // and the alpha set in background mode also shows in title mode.
        defaultBackground = backgroundDrawable;
        setBackgrounpCompt(defaultBackground);
    }

    public void setBackGroudDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
        // As with a color, both modes share this drawable from now on.
        defaultBackground = backgroundDrawable;
        setBackgrounpCompt(defaultBackground);
    }

    public void setTitleAppearance(int resId) {
        title.setTextAppearance(context, resId);
    }

    public void setLeftBtnBackgoudRes(int res) {
        // The old background must leave the tracked list before it is replaced, or later alpha
        // changes would still reach it. The new one is added after it is set.
        releaseBackgrounds(leftButton);
        leftButton.setBackgroundResource(res);
        collectBackgrounds(leftButton);
    }

    public void setLeftBtnImageRes(int res) {
        leftButton.setImageResource(res);
    }

    public void setTitle(String text) {
        title.setText(text);
        // Only GONE is undone, so a title set to INVISIBLE stays hidden.
        if (title.getVisibility() == View.GONE) {
            title.setVisibility(View.VISIBLE);
        }
    }

    public void setSubtitle(String text) {
        // A null or empty subtitle hides the view instead of showing blank text.
        if (!TextUtils.isEmpty(text)) {
            subtitle.setText(text);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }

    public void setTitleVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    public void setSubtitleVisibility(int visibility) {
        subtitle.setVisibility(visibility);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightOnClickListener1(OnClickListener listener) {
        rightButton1.setOnClickListener(listener);
    }

    public void setRightOnClickListener2(OnClickListener listener) {
        // Passing null restores the default behaviour of opening the menu popup.
        if (listener == null) {
            rightButton2.setOnClickListener(defaultClickListener);
        } else {
            rightButton2.setOnClickListener(listener);
        }
    }

    private OnClickListener defaultClickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {
            menuPop.toggle(TJUnitDetailHeaderTransparent.this);
        }
    };

    /**
     * Tracks button backgrounds so their alpha can be changed together.
     */

    private void collectBackgrounds(View... views) {
        for (View view : views) {
            Drawable drawable = view.getBackground();
            // The contains check keeps each drawable listed once, so collecting the same view
            // twice is harmless.
            if (drawable != null && !buttonBackgrounds.contains(drawable)) {
                buttonBackgrounds.add(drawable);
            }
        }
    }

    private void releaseBackgrounds(View... views) {
        for (View view : views) {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                buttonBackgrounds.remove(drawable);
            }
        }
    }

    @Override
    public void setBackgroundAlpha(int mAlpha) {
        // The root background swaps only when alpha crosses zero. Above zero it shows
        // backgroundDrawable, at zero or below it shows defaultBackground. alphaMode remembers
        // which one is shown, so repeated calls on the same side do not reset the background. For
        // example, 0 then 120 switches to backgroundDrawable with alpha 120, and 120 then 0
        // restores defaultBackground without changing backgroundDrawable's alpha.
        if (mAlpha > 0 && alphaMode == alphaTitle) {
            setBackgrounpCompt(backgroundDrawable);
            alphaMode = alphaBackGround;
        } else if (mAlpha <= 0 && alphaMode == alphaBackGround) {
            setBackgrounpCompt(defaultBackground);
            alphaMode = alphaTitle;
        }
        // Alpha is applied only while backgroundDrawable is the one shown. defaultBackground is
        // never faded here.
        if (alphaMode == alphaBackGround) {
            backgroundDrawable.setAlpha(mAlpha);
        }

    }

    public void setBtnBackgroundAlpha(int mAlpha) {
        for (Drawable drawable : buttonBackgrounds) {
            drawable.setAlpha(mAlpha);
        }
    }

    public void setBtnSrcAlpha(int mAlpha) {

        // Only drawables already stored in srcDrawables are affected. When the map is empty,
        // nothing changes.
        for (Map.Entry<Integer, Drawable> iter : srcDrawables.entrySet()) {
            Drawable drawable = iter.getValue();
            drawable.setAlpha(mAlpha);
        }
    }

    public void setChildrenAlpha(int mAlpha) {
        // Alpha is applied to each direct child of rootLayout. Nested views inherit it through
        // their parent.
        final int count = rootLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = rootLayout.getChildAt(i);
            child.setAlpha(mAlpha / 255f);
        }
    }

    @Override
    public void setTitleAlpha(float mAlpha) {
        titleContainer.setAlpha(mAlpha);
    }

    @Override
    public void setTitleMarginTop(int marginTop) {
        // The title container must sit in a RelativeLayout, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        layout.topMargin = marginTop;
        titleContainer.setLayoutParams(layout);
    }

    /**
     * @return the leftButton
     */
    public ImageButton getLeftBtn() {
        return leftButton;
    }

    /**
     * @return the rightButton1
     */
    public ImageButton getRightBtn1() {
        return rightButton1;
    }

    /**
     * @return the rightButton2
     */
    public ImageButton getRightBtn2() {
        return rightButton2;
    }

    /**
     * @return the menuPop
     */
    public MenuPopup getMenuPop() {
        return menuPop;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so a detached header receives no
        // events.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        switch (event.getId()) {
            case 3:
                break;
            case 14:
                break;
            case 19:
                // The indicator is aligned with whether there is an unread notice, and the popup's
                // notice badge is written back with the same value.
                boolean showing = menuPop.checkUnreadNotice();
                this.setMenuVisible(showing);
                menuPop.setNoticeBadge(showing);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {

        super.onWindowVisibilityChanged(visibility);
        // When the window becomes visible again, the indicator is resynced because the popup state
        // may have changed while hidden.
        if (visibility == View.VISIBLE) {
            boolean showing = menuPop.checkUnreadNotice();
            this.setMenuVisible(showing);
            menuPop.setNoticeBadge(showing);
        }
    }

    public void onEvent(EventBusHelper.ModeEvent event) {
        if (event.getId() == 10) {
            // This event forces both the indicator and the popup's notice badge on.
            this.setMenuVisible(true);
            menuPop.setNoticeBadge(true);
        }
    }

    public void onEvent(EventBusHelper.VisibilityEvent event) {
        if (event.getId() == 8) {
            boolean showing = menuPop.checkUnreadNotice();
            this.setMenuVisible(showing);
            menuPop.setNoticeBadge(showing);
        }
    }

    public void setMenuVisible(boolean isAppend) {
        // While animating, the indicator may only be hidden: a request to show is ignored, and a
        // visible indicator is turned off.
        if (!animating) {
            visible = isAppend;
            rightButton2.setIndicatorVisible(isAppend);
        } else if (visible) {
            visible = false;
            rightButton2.setIndicatorVisible(false);
        }
    }

}
