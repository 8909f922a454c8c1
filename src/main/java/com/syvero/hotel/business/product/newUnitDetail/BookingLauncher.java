package com.syvero.hotel.business.product.newUnitDetail;

import android.app.Activity;
import android.content.Context;

import com.syvero.hotel.business.product.model.HouseDetailModel;

/** Opens a house's detail (booking) page for a unit and stay dates, through HouseDetailActivity. */
public class BookingLauncher {

    public static void launch(Context context, long unitId, String startDate, String endDate, boolean housePreview, String houseGuid, HouseDetailModel houseDetail) {
        HouseDetailActivity.launch(context, unitId, startDate, endDate, housePreview, houseGuid, houseDetail);
    }

    public static void start(Context context, long unitId, String startDate, String endDate, boolean housePreview, String houseGuid, HouseDetailModel houseDetail) {
        launch(context, unitId, startDate, endDate, housePreview, houseGuid, houseDetail);
    }

    public static void launchForResult(Activity activity, long unitId, String startDate, String endDate, boolean housePreview, String houseGuid, HouseDetailModel houseDetail, int requestCode) {
        HouseDetailActivity.launchForResult(activity, unitId, startDate, endDate, housePreview, houseGuid, houseDetail, requestCode);
    }
}
