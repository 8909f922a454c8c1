/*
 * A pull-to-refresh frame layout that, on construction, installs its own SpecialRefreshHeaderView
 * as both its header view and a header handler, and exposes that header through getHeader. The
 * root gesture layout enables and disables it through setDisable depending on drag direction.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;

public class HouseDetailPullToGalleryLayout extends PullToRefreshFrameLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7455816147844285319L;
    private SpecialRefreshHeaderView headerView;

    public SpecialRefreshHeaderView getHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SpecialRefreshHeaderView) change._access$dispatch("getHeader.()Lcom/syvero/hotel/business/product/newUnitDetail/view/SpecialRefreshHeaderView;", this);
        }
        return this.headerView;
    }

    public HouseDetailPullToGalleryLayout(Context context) {
        this(context, null);
    }

    public HouseDetailPullToGalleryLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor reaches this one, so the header exists once construction ends.
     */
    public HouseDetailPullToGalleryLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initHeader();
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }
        // One instance is registered twice: as the header view and as a header handler.
        this.headerView = new SpecialRefreshHeaderView(getContext());
        setHeaderView(this.headerView);
        addHeaderHandler(this.headerView);
    }
}
