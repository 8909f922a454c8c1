/*
 * Redirects a house detail request to the CRN ProductPage and finishes. launch, startMe and
 * launchForResult start it with the house id and the check-in and check-out strings as extras.
 * readIntentExtras turns those extras back into fields and parses the dates with the application's
 * dateFormat. onCreate then formats the dates as yyyy-MM-dd into the page URL and opens it with
 * UrlRouter.
 */
package com.syvero.hotel.business.product.newUnitDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseDetailModel;

import java.text.ParseException;
import java.util.Date;

import unnamed.DateUtil;
import com.syvero.hotel.router.UrlRouter;
import unnamed.StringUtil;

public class HouseDetailActivity extends BaseActivity {
	/**
	 * When set, every method forwards its call to this object and skips its own body.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -4084349431013475015L;

	private long unitId;

	private Date checkInDate;

	private Date checkOutDate;

	private boolean housePreview;
	private boolean draft;
	private boolean crnHousePreview;
	private String houseGuid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		readIntentExtras();
		String checkInString = "";
		String checkOutString = "";
		// Both dates must have parsed; with only one, both parameters are sent empty, as
		// "&checkin=&checkout=".
		if (checkInDate != null && checkOutDate != null) {
			checkInString = DateUtil.format(checkInDate, "yyyy-MM-dd");
			checkOutString = DateUtil.format(checkOutDate, "yyyy-MM-dd");
		}

		// The preview value sent is crnHousePreview read from the intent, not housePreview.
		String url = "syvero://crn?page=ProductPage&module=rn_product_detail&houseId=" + unitId + "&checkin="
				+ checkInString + "&checkout=" + checkOutString + "&housePreview=" + crnHousePreview + "&draft=" + draft;
		// houseGuid is added only when it is non-empty, so a null extra leaves out the parameter
		// entirely.
		if(StringUtil.isNotEmpty(houseGuid)) {
			url = url + "&houseGuid=" + houseGuid;
		}
		UrlRouter.open(HouseDetailActivity.this, url);
		finish();
	}

	/**
	 * Starts the house detail page; only the house id and the dates are passed on.
	 */
	public static void launch(Context context, long unitId, String startDate, String endDate, boolean housePreview, String houseGuid, HouseDetailModel houseDetail) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;JLjava/lang/String;Ljava/lang/String;ZLjava/lang/String;Lcom/syvero/hotel/business/product/model/HouseDetailModel;)V",
					context, new Long(unitId), startDate, endDate, new Boolean(housePreview), houseGuid, houseDetail);
			return;
		}
		// The dates travel as strings, so they must match SyveRoApplication.dateFormat; otherwise
		// readIntentExtras leaves them null.
		Intent i = new Intent(context, HouseDetailActivity.class);
		i.putExtra("unitid", unitId);
		i.putExtra("checkInDate", startDate);
		i.putExtra("checkOutDate", endDate);
		context.startActivity(i);
	}

	/** The name the list and home screens call {@link #launch(Context, long, String, String, boolean, String, HouseDetailModel)} by. */
	public static void startMe(Context context, long unitId, String startDate, String endDate, boolean housePreview, String houseGuid, HouseDetailModel houseDetail) {
		launch(context, unitId, startDate, endDate, housePreview, houseGuid, houseDetail);
	}

	/**
	 * Puts the same extras as launch but starts with startActivityForResult, so the caller
	 * receives the result under requestCode.
	 */
	public static void launchForResult(Activity activity, long unitId, String startDate, String endDate, boolean housePreview, String houseGuid, HouseDetailModel houseDetail, int requestCode) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/app/Activity;JLjava/lang/String;Ljava/lang/String;ZLjava/lang/String;Lcom/syvero/hotel/business/product/model/HouseDetailModel;I)V",
					activity, new Long(unitId), startDate, endDate, new Boolean(housePreview), houseGuid, houseDetail, new Integer(requestCode));
			return;
		}
		Intent i = new Intent(activity, HouseDetailActivity.class);
		i.putExtra("unitid", unitId);
		i.putExtra("checkInDate", startDate);
		i.putExtra("checkOutDate", endDate);
		activity.startActivityForResult(i,requestCode);
	}
	/**
	 * Fills the fields from the extras, and must run before onCreate builds the URL from them.
	 */
	private void readIntentExtras() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.()V", this);
			return;
		}
		Intent i = getIntent();
		// With no intent every field keeps its default: unitId 0 and no dates.
		if (i == null) {
			return;
		}
		unitId = i.getLongExtra("unitid", 0);
		housePreview = i.getBooleanExtra("housePreview", false);
		crnHousePreview = i.getBooleanExtra("crnHousePreview", false);
		draft= i.getBooleanExtra("graft", false);
		houseGuid = i.getStringExtra("houseGuid");
		// A ParseException ends this block quietly. A check-in date that already parsed stays set
		// while check-out stays null, and onCreate then sends neither date.
		try {
			boolean isCheckInNull = StringUtil.isEmpty(i
					.getStringExtra("checkInDate"));
			boolean isCheckOutNull = StringUtil.isEmpty(i
					.getStringExtra("checkOutDate"));
			if (!isCheckInNull) {
				checkInDate = SyveRoApplication.dateFormat.parse(i.getStringExtra("checkInDate"));
			}
			if (!isCheckOutNull) {
				checkOutDate = SyveRoApplication.dateFormat
						.parse(i.getStringExtra("checkOutDate"));
			}
		} catch (ParseException e) {

		}
	}

	@Override
	public void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
