/*
 * Forwards a landlord request to the CRN container and closes itself at once. onCreate first fills
 * the fields from the intent through readIntentParams, then builds a LandLordPage URL from them,
 * opens it with UrlRouter and finishes, so this activity never shows a screen of its own. Which
 * extras are read depends on whether the intent carries a router raw URL.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

import java.util.Date;

import app.calendar.AppConfigManager;
import unnamed.DateUtil;
import com.syvero.project.router.UrlRouter;

/**
 * Redirects to the landlord page in the CRN container.
 */
public class LandlordDetailActivity extends BaseActivity {
    /**
     * When set, each method passes its name and arguments to this object and returns without
     * running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3906860278006707454L;

    private String checkInDate;
    private String checkOutDate;
    private int hotelId;
    private long unitId;
    private long conversationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        readIntentParams();

        String url = "syvero://crn?page=LandLordPage&id=" + hotelId + "&unitId=" + unitId + "&startDate=" + checkInDate
                + "&endDate=" + checkOutDate + "&conversationId=" + conversationId;
        UrlRouter.openUrl(this, url);
        finish();
    }

    /**
     * Reads the landlord, house and date parameters from the intent.
     */
    private void readIntentParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = getIntent();
        String uri = intent.getStringExtra(Routers.KEY_RAW_URL);
        String source = "";

        // Without a router URL only the lower-case hotel key is read, and source and
        // conversationId keep their defaults, so the IM branch below cannot run.
        if (null == uri) // started without a router URL
        {
            hotelId = intent.getIntExtra("extra_hotel_id", 0);
        } else // started through a router URL
        {
            hotelId = intent.getIntExtra("EXTRA_HOTEL_ID", 0);

            // A positive "id" from the router URL replaces EXTRA_HOTEL_ID; 0 or a missing id keeps
            // the earlier value.
            int tempHotelId = intent.getIntExtra("id", 0);
            if (tempHotelId > 0) {
                hotelId = tempHotelId;
            }

            source = intent.getStringExtra("source");
            conversationId = intent.getLongExtra("conversationId", 0);
        }

        unitId = intent.getLongExtra("unitid", 0);

        if (intent.hasExtra("checkInDate"))
            checkInDate = intent.getStringExtra("checkInDate");

        if (intent.hasExtra("checkOutDate"))
            checkOutDate = intent.getStringExtra("checkOutDate");

        // If either date is missing, both are replaced, so a lone check-in date is dropped in
        // favour of today and tomorrow.
        if (null == checkInDate || null == checkOutDate) {
            checkInDate = DateUtil.format(DateUtil.today(), DateUtil.DATE_FORMATS[1]); // today
            checkOutDate = DateUtil.format(DateUtil.addDays(DateUtil.today(), 1), DateUtil.DATE_FORMATS[1]); // tomorrow
        }

        // Coming from IM: use the dates selected in the app, or none
        if (!TextUtils.isEmpty(source) && "im".equals(source)) {
            Date in = AppConfigManager.getInstance().getCheckInDate();
            Date out = AppConfigManager.getInstance().getCheckOutDate();
            if (in != null && out != null) {
                String pattern = DateUtil.DATE_FORMATS[1];
                checkInDate = DateUtil.format(in, pattern);
                checkOutDate = DateUtil.format(out, pattern);
            } else {
                checkInDate = "";
                checkOutDate = "";
            }
        }
    }

    /**
     * Gives dispatched code a way to run BaseActivity's onCreate directly.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
