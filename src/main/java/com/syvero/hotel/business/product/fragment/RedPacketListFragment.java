/*
 * Shows one tab of red packets as a vertical list, or a no-data message when the tab has none.
 * setArguments reads a RedPacketTabInfo stored under "redPacket" and keeps its list, result text
 * and title. onCreateView inflates the layout once and reuses it, then initData chooses between
 * the list and the empty view. The list only appears if arguments were set before the view was
 * created, and every method first forwards to $flashChange when it is set.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ListUtil;

import com.syvero.base.core.BaseFragment;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.RedPacketsResponse;
import com.syvero.hotel.business.profile.viewholder.RedPacketRecyclerAdapter;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketListFragment extends BaseFragment {

	/**
	 * Each method below checks it first and, if it is set, hands its call to _access$dispatch and
	 * returns without running its own body.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -5923291942553381059L;

	private Context mContext;

	/**
	 * Starts empty, so the no-data view shows when no arguments arrived; setArguments may replace
	 * it with a null list, which isNullOrEmpty also treats as empty.
	 */
	private List<RedPacketsResponse.RedPacket> redPacketList = new ArrayList<>();

	private RecyclerView listView;
	private RedPacketRecyclerAdapter adapter;

	private TextView tvNodata;

	/**
	 * Kept across onCreateView calls, so later calls return the same inflated view instead of
	 * inflating a new one.
	 */
	private View convertView;
	private String tvTitle;
	private View noDataView;

	/**
	 * Takes precedence over the message built from tvTitle.
	 */
	private String noDataText;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		FlashChange change = $flashChange;
		if (change != null) {
			return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
					this, inflater, container, savedInstanceState);
		}
		mContext = getContext();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bro_red_packet_list, container, false);
			initLayout(convertView);
		}
		// Runs on every view creation, so the adapter is rebuilt from the current redPacketList
		// each time.
		initData();
		return convertView;
	}

	private void initLayout(View convertView) {

		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initLayout.(Landroid/view/View;)V", this, convertView);
			return;
		}
		noDataView = convertView.findViewById(R.id.viewNoData);

		listView = (RecyclerView) convertView.findViewById(R.id.listView);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		listView.setLayoutManager(linearLayoutManager);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		tvNodata = (TextView) convertView.findViewById(R.id.tv_no_data);
	}

	private void initData() {

		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initData.()V", this);
			return;
		}

		if (ListUtil.isNullOrEmpty(redPacketList)) {
			showNoDataView(true);

			// For example, an empty resultText and the title "X" give "暂无X红包"; if both are empty,
			// the layout's own text stays.
			if (!TextUtils.isEmpty(noDataText)) {
				tvNodata.setText(noDataText);
			} else if (!TextUtils.isEmpty(tvTitle)) {
				tvNodata.setText("暂无" + tvTitle + "红包");
			}

		} else {
			// Each call wraps the same list object in a fresh adapter.
			adapter = new RedPacketRecyclerAdapter(mContext, redPacketList, getActivity());
			listView.setAdapter(adapter);

			adapter.notifyDataSetChanged();
			showNoDataView(false);
		}

	}

	@Override
	public void setArguments(Bundle args) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setArguments.(Landroid/os/Bundle;)V", this, args);
			return;
		}
		super.setArguments(args);
		// If the key is missing or its value is null, the earlier list, text and title are left
		// unchanged.
		if (args != null && args.containsKey("redPacket")) {
			RedPacketsResponse.RedPacketTabInfo redPacketTabInfo = (RedPacketsResponse.RedPacketTabInfo) args.getSerializable("redPacket");
			if (redPacketTabInfo != null) {
				redPacketList = redPacketTabInfo.list;
				noDataText = redPacketTabInfo.resultText;
				tvTitle = redPacketTabInfo.title;
			}

		}

	}

	/**
	 * Only the no-data container is toggled; listView's own visibility is never changed.
	 */
	private void showNoDataView(boolean noData) {

		FlashChange change = $flashChange;
		if (change != null) {
			// The flag is boxed because the dispatcher takes its arguments as objects.
			change._access$dispatch("showNoDataView.(Z)V", this, new Boolean(noData));
			return;
		}
		if (noData) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}

	}

}
