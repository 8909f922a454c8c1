/*
 * A RelativeLayout with only the inflation constructor and no behavior of its own.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MapSearchResultFilterBar extends RelativeLayout {

    public MapSearchResultFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
