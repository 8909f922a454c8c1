/*
 * Wraps the house detail title bar, inflated from one layout, and gives the owner access to its
 * back, message, like and share buttons. The owner supplies click handlers through the setters,
 * while this view only holds references and adjusts visibility and the like button's selected
 * state. The favorite state is read from FavoriteConfig by product id. The like button's animation
 * is started and stopped through FavoriteAnimationHelper.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.IndicatorViewLayout;

import com.syvero.hotel.config.FavoriteConfig;
import unnamed.FavoriteAnimationHelper;

public class HouseDetailTitleBarView extends LinearLayout {
    /**
     * Stored before initView runs, because initView inflates the layout with it.
     */
    private Context context;
    private ImageView backButton, shareButton;
    private ImageButton likeButton;
    public static final long serialVersionUID = 6681111179981314555L;
    private IndicatorViewLayout messageButton;

    public HouseDetailTitleBarView(Context context) {
        this(context, null);
    }

    public HouseDetailTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailTitleBarView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.house_detail_title_bar_view, this, true);
        backButton = (ImageView) contentView
                .findViewById(R.id.detail_back_button);
        messageButton = (IndicatorViewLayout) contentView
                .findViewById(R.id.detail_more_message_button);
        likeButton = (ImageButton) contentView
                .findViewById(R.id.detail_like_button);
        shareButton = (ImageView) contentView
                .findViewById(R.id.detail_share_button);
    }

    /**
     * 设置 Favorite 状态
     */
    public void setFavoriteState(long productId) {
        // Selection mirrors the stored favorite flag for this product id, so the selected drawable
        // state stays in step with FavoriteConfig.
        if (FavoriteConfig.isFavorite(productId))
            likeButton.setSelected(true);
        else
            likeButton.setSelected(false);
    }

    /**
     * GONE drops the like button from layout so neighbouring views can shift, unlike hideButtons,
     * which keeps the space by using INVISIBLE.
     */
    public void hideLikeButton() {
        likeButton.setVisibility(View.GONE);
    }

    /**
     * The back button is not touched here, so it keeps whatever visibility it had.
     */
    public void hideButtons() {
        likeButton.setVisibility(View.INVISIBLE);
        messageButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs the listener registered through setLikeButtonClickListener, as if the user had tapped
     * the button.
     */
    public void clickLikeButton() {
        likeButton.performClick();
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so an earlier listener cannot be cleared through this or the
        // other listener setters.
        if (listener == null)
            return;
        backButton.setOnClickListener(listener);
    }

    public void setShareButtonClickListener(View.OnClickListener listener) {
        if (listener == null)
            return;
        shareButton.setOnClickListener(listener);
    }

    public void setLikeButtonClickListener(View.OnClickListener listener) {
        if (listener == null)
            return;
        likeButton.setOnClickListener(listener);
    }

    public void setMessageButtonClickListener(View.OnClickListener listener) {
        if (listener == null)
            return;
        messageButton.setOnClickListener(listener);
    }

    /**
     * Returns the like button itself, so callers can work with that view directly.
     */
    public View getFavoriteView() {
        return likeButton;
    }

    public void setFavoriteAnimation() {
        FavoriteAnimationHelper.start(likeButton, true);
    }

    public void stopFavoriteAnimation() {
        FavoriteAnimationHelper.stop();
    }
}
