/*
 * Image view that shows one of three level icons for a unitBrief, or hides itself when the unit is
 * null or passes none of the three level checks.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.unitBrief;

public class ClassificationHouseImageView extends AppCompatImageView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7793889118212119569L;

    public ClassificationHouseImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Shows the icon matching the unit's level, hides the view otherwise
    public void showLevelIcon(unitBrief unitbrief) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/unitBrief;)V", this, unitbrief);
            return;
        }
        if (unitbrief == null) {
            // 8 is View.GONE, so the hidden view takes no layout space.
            setVisibility(8);
        } else {
            // Made visible first so a view hidden for an earlier unit shows again; the final else
            // hides it back.
            setVisibility(0);
            // Checks run in order, so a unit passing more than one gets the icon of the first that
            // matches.
            if (unitbrief.isLevelHaohua()) {
                setImageResource(2131232268);
            } else if (unitbrief.isLevelJinpin()) {
                setImageResource(2131232269);
            } else if (unitbrief.isLevelShushi()) {
                setImageResource(2131232270);
            } else {
                setVisibility(8);
            }
        }
    }
}
