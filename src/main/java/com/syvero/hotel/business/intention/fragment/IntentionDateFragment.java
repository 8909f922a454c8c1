/*
 * Hosts a date-range calendar picker as a screen and reports the result upward. The owner calls
 * initData with the minimum and maximum dates before the view exists, and onViewCreated then hands
 * those dates to the calendar view and registers this fragment as its listener. A picked range
 * goes to the IntentionFragmentListener's onDateConfirm, and the header's back button goes to its
 * onDateCancel. The inflated root view is kept across view rebuilds and is detached from any old
 * parent before it is reused.
 */
package com.syvero.hotel.business.intention.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;

import java.util.Date;

import unnamed.IntentionFragmentListener;

public class IntentionDateFragment extends BaseFragment implements SyveroCalendarFilterView.OnFilterDateListener {

	Context myContext;
	IntentionFragmentListener intentionFragmentListener;
	private View mRootLayout;
	private Date mMinDate;
	private Date mMaxDate;
	private SyveroCalendarFilterView mFilterDateView;
	TJCommonHeader headerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is inflated only once and then reused, so later view rebuilds return the same
		// layout instead of a fresh one.
		if (mRootLayout == null) {
			mRootLayout = inflater.inflate(R.layout.fragment_intention_date, null);
		}
		// A reused root can still sit in the previous container, and ViewGroup refuses to add a
		// child that already has a parent, so it is removed first.
		if (mRootLayout.getParent() != null) {
			((ViewGroup) mRootLayout.getParent()).removeView(mRootLayout);
		}
		clearDispatchTouchToParentView(mRootLayout);
		return mRootLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mFilterDateView = (SyveroCalendarFilterView) mRootLayout.findViewById(R.id.fragment_filter_date_view);
		headerView = (TJCommonHeader) mRootLayout.findViewById(R.id.fragmentDateHeader);
		mFilterDateView.setOnFiltertDateListener(this);
		// mMinDate and mMaxDate are null unless initData ran before this point, and a later
		// initData call only takes effect when the view is created again.
		mFilterDateView.setDate(mMinDate, mMaxDate);
		initHeaderView();
	}

	private void initHeaderView() {
		headerView.setButtons(R.drawable.arrow_back, backListener, 0, null, getString(R.string.choice_date_new));
		headerView.setBackgroupLayoutRes(R.color.white);
		headerView.setBottomShadowVisible(false);
		headerView.invalidate();
	}

	@Override
	public void onResume() {
		super.onResume();
		mFilterDateView.refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The calendar view is released along with the view, and onViewCreated looks it up and
		// sets its dates again on the next rebuild.
		mFilterDateView.release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void setIntentionFragmentListener(IntentionFragmentListener intentionFragmentListener) {
		this.intentionFragmentListener = intentionFragmentListener;
	}

	@Override
	public void onDateRangeSelected(Date startCheckInDate, Date endCheckInDate) {
		// With no listener set, a selected range is dropped silently.
		if (intentionFragmentListener != null) {
			intentionFragmentListener.onDateConfirm(startCheckInDate, endCheckInDate);
		}
	}

	/**
	 * Returning true consumes every touch on the root, so taps on empty areas of this screen do
	 * not reach views lying beneath it.
	 */
	private void clearDispatchTouchToParentView(View root) {
		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	/**
	 * Must be called before onViewCreated for the dates to reach the calendar.
	 */
	public void initData(Date minDate, Date maxDate) {
		mMinDate = minDate;
		mMaxDate = maxDate;
	}

	/**
	 * The header's back arrow counts as cancelling the date choice, not as plain navigation.
	 */
	View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (intentionFragmentListener != null) {
				intentionFragmentListener.onDateCancel();
			}

		}
	};
}
