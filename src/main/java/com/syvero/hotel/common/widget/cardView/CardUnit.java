package com.syvero.hotel.common.widget.cardView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.calendar.AppConfigManager;
import app.search.SearchConditionHolder;
import app.util.StringUtils2;

import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.R;

import callbacks.ValueListener;

import java.util.List;

/**
 * The house card shown when the unit card test is not in bucket A (CardUnitA is bucket A). It
 * binds like CardUnit_S, and adds what a list that wants the house back needs: a request code (a
 * positive one opens the house for a result), an extra bundle (with it the house opens on the
 * unit's own dates), and a listener told when the favourite button adds or removes the house.
 */
public class CardUnit extends CardUnit_S {
    private final Context context;
    private int requestCode;
    private Bundle extraBundle;
    private ValueListener addFavoriteListener;
    private boolean enabled = true;

    public CardUnit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
    }

    public void setAddFavoriteClick(ValueListener addFavoriteListener) {
        this.addFavoriteListener = addFavoriteListener;
    }

    @Override
    public void setEnable(boolean enabled) {
        super.setEnable(enabled);
        this.enabled = enabled;
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        if (!(data instanceof unitBrief)) {
            return;
        }
        SyveroFavouriteView favouriteView = (SyveroFavouriteView) findViewById(R.id.culi_favButton);
        favouriteView.setOnHandleFavouriteListener(new SyveroFavouriteView.HandleFavouriteListener() {
            @Override
            public void onHandleResult(int successOrFailed, Object obj) {
                unitBrief unit = getUnit(CardUnit.this);
                if (addFavoriteListener != null) {
                    addFavoriteListener.onValue(unit.unitId, successOrFailed);
                }
                if (listener != null) {
                    listener.trackClick(String.format("%d-2", getIndex(CardUnit.this) + 1), "收藏", "" + unit.unitId, AppConfigManager.getInstance().getTrackingSource());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        unitBrief unit = getUnit(this);
        if (requestCode <= 0 && extraBundle == null) {
            super.onClick(v);
            return;
        }
        if (!enabled || unit == null) {
            return;
        }
        if (listener != null) {
            listener.trackClick(String.format("%d-1", getIndex(this) + 1), "房屋详情", "" + unit.unitId, AppConfigManager.getInstance().getTrackingSource());
        }
        // With an extra bundle the unit's own dates are used, without activity info or preload
        // data; without one, the dates of the held search conditions (empty when there are none).
        String checkIn = "";
        String checkOut = "";
        if (extraBundle != null) {
            checkIn = StringUtils2.isEmpty(unit.checkInDate) ? "" : unit.checkInDate;
            checkOut = StringUtils2.isEmpty(unit.checkOutDate) ? "" : unit.checkOutDate;
        } else {
            List<SearchUnitSelection> selections = SearchConditionHolder.getInstance().getSelections();
            List<SearchUnitSelection> checkInDate = SearchUnitSelection.getSelectionByType(selections, EnumSearchLabelType.CHECKINDATE.type);
            List<SearchUnitSelection> checkOutDate = SearchUnitSelection.getSelectionByType(selections, EnumSearchLabelType.CHECKOUTDATE.type);
            if (!checkInDate.isEmpty() && !checkOutDate.isEmpty()) {
                checkIn = checkInDate.get(0).value;
                checkOut = checkOutDate.get(0).value;
            }
        }
        String houseGuid = extraBundle != null ? "" : unit.activityInfo;
        HouseDetailModel preload = extraBundle != null ? null : unit.preloadHouse;
        if (requestCode > 0) {
            BookingLauncher.launchForResult((Activity) context, unit.unitId, checkIn, checkOut, false, houseGuid, preload, requestCode);
        } else {
            BookingLauncher.launch(context, unit.unitId, checkIn, checkOut, false, houseGuid, preload);
        }
    }
}
