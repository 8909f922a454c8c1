package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The title bar over an article or tag page: back on the left, collect (follow) and share on the
 * right, over a white background whose opacity follows the page's scroll.
 */
public class ArticleTitleBar extends LinearLayout {

    private final ImageView backBtn;
    private final ImageView followBtn;
    private final ImageView shareBtn;
    private boolean followChecked;
    private boolean specialArticle;

    public ArticleTitleBar(Context context) {
        this(context, null);
    }

    public ArticleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backBtn = addButton(context, android.R.drawable.ic_menu_revert);
        View space = new View(context);
        addView(space, new LayoutParams(0, 1, 1));
        followBtn = addButton(context, android.R.drawable.btn_star);
        shareBtn = addButton(context, android.R.drawable.ic_menu_share);
        // The tag page tells its clicks apart by these ids; a special article's page by its own (setSpecialArticle).
        backBtn.setId(com.syvero.tav.R.id.iv_back);
        shareBtn.setId(com.syvero.tav.R.id.iv_share);
        setBackgroundAlpha(0);
    }

    private ImageView addButton(Context context, int icon) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** 0 transparent .. 255 opaque white. */
    public void setBackgroundAlpha(int alpha) {
        setBackgroundColor(Color.argb(Math.max(0, Math.min(255, alpha)), 255, 255, 255));
    }

    public void setBackOnClick(OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    public void setFollowOnClick(OnClickListener listener) {
        followBtn.setOnClickListener(listener);
    }

    public void setShareOnClick(OnClickListener listener) {
        shareBtn.setOnClickListener(listener);
    }

    public void hideFollowBtn() {
        followBtn.setVisibility(GONE);
    }

    public void hideShareBtn() {
        shareBtn.setVisibility(GONE);
    }

    /** Marks the page as a special (topic) article, whose clicks are told apart by the ids back, follow and share. */
    public void setSpecialArticle(boolean specialArticle) {
        this.specialArticle = specialArticle;
        if (specialArticle) {
            backBtn.setId(com.syvero.tav.R.id.back);
            followBtn.setId(com.syvero.tav.R.id.follow);
            shareBtn.setId(com.syvero.tav.R.id.share);
        }
    }

    /** The collect button is offered only for a saved article (an id above 0). */
    public void checkFollow(long articleId) {
        followBtn.setVisibility(articleId > 0 ? VISIBLE : GONE);
    }

    public boolean isFollowChecked() {
        return followChecked;
    }

    public void setFollowSelected(boolean selected) {
        followChecked = selected;
        followBtn.setSelected(selected);
    }
}
