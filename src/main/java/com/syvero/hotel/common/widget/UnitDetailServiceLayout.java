/*
 * Shows a unit's check-in rules and fees as a short list plus a more link. setUnitDetailModel
 * needs a model whose group list is non-null, because it calls size on it. It binds at most the
 * first two groups to the list through CheckInAdapter, while the more link opens the full,
 * untrimmed list. Each row shows a group title above its entries joined into one multi-line text.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitCheckInIntroModel;
import com.syvero.hotel.business.product.model.UnitCheckinSpecialIntroAndFeeGroupModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;

import java.util.List;

import unnamed.ViewHolder;
import unnamed.BaseListAdapter;
import unnamed.Analytics;
import unnamed.FacilityNavigator;

public class UnitDetailServiceLayout extends LinearLayout{
	private ListViewES checkInList;
	private LayoutInflater inflater;
	private TextView moreView;

	public UnitDetailServiceLayout(Context context) {
		this(context, null);
	}
	
	public UnitDetailServiceLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UnitDetailServiceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_unit_detail_sevice, this, true);
		checkInList = (ListViewES) findViewById(R.id.check_in_list);
		moreView = (TextView) findViewById(R.id.more);
	}
	
	public void setUnitDetailModel(final UnitDetailModel unitDetail){
		List<UnitCheckinSpecialIntroAndFeeGroupModel> list = unitDetail.getUnitCheckInSpecialIntroAndFeeGroups();
		// Only the first two groups are shown inline
		if(list.size() > 2){
			// subList returns a view backed by the model's list. With five groups, two appear
			// inline and all five reach the more link.
			list = list.subList(0, 2);
		}
		CheckInAdapter adapter = new CheckInAdapter(getContext(), list);
		checkInList.setAdapter(adapter);
		// Replaced on each call; the listener captures the model passed to this call.
		moreView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				Analytics.trackServiceMoreClick(getContext());
				Analytics.trackCheckInRulesClick((BaseActivity) getContext(), unitDetail.getUnitId());
				// Passes the full group list, not the trimmed one bound to the adapter.
				FacilityNavigator.showCheckInIntroductions(getContext(), unitDetail.getUnitCheckInSpecialIntroAndFeeGroups());
			}
		});
	}
	
	class CheckInAdapter extends BaseListAdapter<UnitCheckinSpecialIntroAndFeeGroupModel>{

		public CheckInAdapter(Context context, List<UnitCheckinSpecialIntroAndFeeGroupModel> models) {
			super(context, models);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.get(mContext, parent, convertView, R.layout.item_check_in, position, getItemViewType(position), this);
			TextView title = (TextView) holder.getView(R.id.title);
			TextView content = (TextView) holder.getView(R.id.content);
			UnitCheckinSpecialIntroAndFeeGroupModel model = mItems.get(position);
			title.setText(model.getTitle());
			// Each non-null entry becomes name:introduction, or just the introduction when the
			// name is null or empty. Entries (Deposit, 200) and (no name, No pets) give
			// Deposit:200 on one line and No pets on the next.
			String txt = "";
			List<UnitCheckInIntroModel> list = model.getUnitCheckInSpecialIntroAndFees();
			int size = list.size();
			for(int i = 0; i < size; i++){
				UnitCheckInIntroModel item = list.get(i);
				if(item != null){
					if(!TextUtils.isEmpty(item.getName()))
						txt += item.getName() + ":" + item.getIntroduction();
					else txt += item.getIntroduction();
					// A newline follows every index except the last, so when the final entry is
					// present the text ends without a line break.
					if(i<size - 1)
						txt += "\n";
				}
			}
			content.setText(txt);
			return holder.getConvertView();
		}
		
	}
}
