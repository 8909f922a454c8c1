/*
 * Builds a row with one TopTitleItemView for each house contract and rebuilds all children on each
 * setData call. Each child gets its index as its position, the first child gets adjustLayout and
 * the last child hides its separator. The listener from setOnClickListener is copied into each
 * child only when the children are built, so it must be set before setData to reach them.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.HouseActionListener;

public class TopTitleView extends LinearLayout {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 9185552296323272366L;
	private Context context;
	private ArrayList<CollectHousePKResponse.HouseContractVo> items;
	private HouseActionListener itemListener;

	/**
	 * This is the only constructor. initItems creates the list that setData fills.
	 */
	public TopTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initItems(context);
	}

	private void initItems(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
			return;
		}
		items = new ArrayList<CollectHousePKResponse.HouseContractVo>();
	}

	public void setData(List<CollectHousePKResponse.HouseContractVo> list) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Ljava/util/List;)V", this, list);
			return;
		}
		items.clear();
		// The list is copied, so later changes to the caller's list do not affect this view. A
		// null list throws NullPointerException here.
		items.addAll(list);
		removeAllViews();
		addItemViews();
	}

	private void addItemViews() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.()V", this);
			return;
		}
		for (int i = 0; i < items.size(); ++i) {
			final TopTitleItemView topTitleItemView = new TopTitleItemView(context, null);
			if (i == 0) {
				// adjustLayout runs before addView, so the first layout pass already uses the
				// reduced indent.
				topTitleItemView.adjustLayout();
			}
			addView(topTitleItemView);
			topTitleItemView.setPosition(i);
			topTitleItemView.bindData(items.get(i));
			topTitleItemView.setOnDelectListener(itemListener);
			if (i == items.size() - 1) {
				topTitleItemView.setSeparatorVisible(false);
			}
		}
	}

	public void setOnClickListener(HouseActionListener listener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setOnClickListener.(Lawz;)V", this, listener);
			return;
		}
		itemListener = listener;
	}

	public void removeItem(int position) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(I)V", this, new Integer(position));
			return;
		}
		// A position at or past the child count is ignored. Only the view is removed: items still
		// holds the entry until the next setData call.
		if (position < getChildCount()) {
			removeViewAt(position);
			// Renumbering keeps delete callbacks in line with the current children. For example,
			// after removing index 1 of 3, the old third child reports 1.
			for (int i = 0; i < getChildCount(); ++i) {
				final TopTitleItemView child = (TopTitleItemView) getChildAt(i);
				child.setPosition(i);
			}
			// When the first child is removed, the old second child becomes first and gets
			// adjustLayout once.
			if (position == 0 && getChildCount() > 0) {
				final TopTitleItemView child2 = (TopTitleItemView) getChildAt(0);
				child2.adjustLayout();
			}
		}
	}
}
