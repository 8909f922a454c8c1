/*
 * A title bar for a detail screen. It inflates its own layout with back, message, share and follow
 * buttons plus a one-line title, and restyles them as the page scrolls. Callers pass an alpha from
 * 0 to 255 to setBackgroundAlpha and setChildrenAlpha to fade the bar's background and contents.
 * setMenuAlpha takes a float and switches the icons between a black set and a white set at 0.6.
 * setRightViewVisible stores a flag that decides which icon the message button gets, so it should
 * be called before setMenuAlpha for that icon to update. Click listeners, the follow state and the
 * message indicator are passed straight to the inflated child views.
 */
package com.syvero.merchantcenter.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.Utils.ViewUtils2;
import unnamed.StringUtils2;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.hotel.common.widget.IndicatorViewLayout;

import java.util.HashMap;
import java.util.Map;

public class LandlordDetailTitleBarLayout extends FrameLayout implements base.TitleBar {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8851494939703644755L;

    /**
     * Container whose direct children setChildrenAlpha fades; it carries the white background.
     */
    private ViewGroup headerRoot;

    /**
     * Background of the action bar backdrop. Its alpha is set opposite to whiteDrawable, so the
     * two cross-fade.
     */
    private Drawable transparentDrawable;

    /**
     * Background of headerRoot; its alpha follows the value given to setBackgroundAlpha.
     */
    private Drawable whiteDrawable;

    private ImageView backImage;

    private View actionBarBg;

    private ImageView messageImage;

    private IndicatorViewLayout messageIndicator;

    /**
     * Last value passed to showIndicator.
     */
    private boolean indicatorShown;

    private EllipsizeTextView titleText;

    private ImageView shareImage;
    private ImageView followImage;
    private int defaultTitleMargin = 16;
    /**
     * Drawables whose alpha setBtnSrcAlpha sets. The map starts empty, and while it is empty that
     * method changes nothing.
     */
    private Map<Integer, Drawable> btnDrawables = new HashMap<>();

    private boolean showShareButton = false;

    /**
     * Set by setRightViewVisible and read by setMenuAlpha to choose between the two_code icon and
     * the message icon.
     */
    private boolean rightViewVisible = false;

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once per
     * instance.
     */
    public LandlordDetailTitleBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public LandlordDetailTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandlordDetailTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        // When the view is built in code without attributes, the styled lookup is skipped.
        if (attrs != null) {
            TypedArray ta = null;
            try {
                ta = context.obtainStyledAttributes(attrs, R.styleable.CenterTitleBarLayout);
                transparentDrawable = ta.getDrawable(R.styleable.CenterTitleBarLayout_title_backgroup);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading the drawable
                // throws.
                if (ta != null) ta.recycle();
            }
        }

        // attachToRoot true makes the inflated layout a child of this frame. The findViewById
        // lookups below search that layout, so they must come after inflation.
        LayoutInflater.from(context).inflate(R.layout.ct_landlord_title_bar_layout, this, true);
        backImage = findViewById(R.id.landlord_detail_back_image);
        actionBarBg = findViewById(R.id.landlord_detail_action_bar_bg);
        messageImage = findViewById(R.id.home_message_image);
        shareImage = findViewById(R.id.landlord_detail_share_image);
        followImage = findViewById(R.id.landlord_detail_follow_image);
        messageIndicator = findViewById(R.id.landlord_detail_message_layout);
        // Both backgrounds are new color drawables per instance, so changing their alpha affects
        // only this bar.
        transparentDrawable = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        whiteDrawable = new ColorDrawable(context.getResources().getColor(R.color.white));
        headerRoot = findViewById(R.id.header_root);
        titleText = findViewById(R.id.landlord_detail_title_tv);
        // Keeps the title to one line; setTitle also shortens long text.
        titleText.setMaxLines(1);

        // The root gets the white layer and the backdrop the transparent one; setBackgroundAlpha
        // then reweights both.
        ViewUtils2.setBackgroundCompat(headerRoot, whiteDrawable);
        ViewUtils2.setBackgroundCompat(actionBarBg, transparentDrawable);
        // Giving the frame itself a click listener makes it clickable. Taps on the bar outside its
        // buttons are handled here, through TASMDispatcher, instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9130368168049633170L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        });
    }

    @Override
    public void setBackgroundAlpha(int alpha) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBackgroundAlpha.(I)V", this, new Integer(alpha));
            return;
        }
        // The two alphas always add up to 255. Alpha 200 sets the transparent layer to 55 and the
        // white layer to 200, and alpha 0 hides the white layer fully.
        transparentDrawable.setAlpha(255 - alpha);
        whiteDrawable.setAlpha(alpha);
    }

    public void setChildrenAlpha(int alpha) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setChildrenAlpha.(I)V", this, new Integer(alpha));
            return;
        }
        // Only the direct children of headerRoot change, so the root and its white background keep
        // their own alpha.
        final int childCount = headerRoot.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Maps 0..255 onto the view alpha range 0..1. For example, 255 gives 1.0 and 51 gives
            // 0.2.
            headerRoot.getChildAt(i).setAlpha(alpha / 255f);
        }
    }

    public void setBtnBackgroundAlpha(int alpha) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBtnBackgroundAlpha.(I)V", this, new Integer(alpha));
            return;
        }
    }

    public void setBtnSrcAlpha(int alpha) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBtnSrcAlpha.(I)V", this, new Integer(alpha));
            return;
        }
        // Every stored drawable gets the same 0..255 alpha.
        for (Map.Entry<Integer, Drawable> drawableEntry : btnDrawables.entrySet()) {
            drawableEntry.getValue().setAlpha(alpha);
        }
    }

    public void setMenuAlpha(float alpha) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMenuAlpha.(F)V", this, new Float(alpha));
            return;
        }
        // Values above 0.6 pick the black icon set and anything else picks the white set, so
        // exactly 0.6 gives white.
        if (alpha > 0.6) {
            backImage.setImageResource(R.drawable.ct_tj_icon_back_black);
            followImage.setImageResource(R.drawable.selector_landlord_collect_bg);
            shareImage.setImageResource(R.drawable.tj_icon_share_black);
            // The message slot shows the two_code icon when rightViewVisible is true, otherwise
            // the message icon.
            if (rightViewVisible) {
                messageImage.setImageResource(R.drawable.two_code_black);
            } else {
                messageImage.setImageResource(R.drawable.tj_icon_message_black);
            }
        } else {
            backImage.setImageResource(R.drawable.ct_tj_icon_back_white);
            shareImage.setImageResource(R.drawable.tj_icon_share_white);
            followImage.setImageResource(R.drawable.selector_follow_bg);
            if (rightViewVisible) {
                messageImage.setImageResource(R.drawable.two_code_white);
            } else {
                messageImage.setImageResource(R.drawable.tj_icon_message_white);
            }
        }
    }

    public void setRightViewVisible(boolean visible) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setRightViewVisible.(Z)V", this, new Boolean(visible));
            return;
        }
        // Only true changes visibility: back and message are shown, share and follow are hidden.
        // false just records the flag and leaves every visibility as it was.
        rightViewVisible = visible;
        if (visible) {
            backImage.setVisibility(View.VISIBLE);
            messageImage.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.GONE);
            followImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleAlpha(float alpha) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTitleAlpha.(F)V", this, new Float(alpha));
            return;
        }
        titleText.setAlpha(alpha);
    }

    @Override
    public void setTitleMarginTop(int marginTop) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTitleMarginTop.(I)V", this, new Integer(marginTop));
            return;
        }
        // The cast requires the title's parent in the inflated layout to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        lp.topMargin = marginTop;
        // Setting the params back requests a new layout so the margin takes effect.
        titleText.setLayoutParams(lp);
    }

    @Override
    public void onAttachedToWindow() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAttachedToWindow.()V", this);
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The listener is attached to the share image, so it fires only while that image is visible
     * and clickable.
     */
    public void setShareOnClick(OnClickListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setShareOnClick.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }
        shareImage.setOnClickListener(listener);
    }

    public void setMessageListOnClick(OnClickListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMessageListOnClick.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }
        messageImage.setOnClickListener(listener);
    }

    public void setBackOnClick(OnClickListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBackOnClick.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }
        backImage.setOnClickListener(listener);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onWindowVisibilityChanged.(I)V", this, new Integer(visibility));
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public void showIndicator(boolean show) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showIndicator.(Z)V", this, new Boolean(show));
            return;
        }
        // Keeps the flag here and updates the indicator view directly.
        indicatorShown = show;
        messageIndicator.showIndicator(show);
    }

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
            return;
        }
        String foraCourtName;
        // When isNotEmpty is false, the current text is kept, but the visibility check below still
        // runs.
        if (StringUtils2.isNotEmpty(title)) {
            // Titles longer than 5 characters become their first five plus "...", so "Harbor View"
            // becomes "Harbo...". Titles of five or fewer characters are used as given.
            if (title.length() > 5) {
                foraCourtName = title.replace(title, title.substring(0, 5) + "...");
            } else {
                foraCourtName = title;
            }
            titleText.setText(foraCourtName);
        }
        // This check runs for every call, so a title that was GONE reappears even when the text
        // did not change. INVISIBLE is left as it is.
        if (titleText.getVisibility() == View.GONE) {
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public void setFollowSelected(boolean select) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setFollowSelected.(Z)V", this, new Boolean(select));
            return;
        }
        // Passes the selected state to the follow image, whose image resource setMenuAlpha swaps.
        followImage.setSelected(select);
    }

    public void setFollowOnClick(OnClickListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setFollowOnClick.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }
        followImage.setOnClickListener(listener);
    }

    public void setShowShareButton(boolean showShareButton) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setShowShareButton.(Z)V", this, new Boolean(showShareButton));
            return;
        }
        this.showShareButton = showShareButton;
        // Follow is treated as the alternative to share: false shows follow and true hides it. The
        // share image's own visibility is not changed here.
        if (showShareButton == false) {
            followImage.setVisibility(View.VISIBLE);
        } else {
            followImage.setVisibility(View.GONE);
        }
    }

    public void checkFollow(final long userId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("checkFollow.(J)V", this, new Long(userId));
            return;
        }

    }

    /**
     * Expose the FrameLayout versions of these lifecycle callbacks so outside code can run the
     * parent behavior directly.
     */
    public void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
