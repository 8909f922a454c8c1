/*
 * A single tab cell that shows a title plus either a subtitle or a running countdown, chosen by
 * whether the bound item carries a positive start or end time span.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.home.model.MinHouseTabItem;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.DTimeTextView;
import com.syvero.tutui.R;

import unnamed.CountDownController;

public class MinPriceTabItemView extends LinearLayout {
    private TextView mTitle;
    private TextView mSubTitle;
    private DTimeTextView mCountDownView;
    private CountDownController mTimerController;
    private Context mContext;

    public MinPriceTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and initView finds them directly.
        LayoutInflater.from(context).inflate(R.layout.home_min_price_tab_item, this, true);
        setBackgroundResource(R.drawable.sel_yellow_button);
        initView();

    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mCountDownView = (DTimeTextView) findViewById(R.id.tv_count_down);
        mCountDownView.setHeaderTip("开始", "结束");
    }

    public void bindData(CharSequence title, CharSequence subTitle) {
        mTitle.setText(title);
        mSubTitle.setText(subTitle);
    }

    public void bindData(MinHouseTabItem item) {
        mTitle.setText(item.title);
        // A positive start or end span switches the cell from subtitle to countdown. Both spans
        // are cast to int seconds for SalesTimeLimit.
        if (item.endTimeSpan > 0 || item.startTimeSpan > 0) {
            mCountDownView.setVisibility(View.VISIBLE);
            mSubTitle.setVisibility(View.GONE);
            SalesTimeLimit salesTimeLimit = new SalesTimeLimit();
            salesTimeLimit.startRemainSeconds = (int) item.startTimeSpan;
            salesTimeLimit.endRemainSeconds = (int) item.endTimeSpan;
            // The previous controller's listener is removed before a new controller is made, so
            // after a rebind only the new one is loaded onto mCountDownView.
            if (mTimerController != null) {
                mTimerController.unloadTimeChangeListener();
            }
            mTimerController = new CountDownController(salesTimeLimit);
            if (salesTimeLimit.startRemainSeconds > 0 || salesTimeLimit.endRemainSeconds > 0) {
                mTimerController.loadTimeChangeListener(mCountDownView);
            }
        } else {
            mCountDownView.setVisibility(View.GONE);
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(item.subtitle);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach, the controller's listener is removed, its timer stopped and the reference
        // dropped; a later bindData with a time span creates a fresh one.
        if (mTimerController != null) {
            mTimerController.unloadTimeChangeListener();
            mTimerController.stop();
            mTimerController = null;
        }
    }
}
