/*
 * Renders a navigation entry as a vertical card of picture, name, subtitle and tip text, all
 * created in the constructor. bind stores the entry's navigation model, which the card's click
 * handler reads later: a non-empty link is opened through the URL router, and otherwise the more
 * callback is told. The tip line has its own handler that forwards to the check-in listener. Both
 * callbacks are set from outside and may be absent, in which case the matching tap does nothing.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.adapter.HouseListAdapter;
import com.syvero.hotel.common.widget.cardView.BindableCardView;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationVo;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.imageEngine.ImageEngine;

import app.search.filter.MoreClickCallback;

/**
 * A navigation card among the house rows: the navigation's picture, name and subtitle, and its tip
 * as a check-in button. A tap opens the navigation's link, or tells the "more" callback when it
 * has none; a tap on the tip tells the special check-in listener.
 */
public class B_CardNavigation extends LinearLayout implements BindableCardView {
    private final ImageView pictureView;
    private final TextView nameView;
    private final TextView subTitleView;
    private final TextView tipView;
    private MoreClickCallback moreClickCallback;
    private HouseListAdapter.SpecialCheckInClickListener specialCheckInListener;
    /**
     * Set by each bind and read at tap time, so a tap follows the most recently bound entry; it
     * stays null until a bind supplies a navigation model.
     */
    private MobileNavigationModel navigation;
    private int index;

    public B_CardNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pictureView = new ImageView(context);
        pictureView.setAdjustViewBounds(true);
        nameView = new TextView(context);
        subTitleView = new TextView(context);
        tipView = new TextView(context);
        addView(pictureView);
        addView(nameView);
        addView(subTitleView);
        addView(tipView);
        // Registered once here; the handler reads the fields at tap time, so callbacks set later
        // still take effect.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigation != null && !TextUtils.isEmpty(navigation.getNavigateUrl())) {
                    UrlRouter.open(getContext(), navigation.getNavigateUrl());
                } else if (moreClickCallback != null) {
                    moreClickCallback.onMoreClick();
                }
            }
        });
        // Because the tip has its own click listener, a tap on it goes to the check-in listener
        // rather than to the card's handler.
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialCheckInListener != null) {
                    specialCheckInListener.onSpecialCheckInClick();
                }
            }
        });
    }

    public void setCardNavigationMoreClickCallback(MoreClickCallback callback) {
        this.moreClickCallback = callback;
    }

    public void setSpecialCheckInButtonClickListener(HouseListAdapter.SpecialCheckInClickListener listener) {
        this.specialCheckInListener = listener;
    }

    @Override
    public void bind(Object data) {
        // Data of any other type returns early and leaves the card showing whatever it bound last,
        // including the old navigation used by taps.
        if (!(data instanceof MobileNavigationVo)) {
            return;
        }
        MobileNavigationVo vo = (MobileNavigationVo) data;
        navigation = vo.getMobileNavigation();
        nameView.setText(navigation != null ? navigation.getName() : null);
        subTitleView.setText(navigation != null ? navigation.getSubTitle() : null);
        // Without a picture URL the image view is hidden so it takes no space.
        if (navigation != null && !TextUtils.isEmpty(navigation.getPictureUrl())) {
            pictureView.setVisibility(VISIBLE);
            ImageEngine.load(navigation.getPictureUrl()).into(pictureView);
        } else {
            pictureView.setVisibility(GONE);
        }
        tipView.setText(vo.getTip());
        // An empty or null tip hides the tip line.
        tipView.setVisibility(TextUtils.isEmpty(vo.getTip()) ? GONE : VISIBLE);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
