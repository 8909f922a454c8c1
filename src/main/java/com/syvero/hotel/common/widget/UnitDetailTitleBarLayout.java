/*
 * Builds the title bar of a unit detail page, with back, message, follow and share buttons, a
 * title and an unread indicator. setBackgroundAlpha crossfades two backgrounds: a gradient on the
 * top bar and a solid main colour on the right-hand container. Callers attach click handlers
 * through the setters and set the alpha values from outside. The unread indicator is refreshed
 * when the window turns visible and on bus events. The view receives those events only between
 * attach and detach, since it registers and unregisters there.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.hotel.model.UserSummaryInfo;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.HashMap;
import java.util.Map;

import base.TitleBar;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import unnamed.EventBusHelper;
import unnamed.MapUtils;
import unnamed.PortalConfigManager;
import unnamed.ViewUtils;

public class UnitDetailTitleBarLayout extends FrameLayout implements TitleBar {

    private Drawable topBackground;

    private Drawable solidBackground;
    
    private ImageView messageButton;
    
    private EllipsizeTextView titleView;

    private ImageView followButton;

    private ImageView shareButton;

    private ImageView backButton;
    
    private View topBar;

    private IndicatorViewLayout indicatorLayout;

    private Context context;

    private boolean indicatorShown;

    private int defaultAlpha = 0x10;

    private ViewGroup childContainer;

    private Map<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();

    public UnitDetailTitleBarLayout(Context context) {
        super(context);
        init(context);
    }

    public UnitDetailTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnitDetailTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hotel_detail_toolbar_layout, this, true);
        backButton = (ImageView) findViewById(R.id.back);
        topBar = findViewById(R.id.title_bar);
        messageButton = (ImageView) findViewById(R.id.messagebox);
        followButton = (ImageView) findViewById(R.id.follow_unit);
        shareButton = (ImageView) findViewById(R.id.share);
        indicatorLayout = (IndicatorViewLayout) findViewById(R.id.indicatorViewLayout);
        topBackground = context.getResources().getDrawable(R.drawable.title_bg_gradient_rectangular);
        solidBackground = new ColorDrawable(context.getResources().getColor(R.color.main_color));
        childContainer = (ViewGroup) findViewById(R.id.title_right_container);
        titleView = (EllipsizeTextView) findViewById(R.id.title);
        titleView.setMaxLines(1);
        // The solid colour sits behind the right-hand container and the gradient behind the whole
        // top bar; setBackgroundAlpha later trades one against the other.
        ViewUtils.setBackground(childContainer, solidBackground);
        ViewUtils.setBackground(topBar, topBackground);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        });
    }

    /**
     * The follow button's selected state comes from PortalConfigManager's favourite check for this
     * id. The text house_id_ plus the id is then attached to the button through TAVOpenApi, so id
     * 42 gives house_id_42.
     */
    public void updateFollowState(long unitId) {
        if (PortalConfigManager.isFavoriteUnit(unitId)) {
            followButton.setSelected(true);
        } else {
            followButton.setSelected(false);
        }
        TAVOpenApi.setCustomText(followButton, "house_id_" + unitId);
    }

    public void setFollowSelected(boolean selected) {
        followButton.setSelected(selected);
    }

    public void setShareOnClick(OnClickListener onClickListener) {
        shareButton.setOnClickListener(onClickListener);
    }

    public void setFollowOnClick(OnClickListener onClickListener) {
        followButton.setOnClickListener(onClickListener);
    }

    public void setMessageListOnClick(OnClickListener onClickListener) {
        messageButton.setOnClickListener(onClickListener);
    }
    
    public void setBackOnClick(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }
    
    /**
     * When MapUtils.isNotEmpty rejects the name, the old text stays but the title is still made
     * visible. Longer names are cut to their first 9 characters plus three dots, so a 12-character
     * name shows as 9 characters and the dots.
     */
    public void setTitle(String name) {
        if (MapUtils.isNotEmpty(name)) {
            if (name.length() > 9) {
                name = name.replace(name, name.substring(0, 9) + "...");
            }
            titleView.setText(name);
        }
        if (titleView.getVisibility() == View.GONE) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-checks the unread state whenever the window turns visible; other visibility values
        // leave the indicator as it is.
        if (visibility == VISIBLE) {
            setIndicatorVisible(hasUnreadNotice());
        }
    }

    public void setIndicatorVisible(boolean isVisible) {
        indicatorShown = isVisible;
        indicatorLayout.showIndicator(isVisible);
    }

    @Override
    public void setBackgroundAlpha(int alpha) {
        // Crossfades the two backgrounds with an alpha from 0 to 255: at 0 the gradient is fully
        // shown and the solid colour hidden, at 255 the reverse, and at 64 the gradient gets 191
        // while the solid colour gets 64.
        topBackground.setAlpha(0xff - alpha);
        solidBackground.setAlpha(alpha);
    }
    
    public void setChildrenAlpha(int alpha) {
        int count = childContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = childContainer.getChildAt(i);
            // Views take a float alpha from 0 to 1, so the 0 to 255 value is divided by 255: 128
            // becomes about 0.5.
            childView.setAlpha(alpha / 255f);
        }
    }
    
    public void setBtnBackgroundAlpha(int aplha) {
        
    }

    /**
     * Applies the same alpha to each drawable held in drawableCache.
     */
    public void setBtnSrcAlpha(int alpha) {
        for (Map.Entry<Integer, Drawable> entry : drawableCache.entrySet()) {
            entry.getValue().setAlpha(alpha);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here pairs with unregistering on detach, so the onEvent handlers run only
        // while the view is attached.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Override
    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    @Override
    public void setTitleMarginTop(int topMargin) {
        // The cast requires the title's parent in the inflated layout to be a RelativeLayout; any
        // other parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        titleView.setLayoutParams(layoutParams);
    }
    
    public void setVisibleFollowView(boolean isVisible) {
        if (isVisible) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Event type 10 turns the indicator on without checking the unread state.
     */
    public void onEvent(EventBusHelper.ModeEvent event) {
        switch (event.getType()) {
            case 10:
                setIndicatorVisible(true);
                setIndicatorVisible(true);
                break;
        }
    }

    /**
     * Only type 19 recomputes the indicator from hasUnreadNotice; other types are ignored.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        switch (event.getType()) {
            case 19:
                setIndicatorVisible(hasUnreadNotice());
                break;
            default:
                break;
        }
    }

    /**
     * Only type 8 recomputes the indicator; other types are ignored.
     */
    public void onEvent(EventBusHelper.VisibilityEvent event) {
        switch (event.getType()) {
            case 8:
                setIndicatorVisible(hasUnreadNotice());
                break;
            default:
                break;
        }
    }
    /**
     * Checks three sources in order. Once the application's checked-notice flag is set, the answer
     * is false whatever else holds. Otherwise the flag for newly received notices gives true.
     * Failing both, the stored user summary decides, and a null summary or an unread count of 0
     * gives false.
     */
    public boolean hasUnreadNotice(){
        if(SyveRoApplication.getInstance().haveCheckedUnreadNotice){
            return false;
        }
        if(SyveRoApplication.getInstance().receiveNewUnreadNotice){
            return true;
        }
        UserSummaryInfo userSummaryInfo = ProfileSummaryStore.getInstance().getUserSummary();
        if (userSummaryInfo != null && userSummaryInfo.noticeNotReadCount > 0 ) {
            return true;
        }else {
            return false;
        }
    }
}
