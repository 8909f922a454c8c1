/*
 * Builds a card for one house search result. The constructor inflates the layout, finds the child
 * views, fills them from the item, and then asks for a fresh price for the same unit. bindData
 * fills the name, price, summary labels, picture and tracking keys, and wires the favorite button
 * and the card click. Favorite taps go through requestFavorite. Its success callbacks update
 * FavoriteConfig, the button's selected state and its tracking tag, while its error listeners only
 * set the selected state. A positive price reply replaces both the shown price and
 * houseItem.finalPrice.
 */
package com.syvero.hotel.find.v.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.response.UnitPricesResponse.UnitPricesContent;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.find.m.model.UnitSummaryVo;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import app.calendar.AppConfigManager;
import app.promotion.net.PromotionApi;
import app.tracking.ExposureTracker;
import app.util.DateUtils2;
import tracking.ActionTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class HouseCardView extends TrackableView {
	public static final long serialVersionUID = 6491540067433402640L;
	private MobileSearchHouseItemVo houseItem;
	private RatioImageView pictureView;
	private TextView nameView;
	private TextView priceView, priceSuffixView;
	private TextView levelView, cityView, liveDescView, areaView, areaText;
	private ImageButton favoriteButton;
	private TextView titleView;
	private String title;
	private long  lastClickTime=0;
	/**
	 * Runs when the add request fails: it unselects the button and leaves FavoriteConfig
	 * untouched, so the next tap again tries to add.
	 */
	private Response.ErrorListener addFavoriteErrorListener = new Response.ErrorListener() {
		public static final long serialVersionUID = -7637334252815531674L;

		@Override
		public void onErrorResponse(VolleyError error) {
			setFavorite(false);
		}
	};

	/**
	 * Records the unit in FavoriteConfig before touching the button, so the next tap's isFavorite
	 * check sends a delete; the tag gets false, the negation of the new state, matching how
	 * bindData sets it.
	 */
	private ItemListCallback addFavoriteCallback = new ItemListCallback(false) {
		public static final long serialVersionUID = 2444173876562771726L;

		@Override
		public void onSuccess(Object responseData) {
			FavoriteConfig.addFavorite(houseItem.unitId);

			setFavorite(true);
			setFavoriteTag(favoriteButton, false);
			ActionTracker.track();

		}
	};

	/**
	 * Runs when the delete request fails: it reselects the button and leaves FavoriteConfig
	 * untouched, so the next tap again tries to delete.
	 */
	private Response.ErrorListener delFavoriteErrorListener = new Response.ErrorListener() {
		public static final long serialVersionUID = 5873218261754563168L;

		@Override
		public void onErrorResponse(VolleyError error) {
			setFavorite(true);
		}
	};

	/**
	 * Mirror of the add callback: it removes the unit from FavoriteConfig, unselects the button
	 * and sets the tag to true, the negation of the new state.
	 */
	private ItemListCallback<Void> delFavoriteCallback = new ItemListCallback<Void>(true) {
		public static final long serialVersionUID = 2507684454103588545L;

		@Override
		public void onSuccess(Class<Void> genericType) {

			FavoriteConfig.removeFavorite(houseItem.unitId);

			setFavorite(false);
			setFavoriteTag(favoriteButton, true);
		}
	};


	/**
	 * The order matters: findViews must run before bindData and loadPrices, because both write to
	 * the view fields it assigns.
	 */
	public HouseCardView(final MobileSearchHouseItemVo houseItem, String title ,
						 BaseActivity activity, String source) {
		this.houseItem = houseItem;
		this.title=title;
		this.source = source;
		this.activity=activity;

		rootView = LayoutInflater.from(activity).inflate(
				R.layout.find_card_view, null);

		findViews();
		bindData();
		loadPrices();
	}

	private void bindData() {
		if (!TextUtils.isEmpty(houseItem.unitName)) {
			nameView.setText(houseItem.unitName);
		}
		// A zero or negative price shows the default text and hides the suffix; a positive price
		// is truncated, so 299.9 shows as "299".
		if (houseItem.finalPrice <= 0) {
			priceView.setText(R.string.default_unit_price);
			priceSuffixView.setVisibility(View.GONE);
		} else {
			priceView.setText(String.valueOf((int) houseItem.finalPrice));
			priceSuffixView.setVisibility(View.VISIBLE);
		}
		// Each summary is matched on textType, ignoring case; null entries, null types and unknown
		// types are skipped, and a later entry of the same type overwrites an earlier one.
		if (houseItem.unitSummeries != null && houseItem.unitSummeries.size() > 0) {

			for (int i = 0; i < houseItem.unitSummeries.size(); i++) {

				UnitSummaryVo unitSummary = houseItem.unitSummeries.get(i);
				if (unitSummary != null) {
					if (unitSummary.textType != null) {
						if (unitSummary.textType.equalsIgnoreCase("HOUSELEVEL")) {
							levelView.setText(unitSummary.text);
							String text = unitSummary.text;
						} else if (unitSummary.textType.equalsIgnoreCase("CANLIVEDESC")) {
							liveDescView.setText(unitSummary.text);
							String text = unitSummary.text;
						} else if (unitSummary.textType.equalsIgnoreCase("HOUSE_AREA")) {
							// An empty area text hides areaView, while a non-empty one is written
							// into the separate areaText view.
							if (TextUtils.isEmpty(unitSummary.text)) {
								areaView.setVisibility(View.GONE);
							} else {
								areaView.setVisibility(View.VISIBLE);
								areaText.setText(unitSummary.text);
							}
						}else if (unitSummary.textType.equalsIgnoreCase("CITY")) {
                            // The CITY text is written into cityView, which is hidden when the
                            // text is empty.
                            cityView.setText(unitSummary.text);
                            String text = unitSummary.text;

							if (TextUtils.isEmpty(unitSummary.text)) {
								cityView.setVisibility(View.GONE);
							} else {
								cityView.setVisibility(View.VISIBLE);
							}
                        }


					}

				}

			}

		}
		// Without a picture URL, the default drawable is set directly instead of starting an image
		// load.
		if (!TextUtils.isEmpty(houseItem.defaultPicture)) {
			ImageEngine
					.load(houseItem.defaultPicture)
					.placeholder(R.drawable.default_unit_big)
					.centerCrop()
					.into(pictureView);
		} else {
			pictureView.setImageResource(R.drawable.default_unit_big);
		}

		favoriteButton.setVisibility(View.VISIBLE);
		// The first selected state comes from the local FavoriteConfig, not from a server call.
		setFavorite(FavoriteConfig.isFavorite(houseItem.unitId));
		favoriteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				long now = System.currentTimeMillis();
				// ignore repeated taps within 300 ms
				if (now - lastClickTime < 300) {
					return;
				}

				if (SyveRoApplication.getInstance().isLogin()) {
					lastClickTime = now;
					// The direction is read from FavoriteConfig at tap time; because only the
					// success callbacks change it, a second tap after 300 ms while a request is
					// still pending sends the same action again.
					requestFavorite(!FavoriteConfig.isFavorite(houseItem.unitId));
				} else {
					// A user who is not logged in is sent to login with request code 10005, and no
					// favorite request is made.
					LoginMobileActivity
							.startMeFromFavorite(activity,
									10005);
				}
			}
		});

		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dates are passed only when both check-in and check-out are set; otherwise both
				// go as empty strings. The booking screen starts with request code 100.
				String pattern = DateUtils2.DATE_PATTERNS[1];
				String from = "";
				String to = "";
				Date date1 = AppConfigManager.getInstance().getCheckInDate();
				Date date2 = AppConfigManager.getInstance().getCheckOutDate();
				if (date1 != null && date2 != null) {
					from = DateUtils2.format(date1, pattern);
					to = DateUtils2.format(date2, pattern);
				}
				BookingLauncher.launchForResult(activity, houseItem.unitId, from, to, false,
						"", null, 100);
				// A click is tracked first, then an exposure with the final flag true, unlike the
				// false flag used when the card is built.
				trackAction(houseItem.unitName, "7", source,
						houseItem.unitId + "");

				ExposureTracker.trackExposure(rootView, source,
						houseItem.unitId,
						houseItem.unitName,
						houseItem.finalPrice, 1, true);

			}
		});

		titleView.setText(title);
		// The title is stored in the view but left hidden.
		titleView.setVisibility(View.GONE);

		setTrackingKey(rootView);
		setTrackingKey(favoriteButton);
		setFavoriteTag(favoriteButton,!FavoriteConfig.isFavorite(houseItem.unitId));


        // Records the card's exposure as soon as it is built, using the list price from the item,
        // because the fetched price may not have arrived yet.
        ExposureTracker.trackExposure(rootView, source,
				houseItem.unitId,
				houseItem.unitName,
				houseItem.finalPrice,
				1, false);

	}

	/**
	 * Both branches send only the unit id as houseId, plus a header string built from the
	 * activity; the result reaches the matching callback and error listener fields.
	 */
	private void requestFavorite(boolean isAdd) {
		if (isAdd) {
			CollectHouseAddRequestParams reParams = new CollectHouseAddRequestParams();
			reParams.parameter.houseId = houseItem.unitId;
			NetRequestCanceller.addRequest(DALManager.getAddFavoriteRequest(reParams,
					this.addFavoriteCallback, this.addFavoriteErrorListener), null,
					new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).build().toHttpHeaderStatesString());
		} else {
			CollectHouseDelRequestParams reParams = new CollectHouseDelRequestParams();
			reParams.parameter.houseId = houseItem.unitId;
			NetRequestCanceller.addRequest(DALManager.getDelFavoriteRequest(reParams,
					this.delFavoriteCallback, this.delFavoriteErrorListener), null,
					new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).build().toHttpHeaderStatesString());
		}
	}

	public void setFavorite(boolean isFavorite) {
		favoriteButton.setSelected(isFavorite);
	}

	private void findViews() {
		titleView= (TextView) rootView.findViewById(R.id.find_house_title_view);
		pictureView = (RatioImageView) rootView
				.findViewById(R.id.find_house_picture);
		nameView = (TextView) rootView
				.findViewById(R.id.find_house_detail_unit_name);
		favoriteButton = (ImageButton) rootView
				.findViewById(R.id.find_house_detail_favorite);
		levelView = (TextView) rootView
				.findViewById(R.id.find_house_detail_level);
		cityView = (TextView) rootView
				.findViewById(R.id.find_house_detail_city);
		liveDescView = (TextView) rootView
				.findViewById(R.id.find_house_detail_live_desc);
		areaView = (TextView) rootView
				.findViewById(R.id.find_house_detail_area);
		areaText = (TextView) rootView
				.findViewById(R.id.find_house_detail_area_text);
		priceView = (TextView) rootView
				.findViewById(R.id.find_house_detail_price);
		priceSuffixView = (TextView) rootView
				.findViewById(R.id.find_house_detail_price_suffix);

	}


	/**
	 * Tags the view with house id, source and city id as JSON; any exception is printed and the
	 * view is left without this key.
	 */
	private void setTrackingKey(View rootView){
		try {
			JSONObject object = new JSONObject();
			object.put("houseid", houseItem.unitId);
			object.put("articleid", source);
			object.put("cityid", houseItem.cityId);
			TAVOpenApi.setCustomKey(rootView, object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	};



	/**
	 * The dates are read the same way as on card click; errors are ignored, so the price from
	 * bindData stays on screen.
	 */
	private void loadPrices() {

		String pattern = DateUtils2.DATE_PATTERNS[1];
		Date date1 = AppConfigManager.getInstance().getCheckInDate();
		Date date2 = AppConfigManager.getInstance().getCheckOutDate();
		String checkInStr = "";
		String checkOutStr = "";
		if (date1 != null && date2 != null) {
			checkInStr = DateUtils2.format(date1, pattern);
			checkOutStr = DateUtils2.format(date2, pattern);
		}
		PromotionApi.getUnitsPrice(activity, buildUnitIdList(houseItem),
				checkInStr, checkOutStr, new NetCallback<UnitPricesContent>() {
					public static final long serialVersionUID = -2955850957339797922L;

					@Override
					public void onNetSuccess(UnitPricesContent result,
											 Object tag) {
						onPricesLoaded(result, tag);
					}

					@Override
					public void onNetError(TJError error, Object tag) {

					}
				});
	}

	/**
	 * Wraps the single unit id in a one-element list for the price API.
	 */
	private List<Long> buildUnitIdList(MobileSearchHouseItemVo temp) {

		List<Long> unitIdList = new ArrayList<Long>();
		unitIdList.add(Long.valueOf(temp.unitId));

		return unitIdList;
	}

	/**
	 * Only the first item is read; a missing or non-positive price keeps what bindData showed.
	 * Writing finalPrice back means a later click reports the fetched price in its exposure.
	 */
	protected void onPricesLoaded(UnitPricesContent response, Object tag) {

		if (response != null
				&& response.items != null
				&& response.items.size() > 0
				&& response.items.get(0).finalPrice > 0) {
			priceView.setText(String.valueOf((int) response.items
					.get(0).finalPrice));
			priceSuffixView.setVisibility(View.VISIBLE);
			houseItem.finalPrice = response.items
					.get(0).finalPrice;
		}
	}


	/**
	 * Replaces the view's tracking key with an isfavor flag and the house id; JSON errors are
	 * printed and ignored.
	 */
	private void setFavoriteTag(View view, boolean isFav){
		try {
			JSONObject object = new JSONObject();
			object.put("isfavor", isFav);
			object.put("houseid", houseItem.unitId);
			TAVOpenApi.setCustomKey(view, object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
