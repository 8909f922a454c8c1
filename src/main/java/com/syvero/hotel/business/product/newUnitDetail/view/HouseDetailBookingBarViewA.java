/*
 * A booking bar variant that adds a favorite toggle. Its own layout is inflated into the view, the
 * root goes to the inherited bindViews, and then the favorite container and icon are looked up
 * before initLoadingView runs. Selection, the favorite click listener and getFavoriteView all act
 * on those two views.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

public class HouseDetailBookingBarViewA extends HouseDetailBookingBarView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4192986257972971600L;
    /**
     * Receives favorite clicks and the selected state, while favoriteIcon swaps its image to
     * match.
     */
    private LinearLayout favoriteContainer;
    private ImageView favoriteIcon;

    public HouseDetailBookingBarViewA(Context context) {
        this(context, null);
    }

    public HouseDetailBookingBarViewA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailBookingBarViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored after the parent constructor returns, and inflateView reads it to
        // get the inflater.
        this.context = context;
    }

    /**
     * Only types 0 and 1 pick a booking button background; any other value leaves the current
     * background unchanged.
     */
    @Override
    public void setSubmitButtonBackground(int type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSubmitButtonBackground.(I)V", this, new Integer(type));
            return;
        }
        if (type == 0) {
            this.bookingButton.setBackgroundResource(2131231841);
        } else if (type == 1) {
            this.bookingButton.setBackgroundResource(2131231843);
        }
    }

    /**
     * The order matters: inflate and attach to this view, let bindViews resolve the shared views,
     * look up the favorite views, then set up loading.
     */
    @Override
    public void inflateView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        View view = LayoutInflater.from(this.context).inflate(2131494708, this, true);
        bindViews(view);
        this.favoriteContainer = (LinearLayout) view.findViewById(R.id.favorite_container);
        this.favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
        initLoadingView();
    }

    /**
     * Does not call the superclass method, so the bar's own selected state never changes. Only the
     * container's state and the icon image follow the flag.
     */
    @Override
    public void setSelected(boolean selected) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelected.(Z)V", this, new Boolean(selected));
        } else {
            this.favoriteContainer.setSelected(selected);
            this.favoriteIcon.setImageResource(selected ? 2131233998 : 2131233997);
        }
    }

    @Override
    public void setFavoriteClickListener(OnClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFavoriteClickListener.(Landroid/view/View$OnClickListener;)V", this, listener);
        } else {
            this.favoriteContainer.setOnClickListener(listener);
        }
    }

    /**
     * Returns the icon, while clicks are attached to the larger container around it.
     */
    @Override
    public View getFavoriteView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getFavoriteView.()Landroid/view/View;", this);
        }
        return this.favoriteIcon;
    }
}
