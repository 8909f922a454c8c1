/*
 * Shows one of three level badges for a unit brief in this image view, or hides the view when
 * there is no brief or none of the three level checks matches.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.model.unitBrief;

public class ClassificationHouseImageView extends AppCompatImageView {
    public ClassificationHouseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLevelIcon(unitBrief brief) {
        if (brief != null) {
            setVisibility(View.VISIBLE);
            // The checks run in order, so a brief flagged with more than one level gets the first
            // match: isLevelHaohua wins over isLevelJinpin, which wins over isLevelShushi.
            if (brief.isLevelHaohua()) {
                setImageResource(R.drawable.icon_orderlist_haohua);
            } else if (brief.isLevelJinpin()) {
                setImageResource(R.drawable.icon_orderlist_jinpin);
            } else if (brief.isLevelShushi()) {
                setImageResource(R.drawable.icon_orderlist_shushi);
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
