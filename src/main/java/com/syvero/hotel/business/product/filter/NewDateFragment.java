/*
 * Hosts a calendar filter view that lets the user pick a date range and forwards the result to
 * whichever listeners are set. initData supplies the bounds, which are pushed to the calendar
 * either immediately or once the view is created. onViewCreated binds the calendar, the back
 * button and the clear button. Calendar selections and the back button both report a range through
 * the same pair of listeners.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;

import java.util.Date;

import unnamed.DateRangeListener;
import unnamed.DateUtil;
import unnamed.FilterSelectedListener;

public class NewDateFragment extends BaseFragment implements SyveroCalendarFilterView.OnFilterDateListener {

    private Context mContext;

    private View mRootLayout;

    private SyveroCalendarFilterView mFilterDateView;

    /**
     * Range handed in through initData. The back button reports it unchanged, because ranges
     * picked in the calendar are forwarded but never stored back here.
     */
    private Date mMinDate;

    private Date mMaxDate;

    private View mClearView;

    /**
     * The two result receivers are independent. Every reporting path notifies each one that is
     * non-null, so both can fire for the same event.
     */
    FilterSelectedListener mListener;

    DateRangeListener mListenerWW;

    /** 初始化日期数据 */
    public void initData(Date minDate, Date maxDate) {
        mMinDate = minDate;
        mMaxDate = maxDate;
        // Before the view exists the dates are only stored, and onViewCreated applies them.
        // Afterwards they go straight to the calendar view and it redraws.
        if (mFilterDateView != null) {
            mFilterDateView.setDate(mMinDate, mMaxDate);
            mFilterDateView.refresh();
        }

    }

    public void setDateSelectedListener(FilterSelectedListener listener) {
        this.mListener = listener;
    }

    public void setDateSelectedListener(DateRangeListener listener) {
        this.mListenerWW = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached across view recreation. It is detached from any previous
        // parent because a View can belong to only one parent at a time.
        if (mRootLayout == null) {
            mRootLayout = inflater.inflate(R.layout.fragment_new_filter_date, null);
        }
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
        mFilterDateView.setOnFiltertDateListener(this);
        // The range may still be null here if initData has not been called yet.
        mFilterDateView.setDate(mMinDate, mMaxDate);
        mFilterDateView.refresh();
        mRootLayout.findViewById(R.id.leftBtn).setOnClickListener(backListener);
        mClearView = mRootLayout.findViewById(R.id.calendar_clear_tv);
        // The calendar starts on the day after today only when a DateRangeListener was registered
        // before this view was created. Setting the listener later leaves the calendar's default
        // start.
        if (mListenerWW != null) {
            Time time = new Time();
            time.set(DateUtil.addDays(DateUtil.getCurrentDate(), 1).getTime());//默认开始时间为自后一天
            mFilterDateView.setStartTime(time);
        }
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterDateView.clearSelection();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mFilterDateView.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases calendar resources with the view. The cached layout is rebound by the next
        // onViewCreated.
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

    /**
     * Back reports the range originally supplied through initData, not the latest calendar
     * selection.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onCalendarResultBack(mMinDate, mMaxDate);
            }
            if (mListenerWW != null) {
                mListenerWW.onDateRangeResult(mMinDate, mMaxDate);
            }
        }
    };

    @Override
    public void onDateRangeSelected(Date minDate, Date maxDate) {
        if (mListener != null) {
            mListener.onCalendarResultBack(minDate, maxDate);
        }
        if (mListenerWW != null) {
            mListenerWW.onDateRangeResult(minDate, maxDate);
        }
    }

    /**
     * 拦截触摸事件 避免事件传给parentView
     */
    private void clearDispatchTouchToParentView(View rootView) {
        // Every touch that reaches the root is consumed, so taps on empty areas do not fall
        // through to views behind the fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
