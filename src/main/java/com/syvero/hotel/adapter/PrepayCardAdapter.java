/*
 * Lists prepaid cards showing remaining balance, card number and expiry, and loads each card's
 * consumption records on demand. Tapping a row's records button shows records cached in
 * cardRecords. On first use it calls requestCardRecords, which shows a cancelable progress dialog
 * and sends a request tagged with the card id. On success it caches the result and sets that
 * card's recordLoaded flag. The highlighted flag fixes the row styling for the adapter's whole
 * lifetime, and context must be a BaseActivity because toasts go through a cast to it. Each method
 * other than the constructor first hands the call to $flashChange when it is set.
 */
package com.syvero.hotel.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.StringUtils2;
import app.util.KeyboardUtils;
import app.util.ListUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GetPrepayCardRecordParams;
import com.syvero.hotel.common.net.response.GetPrepayCardRecordResponse;
import com.syvero.hotel.model.GetPrepayCardRecordContent;
import com.syvero.hotel.model.PrepayCard;
import com.syvero.hotel.model.PrepayCardConsumeRecord;
import com.syvero.tav.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrepayCardAdapter extends BaseAdapter {

	/** Hotfix hook; when set, calls are dispatched to it. **/
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 7709069423682192586L;

	private Context context;
	private List<PrepayCard> cards;
	/**
	 * Absent key means records were never fetched for that card; an empty list means they were
	 * fetched and none exist.
	 */
	private Map<PrepayCard, List<PrepayCardConsumeRecord>> cardRecords = new HashMap<PrepayCard, List<PrepayCardConsumeRecord>>();
	/**
	 * One flag per card position, set when that card's records arrive.
	 */
	private boolean[] recordLoaded;
	/**
	 * Chooses the active or disabled drawable and text colours for every row.
	 */
	private boolean highlighted;
	/**
	 * Holds only the most recent dialog; both the response and error listeners dismiss whatever is
	 * stored here when they run.
	 */
	private ProgressDialog progressDialog;

	public PrepayCardAdapter(Context context, List<PrepayCard> cards, boolean highlighted) {
		this.context = context;
		this.cards = cards;
		this.highlighted = highlighted;
		// cards must be non-null here, and the array length stays at the size the list had at
		// construction.
		this.recordLoaded = new boolean[cards.size()];
	}

	@Override
	public int getCount() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
		}
		// A null list counts as 0 rows.
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
		}
		return getCard(position);
	}

	public PrepayCard getCard(int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (PrepayCard) change._access$dispatch("a.(I)Lcom/syvero/hotel/model/PrepayCard;", this,
					new Integer(position));
		}
		// Returns null only when the list is null; get throws for an out-of-range position.
		return cards == null ? null : cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
					this, new Integer(position), convertView, parent);
		}
		PrepayCardViewHolder holder;
		// Styling is applied only at inflation; since highlighted never changes, recycled rows are
		// already styled correctly.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prepay_card, parent, false);
			holder = new PrepayCardViewHolder();

			holder.leftPanel = convertView.findViewById(R.id.leftPanel);
			holder.leftPanel.setBackgroundResource(highlighted ? R.drawable.shap_prepay_card_background_state : R.drawable.shap_prepay_card_background_disable_state);
			holder.amountText = (TextView) convertView.findViewById(R.id.tvAmount);
			holder.cardNumberText = (TextView) convertView.findViewById(R.id.tvCardNum);
			holder.cardNumberText.setTextColor(highlighted ? 0xFF333333 : 0xFF999999);
			KeyboardUtils.applyBoldStyle(holder.cardNumberText);
			holder.expiryText = (TextView) convertView.findViewById(R.id.tvCardTime);
			holder.expiryText.setTextColor(highlighted ? 0xFF666666 : 0xFF999999);
			KeyboardUtils.applyLightStyle(holder.expiryText);
			holder.recordsButton = (TextView) convertView.findViewById(R.id.tvXfjl);
			KeyboardUtils.applyLightStyle(holder.recordsButton);

			convertView.setTag(holder);
		} else
			holder = (PrepayCardViewHolder) convertView.getTag();

		final PrepayCard card = getCard(position);
		if (card != null) {
			// Shows the remaining balance, for example totalAmount 500 minus useAmount 120.5 gives
			// 379.5, passed to formatTwoDecimals.
			holder.amountText.setText(StringUtils2.formatTwoDecimals(card.totalAmount - card.useAmount));
			holder.cardNumberText.setText("卡号：" + card.cardNumber);
			holder.expiryText.setText("有效期至：" + card.expiredDate);
			// The listener is replaced on each bind so it captures the card now shown by this
			// recycled row.
			holder.recordsButton.setOnClickListener(new View.OnClickListener() {
				public static final long serialVersionUID = -3410806597311299169L;

				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v,
							"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					// Not cached starts a request; a cached empty list shows the no-records toast;
					// otherwise the records dialog opens without a network call.
					List<PrepayCardConsumeRecord> records = cardRecords.get(card);
					if (records == null)
						requestCardRecords(card.id);
					else {
						if (records.size() == 0)
							((BaseActivity) context).showToast(context.getString(R.string.not_found_records));
						else
							DialogUtils.showPrepayCardRecords(context, records);
					}
				}
			});
		}

		return convertView;
	}

	private void requestCardRecords(final int cardId) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("b.(I)V", this, new Integer(cardId));
			return;
		}
		// Cancelling the dialog cancels every request tagged with this card id, the same tag
		// registered after sending.
		progressDialog = DialogUtils.createProgressDialog(context, true, new DialogInterface.OnCancelListener() {
			public static final long serialVersionUID = -6686948316764118376L;

			@Override
			public void onCancel(DialogInterface dialog) {
				NetRequestCanceller.cancelAll(Integer.valueOf(cardId));
			}
		});

		GetPrepayCardRecordParams params = new GetPrepayCardRecordParams();
		params.parameter.cardId = cardId;
		// The anonymous TypeToken subclass keeps the generic response type available at runtime
		// for Gson deserialization.
		Type returnType = new TypeToken<GetPrepayCardRecordResponse>() {

			public static final long serialVersionUID = -1283345273619841484L;

		}.getType();
		SyveRoRequestConfig<GetPrepayCardRecordContent> requestConfig = new SyveRoRequestConfig<GetPrepayCardRecordContent>(
				params.getEnumType(), returnType, new Response.Listener<GetPrepayCardRecordContent>() {
					public static final long serialVersionUID = 506693023214916451L;

					@Override
					public void onResponse(GetPrepayCardRecordContent content) {
						// The dialog is dismissed before any lookup so it closes even if content
						// is null.
						progressDialog.dismiss();

						PrepayCard card = null;
						// The callback only knows cardId, so the first card with that id is
						// located; if none matches, card stays null and records are cached under
						// the null key.
						for (int i = 0; i < getCount(); i++) {
							PrepayCard card2 = cards.get(i);
							if (card2.id == cardId) {
								recordLoaded[i] = true;
								card = card2;
								break;
							}
						}

						// A null content caches nothing, so the next tap sends the request again.
						if (content != null) {
							List<PrepayCardConsumeRecord> records = content.list;
							// Null or empty results are cached as an empty list, so later taps
							// show the toast without refetching.
							if (ListUtils.isNullOrEmpty(records)) {
								cardRecords.put(card, new ArrayList<PrepayCardConsumeRecord>());
							} else
								cardRecords.put(card, records);

							if (records == null || records.size() == 0)
								((BaseActivity) context).showToast(context.getString(R.string.not_found_records));
							else
								DialogUtils.showPrepayCardRecords(context, records);
						} else
							((BaseActivity) context).showToast(context.getString(R.string.not_found_records));
					}
				}, recordErrorListener);
		requestConfig.sendToServer(params, new TypeToken<GetPrepayCardRecordParams>() {

			public static final long serialVersionUID = 4635225901924631886L;

		}.getType());
		// Track the request under the card id so the dialog's cancel can abort it
		NetRequestCanceller.addRequest(requestConfig, Integer.valueOf(cardId));
	}

	/**
	 * The private constructor limits holder creation to this adapter's getView.
	 */
	public class PrepayCardViewHolder {

		public static final long serialVersionUID = -8207845525490982403L;

		public View leftPanel;
		public TextView amountText;
		public TextView cardNumberText;
		public TextView expiryText;
		public TextView recordsButton;

		private PrepayCardViewHolder() {}
	}

	/**
	 * Dismisses the dialog and toasts the error message; nothing is cached, so the next tap
	 * retries the request.
	 */
	private Response.ErrorListener recordErrorListener = new Response.ErrorListener() {
		public static final long serialVersionUID = 4483267204704840367L;

		@Override
		public void onErrorResponse(VolleyError error) {
			progressDialog.dismiss();
			((BaseActivity) context).showToast(error.getMessage());
		}
	};
}
