/*
 * Shows the bookable price rows for one overseas unit and sends booking taps to the order screens.
 * The host calls updateData with the unit, dates and guests, which requests price ranges, and
 * setDates and setPeopleInfo request again when their values change. Each response refills the
 * list shared with PriceAdapter, updates a book button supplied by the host, and reports to the
 * host's Callback. A static sequence value tells the first load apart from refreshes. Booking taps
 * check dates and availability, ask for login through a quick-login dialog, then open either the
 * fast-booking or the regular order screen.
 */
package com.syvero.hotel.business.worldwide.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.order.CreateOrderFBWW;
import com.syvero.hotel.business.order.CreateOrderWW;
import com.syvero.hotel.common.net.request.GetUnitPriceRangeWWParams;
import com.syvero.hotel.common.net.response.GetUnitPriceRangeWWResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.EnumPropertySource;
import com.syvero.hotel.model.GetUnitPriceRangeWWContent;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;
import com.syvero.hotel.model.PriceRange;
import com.syvero.hotel.model.UnitWWPriceRange;
import com.syvero.hotel.model.unitDetailWW;
import com.syvero.project.network.NetAgentBuilder;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DialogHelper;
import callback.ActivityCallbacks;
import unnamed.ListUtils;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import androidx.fragment.app.Fragment;

// 产品列表页
public class UnitWWProductFragment extends Fragment implements ActivityCallbacks {

	/**
	 * Static, so every instance shares it. updateData sets it to this fragment's hashCode and each
	 * refresh lowers it by one; it is also the request tag. For example, hashCode 1000 gives 1000,
	 * and one refresh later it is 999.
	 */
	private static int requestSeq = Integer.MAX_VALUE; // 请求标记：更新数据时取自身HashCode，刷新时递减
	private Context context;
	private ListView listView;
	private View emptyView;
	private TextView bookButton;

	private LayoutInflater inflater;

	/**
	 * Set by updateData and read directly by loading, binding and booking code, so updateData must
	 * run before any of these.
	 */
	private unitDetailWW unitDetail;
	private Date checkInDate;
	private Date checkOutDate;
	private OverseasCheckInPeopleInfo peopleInfo;
	private PriceAdapter adapter;
	/**
	 * The same list object is handed to PriceAdapter, so responses update rows by clearing and
	 * refilling it in place. It holds PriceRange items in unit mode 0 and UnitWWPriceRange items
	 * in mode 1.
	 */
	private ArrayList<Object> priceItems;
	/**
	 * The row from the last price-row tap, kept so booking can go on with it after login (request
	 * code 33).
	 */
	private UnitWWPriceRange selectedPriceRange;
	private String from;
	/**
	 * The requestSeq value taken at the last updateData; a response counts as a first load only
	 * while requestSeq still equals it.
	 */
	private int activeRequestSeq;

	private Callback callback;

	public static UnitWWProductFragment newInstance(String from) {
		Bundle args = new Bundle();
		args.putString("from", from);
		UnitWWProductFragment fragment = new UnitWWProductFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		// Kept so both order screens receive it as the "from" extra.
		from = bundle.getString("from");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		context = getContext();
		priceItems = new ArrayList<>();
		// Cleared so the next response builds a new adapter bound to this newly inflated ListView.
		adapter = null;
		View v = inflater.inflate(R.layout.layout_product_ww, null);
		emptyView = v.findViewById(R.id.view_noResult);
		listView = (ListView) v.findViewById(R.id.lv_product);
		listView.setEmptyView(emptyView);
		return v;
	}

	// 查询界面数据
	public void updateData(unitDetailWW unitDetail, Date checkInDate, Date checkOutDate, OverseasCheckInPeopleInfo peopleInfo) {
		this.unitDetail = unitDetail;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.peopleInfo = peopleInfo;
		requestSeq = hashCode();
		activeRequestSeq = requestSeq;
		// First load: the sequence is not lowered, so the response goes to onPricesLoaded unless a
		// refresh starts before it arrives.
		loadPriceRanges(false);
	}

	// 请求价格数据, 刷新时请求标记递减, 回调据此区分首次加载与刷新
	public void loadPriceRanges(final boolean update) {
		// With no guest info no request is sent; a later setPeopleInfo supplies it.
		if (null == peopleInfo) {
			return;
		}

		GetUnitPriceRangeWWParams ReqobjWW = new GetUnitPriceRangeWWParams();
		ReqobjWW.parameter.unitID = unitDetail.unitID;
		// A missing date is sent as null rather than formatted.
		ReqobjWW.parameter.checkInDate = ((null != checkInDate) ? (SyveRoApplication.dateFormat.format(checkInDate)) : null);
		ReqobjWW.parameter.checkOutDate = ((null != checkOutDate) ? (SyveRoApplication.dateFormat.format(checkOutDate)) : null);
		ReqobjWW.parameter.adultCount = peopleInfo.adultCount;
		ReqobjWW.parameter.childCount = peopleInfo.childCount;
		ReqobjWW.parameter.childAges = peopleInfo.childAges;
		ReqobjWW.parameter.unitSource = unitDetail.unitSource;

		if (update) {
			// Lowered before it is used as the tag, so refreshes get tags below the first load's
			// value.
			--requestSeq;
		}
		new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(ReqobjWW.getEnumType())).setHeaders(RequestHeaderBuilder.build(getContext()))
				.setParams(ReqobjWW).setResponseType(new TypeToken<GetUnitPriceRangeWWResponse>() {
				}.getType()).setTag(requestSeq).setContext(SyveRoApplication.getAppContext()).setCallBack(new NetCallback() {

					@Override
					public void onNetSuccess(Object json, Object extra) {
						int errorCode = 0;
						// Cleared before the mode branch, so a response with no rows leaves the
						// list empty instead of showing old rows.
						priceItems.clear();
						GetUnitPriceRangeWWContent content = (GetUnitPriceRangeWWContent) json;
						switch (unitDetail.unitMode) {
						case 0:
							// In mode 0 rows are added only when a book button is set; without one
							// the list stays empty and errorCode stays 0.
							if (null != bookButton) {
								// Availability value 2 disables booking; any other value enables
								// it, with the label chosen by isFastBooking.
								if(content.dateRangeAvailability == 2){
									bookButton.setText("当日满房");
									bookButton.setEnabled(false);
								}else{
									if (unitDetail.isFastBooking)
										bookButton.setText("立即预订");
									else {
										bookButton.setText("我想入住");
									}
									bookButton.setEnabled(true);
								}

								if (ListUtils.isNotEmpty(content.priceRangeList)) {
									priceItems.addAll(content.priceRangeList);
								} else {
									// An empty list disables the button even if it was just
									// enabled, and reports Integer.MIN_VALUE.
									bookButton.setEnabled(false);
									errorCode = Integer.MIN_VALUE;
								}

							}
							break;
						case 1:
							if (ListUtils.isNotEmpty(content.productList)) {
								priceItems.addAll(content.productList);
							} else {
								errorCode = Integer.MIN_VALUE;
							}
							break;
						default:
							throw new IllegalArgumentException("No such unitMode!");
						}
						// The first response creates the adapter, fixing its unit mode.
						getAdapter().notifyDataSetChanged();
						if (null != callback) {
							if (null != content && content.limitChildAge > 0) {
								callback.onChildAgeLimit(content.limitChildAge);
							}
							// Compares the current static value, not the value at send time. After
							// updateData (1000) and one setDates (999), that refresh's response
							// goes to onStalePricesLoaded, and so does every later one until
							// updateData runs again.
							if (requestSeq == activeRequestSeq) {
								callback.onPricesLoaded(errorCode, content);
							} else {
								callback.onStalePricesLoaded(errorCode, content);
							}
						}
					}

					@Override
					public void onNetError(TJError tjError, Object extra) {
						// Errors only show a toast: the callback is not told and the list keeps
						// its previous rows.
						Toast.makeText(context, tjError.errorMessage, Toast.LENGTH_SHORT).show();
					}
				}).send();
	}

	public void setDates(Date checkInDate, Date checkOutDate) {
		// Ignores a null date and a range equal to the current one, so repeated calls send no
		// duplicate requests.
		if (null == checkInDate || null == checkOutDate || (checkInDate.equals(this.checkInDate) && checkOutDate.equals(this.checkOutDate))) {
			return;
		}

		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		loadPriceRanges(true);
	}

	public void setPeopleInfo(OverseasCheckInPeopleInfo people) {
		if (null == people || people.equals(this.peopleInfo)) {
			return;
		}

		this.peopleInfo = people;
		// Reloads only when at least one date is set.
		if (hasDates()) {
			loadPriceRanges(true);
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setBookButton(TextView bookButton) {
		this.bookButton = bookButton;
		// Must be set before a mode 0 response arrives, or that response shows no rows.
		this.bookButton.setOnClickListener(bookClickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// Result of the login flow with request code 1. It follows the same routing as the
				// book button: fast booking for fast-booking units or either of the two listed
				// property sources, otherwise the regular order screen.
				if (unitDetail.isFastBooking
						|| ((unitDetail.unitSource == EnumPropertySource.Roomorama.getValue()) || (unitDetail.unitSource == EnumPropertySource.Hanniwan
								.getValue()))) {
					openFastBooking((UnitWWPriceRange) null);
				} else {
					openCreateOrder();
				}
			}
			break;

		case 103:
			// 103 is the fast-booking screen; result code 104 is passed on to the host as an info
			// action with no message.
			if (resultCode == 104) {
				if (null != callback) {
					callback.onInfoDialogAction(null);
				}
			}
			break;
		// After opening fast booking, case 33 falls into default, which only breaks.
		case 33:
			if (resultCode == Activity.RESULT_OK) {
				openFastBooking(selectedPriceRange);
			}
		default:
			break;
		}
	}

	private PriceAdapter getAdapter() {
		if (null == adapter) {
			// The adapter keeps the unit mode it was built with, even if unitDetail changes later.
			adapter = new PriceAdapter(unitDetail.unitMode, priceItems);
			listView.setAdapter(adapter);
		}
		return adapter;
	}

	private boolean hasDates() {
		// True when either date is set; it does not need both.
		return null != checkInDate || null != checkOutDate;
	}

	private void showInfoDialog(final String message, String title, String buttonText) {
		// Confirming the dialog passes its message to the host's onInfoDialogAction.
		DialogHelper.showConfirmDialog(context, message, title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != callback) {
					callback.onInfoDialogAction(message);
				}
			}
		}, buttonText, null);
	}

	private View.OnClickListener bookClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in order: missing dates, availability 3 (stay too short), availability 2
			// (full), then login and routing.
			if (!hasDates()) {
				showInfoDialog(context.getResources().getString(R.string.sorryNotChooseBookingDate), "选择日期", context.getResources().getString(
						R.string.gotThat));
			} else if (unitDetail.dateRangeAvailability == 3) {
				// The unit's minimum stay is put into the resource text through MessageFormat.
				showInfoDialog(MessageFormat.format(context.getResources().getString(R.string.dateRangeNotAvailable), unitDetail.minStayDays),
						"修改入住时间", "取消");
			} else if (unitDetail.dateRangeAvailability == 2) {
				showInfoDialog(context.getResources().getString(R.string.dateRangeFull), "修改入住时间", "取消");
			} else {
				if (SyveRoApplication.getInstance().isLoggedIn()) {
					if (unitDetail.isFastBooking
							|| ((unitDetail.unitSource == EnumPropertySource.Roomorama.getValue()) || (unitDetail.unitSource == EnumPropertySource.Hanniwan
									.getValue()))) {
						openFastBooking((UnitWWPriceRange) null);
					} else {
						openCreateOrder();
					}
				} else {
					// Request code 1 comes back through onQuickLoginSuccess, which then does the
					// same routing.
					showLoginDialog(1);
				}
			}
		}
	};

	// 弹出快速预定
	private View.OnClickListener priceRangeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (hasDates()) {
				// The tag is the UnitWWPriceRange set in bindProductRow for this row.
				selectedPriceRange = (UnitWWPriceRange) v.getTag();
				if (SyveRoApplication.getInstance().isLoggedIn()) {
					openFastBooking(selectedPriceRange);
				} else {
					UnitWWProductFragment.this.showLoginDialog(33);
				}
			} else {
				// Without dates no booking starts; the host gets a null info action.
				if (null != callback) {
					callback.onInfoDialogAction(null);
				}
			}
		}
	};

	// /////////////////////////////////////////////////////////////////////////
	// LIST ADAPTERS
	// /////////////////////////////////////////////////////////////////////////
	class PriceAdapter extends BaseAdapter {

		private int unitMode;
		private ArrayList<Object> items;

		public PriceAdapter(int unitMode, ArrayList<Object> items) {
			this.unitMode = unitMode;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = items.get(position);
			ViewHolder holder;
			// Reused rows keep the holder of their layout, which relies on every row in one
			// adapter having the same unit mode.
			if (null == convertView) {
				holder = new ViewHolder();
				if (unitMode == 0) {
					convertView = inflater.inflate(R.layout.unit_detail_ww_price_row0, null);
					holder.title = (TextView) convertView.findViewById(R.id.unit_price_table_col_1);
					holder.priceView = (TextView) convertView.findViewById(R.id.unit_price_table_col_2);
					holder.promotionView = (TextView) convertView.findViewById(R.id.unit_price_table_promotion);
				} else {
					convertView = inflater.inflate(R.layout.unit_detail_ww_price_row1, null);
					holder.title = (TextView) convertView.findViewById(R.id.unitNameDesc);
					holder.capacityView = (TextView) convertView.findViewById(R.id.roomAndRecCount);
					holder.mealView = (TextView) convertView.findViewById(R.id.mealAndCandle);
					holder.priceView = (TextView) convertView.findViewById(R.id.newPrice);
					holder.bookView = (TextView) convertView.findViewById(R.id.toBook);
					holder.promotionView = (TextView) convertView.findViewById(R.id.unit_price_table_promotion);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A mode other than 0 or 1 inflates the mode 1 layout but binds nothing into it.
			if (unitMode == 0) {
				bindPriceRow(convertView, (PriceRange) item, holder);
			} else if (unitMode == 1) {
				bindProductRow((UnitWWPriceRange) item, holder);
			}
			return convertView;
		}

		private void bindPriceRow(View convertView, PriceRange item, ViewHolder holder) {
			convertView.setBackgroundColor(context.getResources( ).getColor(R.color.white ))	;
			holder.title.setText(item.name);
			// The rounded amount is joined with the suffix into a String before formatting, so
			// MessageFormat adds no grouping separators. For example, 1234.6 gives "¥ 1235起".
			String desc = MessageFormat.format("¥ {0}", Math.round(item.amountCNY) + "起");
			int[] redPositions = new int[1];
			// Start and end of the last character, the suffix; for "¥ 1235起" that is 6 to 7.
			redPositions[0] = desc.length() - 1;
			int[] ends = new int[1];
			ends[0] = desc.length();
			holder.priceView.setText(StringUtils.applySpans(desc, redPositions, ends));
			if (TextUtils.isEmpty(item.tip)) {
				holder.promotionView.setVisibility(View.GONE);
			} else {
				holder.promotionView.setText(item.tip);
				holder.promotionView.setVisibility(View.VISIBLE);
			}
		}

		private void bindProductRow(UnitWWPriceRange item, ViewHolder holder) {
			holder.title.setText(item.productName);
			// Shows the unit's guest capacity (sleeps).
			holder.capacityView.setText(String.format("最多入住%d人", item.sleeps));

			String mealDesc = "";
			// With a meal, the item's own mealDesc replaces the default breakfast text. The short
			// cancel policy is then appended, and the view is hidden when both parts are empty.
			if (item.hasMeal) {
				mealDesc = "含早餐 ";
				if (StringUtils.isNotEmpty(item.mealDesc)) {
					mealDesc = item.mealDesc + " ";
				}
			}
			String cancelPolioy = "";
			if (StringUtils.isNotEmpty(item.shortCancelPolicy)) {
				cancelPolioy = item.shortCancelPolicy;
			}
			mealDesc += cancelPolioy;

			if (StringUtils.isNotEmpty(mealDesc)) {
				holder.mealView.setText(mealDesc);
				holder.mealView.setVisibility(View.VISIBLE);
			} else {
				holder.mealView.setText("");
				holder.mealView.setVisibility(View.GONE);
			}
			// Rounded half up to whole units. For example, 399.5 gives "¥400起", length 5.
			String desc = "¥" + item.dailyPriceCNY.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "起";
			Spannable sp = new SpannableString(desc);
			// For "¥400起": 20dp over 0–4, bold over 1–4 (the digits), 13dp over 4–5 (the suffix),
			// and another 13dp over 0–1 (the currency sign).
			sp.setSpan(new AbsoluteSizeSpan(20, true), 0, desc.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new StyleSpan(Typeface.BOLD), 1, desc.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(13, true), desc.length() - 1, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.priceView.setText(sp);
			if (hasDates()) {
				holder.bookView.setText("立即预订");
			} else {
				holder.bookView.setText(context.getString(R.string.getLastestPrice));
			}
			// Listener and tag are set again on every bind because recycled rows would otherwise
			// keep a previous item.
			holder.bookView.setOnClickListener(priceRangeClickListener);
			holder.bookView.setTag(item);
			if (TextUtils.isEmpty(item.tip)) {
				holder.promotionView.setVisibility(View.GONE);
			} else {
				holder.promotionView.setText(item.tip);
				holder.promotionView.setVisibility(View.VISIBLE);
			}
		}

		class ViewHolder {
			TextView title;
			TextView priceView;
			TextView capacityView;
			TextView mealView;
			TextView bookView;
			TextView promotionView;
		}
	}

	private void openFastBooking(UnitWWPriceRange priceRange) {
		Intent intent = new Intent(context, CreateOrderFBWW.class);
		intent.putExtra("from", from);
		intent.putExtra("unitDetailWW", unitDetail);
		// Dates are sent only when both are set.
		if (null != checkInDate && null != checkOutDate) {
			intent.putExtra("checkInDate", SyveRoApplication.dateFormat.format(checkInDate));
			intent.putExtra("checkOutDate", SyveRoApplication.dateFormat.format(checkOutDate));
		}
		intent.putExtra("extra_check_in_people_count_info", peopleInfo);

		// A null range (from the book button) opens fast booking with no product preselected.
		if (priceRange != null) {
			intent.putExtra("extra_product_id", priceRange.externalId);
			intent.putExtra("extra_product_name", priceRange.productName);
		}
		intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Its result comes back as request code 103 in onActivityResult.
		startActivityForResult(intent, 103);
	}

	private void openCreateOrder() {

		Intent intent = new Intent(context, CreateOrderWW.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		bundle.putLong("unitid", unitDetail.unitID);
		if (null != checkInDate && null != checkOutDate) {
			bundle.putString("checkInDate", SyveRoApplication.dateFormat.format(checkInDate));
			bundle.putString("checkOutDate", SyveRoApplication.dateFormat.format(checkOutDate));
		}

		bundle.putSerializable("unitDetailWW", unitDetail);

		bundle.putString("unitname", unitDetail.unitName);
		bundle.putString("pic", unitDetail.defaultPictureURL);
		bundle.putSerializable("extra_check_in_people_count_info", peopleInfo);
		intent.putExtras(bundle);
		intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The regular order screen uses request code 0, which onActivityResult does not handle.
		startActivityForResult(intent, 0);
	}

	private void showLoginDialog(int requestCode) {
		QuickLoginRegDialog d = new QuickLoginRegDialog();
		// The dialog returns this request code through onQuickLoginSuccess.
		d.setIQuickLoginSuccessInterface(this, requestCode);
		if (!d.isAdded())
			d.show(getChildFragmentManager(), d.getClass().getName());

	}

	@Override
	public void onQuickLoginSuccess(int requestCode) {
		// Code 33 continues a price-row tap with the stored row; code 1 repeats the book-button
		// routing.
		if (requestCode == 33) {
			openFastBooking(selectedPriceRange);
		}
		if (requestCode == 1) {
			if (unitDetail.isFastBooking
					|| ((unitDetail.unitSource == EnumPropertySource.Roomorama.getValue()) || (unitDetail.unitSource == EnumPropertySource.Hanniwan
							.getValue()))) {
				openFastBooking((UnitWWPriceRange) null);
			} else {
				openCreateOrder();
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// INTERNAL TYPES
	// /////////////////////////////////////////////////////////////////////////
	public interface Callback {

		/**
		 * Called on each response with a positive child age limit, before the price callbacks.
		 */
		void onChildAgeLimit(int limitAge);

		/**
		 * Called for the response while requestSeq still equals activeRequestSeq. errorCode is 0,
		 * or Integer.MIN_VALUE when no rows came back.
		 */
		void onPricesLoaded(int errorCode, GetUnitPriceRangeWWContent content);

		/**
		 * Gets the confirmed dialog message, or null for a fast-booking result 104 or a price-row
		 * tap without dates.
		 */
		void onInfoDialogAction(String info);

		/**
		 * Called instead of onPricesLoaded once a refresh has lowered requestSeq, with the same
		 * arguments.
		 */
		void onStalePricesLoaded(int errorCode, GetUnitPriceRangeWWContent content);

	}
}
