/*
 * Holds one tab's settings (title, font, icons, badge, interrupt flag) and pushes them into a
 * CRNTabBar at this item's slot. Until setTabView attaches the bar, setters only store values, and
 * setTabView then replays them all. Icon sources go through IconResolver, which hands the drawable
 * back through the two listener fields. Title and font setters only mark titleChanged, and
 * styleTitle applies them later as one batch.
 */
package ctrip.android.reactnative.views.tabbar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.text.ReactFontManager;

import ctrip.android.reactnative.views.tabbar.utils.IconResolver;

public class TabBarItemView extends TabBarItemBaseView {
    private String title;
    private String fontFamily;
    private Drawable selectedIcon;
    private Drawable unselectedIcon;
    private Integer badge;
    private Integer badgeColor;
    /**
     * Slot of this item in tabView, set by setTabView and used by every call into the bar.
     */
    protected int index;
    private Integer fontSize;
    private Integer imgSize;
    private boolean interruptSelect;

    private int fontWeight = 0;
    private int fontStyle = 0;
    /**
     * Set by each title or font setter and cleared by styleTitle, so many changes lead to one
     * update.
     */
    private boolean titleChanged = false;

    public TabBarItemView(Context context) {
        super(context);
        this.interruptSelect = false;
    }

    private CRNTabBar tabView;

    /**
     * Passes the drawable on even when it is null, and applies imgSize before the icon so the new
     * size is in place when the icon is set.
     */
    private final IconResolver.IconResolverListener tabUnselectedIconResolverListener =
            new IconResolver.IconResolverListener() {
                @Override
                public void setDrawable(Drawable drawable) {
                    unselectedIcon = drawable;
                    if(tabView != null) {
                        if (imgSize != null) tabView.setIconSize(index, imgSize);
                        tabView.setNormalIcon(index, unselectedIcon);
                    }
                }
            };

    /**
     * A null drawable is ignored, so the last selected icon is kept.
     */
    private final IconResolver.IconResolverListener tabSelectedIconResolverListener =
            new IconResolver.IconResolverListener() {
                @Override
                public void setDrawable(Drawable drawable) {
                    if (drawable == null)
                        return;
                    selectedIcon = drawable;
                    if (tabView != null) tabView.setSelectedIcon(index, selectedIcon);
                }
            };

    /**
     * Only stored here; the bar sees it when styleTitle or setTabView runs.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleChanged = true;
    }
    public void setFontFamily(String fontFamily){
        this.fontFamily = fontFamily;
        this.titleChanged = true;
    }
    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
        this.titleChanged = true;
    }
    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
        this.titleChanged = true;
    }

    public void setFontSize(Integer fontSize){
        this.fontSize = fontSize;
        this.titleChanged = true;
    }
    public void setImgSize(Integer imgSize){
        this.imgSize = imgSize;
        // Needs a known icon because the size takes effect only when the normal icon is set again.
        if (tabView != null && imgSize != null && unselectedIcon != null) {
            tabView.setIconSize(index, imgSize);
            tabView.setNormalIcon(index, unselectedIcon);
        }
    }

    public void setUnselectedIconSource(@Nullable ReadableMap source) {
        IconResolver.setIconSource(source, tabUnselectedIconResolverListener, getContext());
    }

    public void setSelectedIconSource(@Nullable ReadableMap source) {
        IconResolver.setIconSource(source, tabSelectedIconResolverListener, getContext());
    }

    public void setItemInterruptSelect(boolean interruptSelect) {
        this.interruptSelect = interruptSelect;
        if (tabView != null) tabView.setItemInterruptSelect(index, interruptSelect);
    }

    /**
     * A null badge hides the badge; any other value is shown as its decimal text.
     */
    public void setBadge(@Nullable Integer badge) {
        this.badge = badge;
        if(tabView == null) return;
        try {
            if (badge != null) {
                tabView.showBadge(index, badge.toString());
            } else {
                tabView.hideBadge(index);
            }
        } catch (IllegalArgumentException err) {
        }
        // The stored color is applied again because the badge may have just been created.
        setBadgeColor(this.badgeColor);
    }

    public void setBadgeColor(@Nullable Integer badgeColor) {
        this.badgeColor = badgeColor;
        // A color is applied only while a badge exists, and it is stored so setBadge can apply it
        // later. Note that the bar call takes no index.
        if(tabView == null || this.badge == null) return;
        try {
            if(badgeColor != null)tabView.setBadgeColor(badgeColor);
        } catch (IllegalArgumentException err) {
        }
    }

    /**
     * Replays all stored state into the new bar, so values set before this call are not lost.
     */
    public void setTabView(CRNTabBar tabView, int index) {
        this.tabView = tabView;
        this.index = index;
        if (this.unselectedIcon != null) {
            if (this.imgSize != null) tabView.setIconSize(index, this.imgSize);
            tabView.setNormalIcon(index, this.unselectedIcon);
        }
        if (this.selectedIcon != null) tabView.setSelectedIcon(index, this.selectedIcon);
        setBadge(this.badge);
        updateTitleStyle();
        tabView.setTitle(index, this.title);
        tabView.setItemInterruptSelect(index, this.interruptSelect);
    }

    /**
     * Expects tabView to be set already; both callers meet this. If the context is not a
     * ReactContext, neither the typeface nor the text size is applied.
     */
    void updateTitleStyle() {
        if (!(getContext() instanceof ReactContext)) return;
        ReactContext reactContext = (ReactContext) getContext();
        String bundlePath = reactContext.getCatalystInstance().getModulePath();
        Typeface typeface = ReactFontManager.getInstance().getTypeface(fontFamily, 0, getContext().getAssets(), bundlePath);

        // fontWeight 1 means bold, fontStyle 2 means italic
        if (fontWeight == 1 && fontStyle == 2) {
            // For example, weight 1 with style 2 gives BOLD|ITALIC, which is 3.
            typeface = Typeface.create(typeface, Typeface.BOLD | Typeface.ITALIC);
        } else if (fontWeight == 1) {
            // Weight 1 is passed as the style value, and 1 is Typeface.BOLD.
            typeface = Typeface.create(typeface, fontWeight);
        } else if (fontStyle == 2) {
            // Style 2 is passed as the style value, and 2 is Typeface.ITALIC.
            typeface = Typeface.create(typeface, fontStyle);
        }

        tabView.setTabTypeFace(index, typeface);
        tabView.setTabTextSize(index, this.fontSize);
    }

    public void styleTitle() {
        if (titleChanged) {
            if (tabView != null) {
                tabView.setTitle(index, this.title);
                updateTitleStyle();
            }
            // Cleared even when no bar is attached; setTabView applies the title and style anyway.
            titleChanged = false;
        }
    }
}
