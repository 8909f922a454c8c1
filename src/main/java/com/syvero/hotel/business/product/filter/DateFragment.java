/*
 * Hosts a calendar view for choosing a date range and passes the chosen range on to the filter
 * listener. initData must supply the bounds and the listener before onViewCreated, which gives the
 * dates to the calendar and registers this fragment as its range listener. The root layout is
 * inflated once and reused when the view is rebuilt. The calendar is resumed in onResume and
 * released in onDestroyView.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.tutui.R;

import java.util.Date;

import unnamed.OnFilterSelectedListener;

@NBSInstrumented
public class DateFragment extends BaseFragment implements SyveroCalendarFilterView.DateRangeSelectedListener{
	public static final long serialVersionUID = 2474906630278261698L;
	public NBSTraceUnit _nbs_trace;
	private View mRootLayout;
	private Date mMinDate;
	private Date mMaxDate;
	private SyveroCalendarFilterView mFilterDateView;
	private OnFilterSelectedListener onFilterSlectedInterface;
    public Context myContext;
	/**
	 * The values are only stored here; they reach the calendar in onViewCreated, so a call made
	 * after the view exists takes effect only when the view is rebuilt.
	 */
	public void initData(Date startDate,Date endDate,OnFilterSelectedListener delegate){
		mMinDate=startDate;
		mMaxDate=endDate;
		this.onFilterSlectedInterface=delegate;
	}
	 @Override 
	public void onAttach(Activity activity) { 
	    super.onAttach(activity);
	    this.myContext=activity;
	} 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}
	/**
	 * @describtion:新建的时候默认执行
	 * @param bundle Bundle
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.syvero.hotel.business.product.filter.DateFragment",container);
		// Inflated only once; later view builds return the same tree, so the calendar inside keeps
		// its widget instance.
		if (mRootLayout == null) {					
			mRootLayout = inflater.inflate(R.layout.fragment_date_filter, null);
		}
		// Runs on every build, so a reused root is detached from its previous parent, since a view
		// that already has a parent cannot be added to another.
		if (mRootLayout.getParent() != null) {
			ViewGroup parent = (ViewGroup) mRootLayout.getParent();
			parent.removeView(mRootLayout);
		}
		// Returning true consumes touches on the root so they do not fall through to views behind
		// the fragment.
		clearDispatchTouchToParentView(mRootLayout);
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.syvero.hotel.business.product.filter.DateFragment");
        return mRootLayout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looked up on every view build; because the root is reused, this finds the same calendar
		// again, and the listener and dates are set anew each time.
		mFilterDateView = (SyveroCalendarFilterView)mRootLayout.findViewById(R.id.filterCalendarView);
		mFilterDateView.setOnFiltertDateListener(this);
		mFilterDateView.setDate(mMinDate, mMaxDate);
	}
	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.syvero.hotel.business.product.filter.DateFragment");
		super.onResume();
		// Paired with releaseCalendar in onDestroyView; both use mFilterDateView, which is
		// assigned in onViewCreated.
		mFilterDateView.resumeCalendar();
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.syvero.hotel.business.product.filter.DateFragment");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mFilterDateView.releaseCalendar();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDateRangeSelected(Date anMinAvailDate, Date anMaxAvailDate) {
		if (onFilterSlectedInterface!=null) {			
			onFilterSlectedInterface.onCalendarResultBack(anMinAvailDate, anMaxAvailDate);
		}
	}

	private void clearDispatchTouchToParentView(View view){
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	@Override
	public void onPause() {
		// Reports the pause and the current visibility to the tracing session before the framework
		// pause runs.
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
		super.onPause();
		
	}
	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.syvero.hotel.business.product.filter.DateFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.syvero.hotel.business.product.filter.DateFragment");
	}
}
