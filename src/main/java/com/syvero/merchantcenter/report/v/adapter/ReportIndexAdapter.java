/*
 * Shows the store's operating overview as a list of mixed objects: the row at position 0 uses a
 * header holder and every other row a house holder. A house row fills its name, cover image, four
 * indicators and competition score from a ReportHouseModel, and its two detail buttons pass that
 * house to the HouseActionListener set through setListener. Item clicks and taps on the
 * index-reading button are sent to the click tracker.
 */
package com.syvero.merchantcenter.report.v.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.libs.view.recycler.LoadMoreDecorAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.merchantcenter.report.v.fragment.ReportIndexFragment;

import java.util.List;
import java.util.Locale;

import app.pagestats.PageStatsInfo;
import app.ui.header.BaseViewHolder2;
import unnamed.ClickTracker;
import unnamed.HeaderViewHolder;
import app.util2.ImageLoader;
import unnamed.RateFormatter;
import unnamed.RateType;

/**
 * 门店经营概况列表
 */
public class ReportIndexAdapter
        extends LoadMoreDecorAdapter<ReportIndexFragment, Object> {
    /**
     * View type for position 0; every other position uses type 2.
     */
    private int headerViewType = 1;
    public HouseActionListener listener;
    /**
     * Casts the base adapter's container to PageStatsInfo, so the fragment must implement it.
     */
    private ClickTracker tracker = new ClickTracker((PageStatsInfo) mContainer);

    public static ClickTracker getTracker(ReportIndexAdapter adapter) {
        return adapter.tracker;
    }

    public ReportIndexAdapter(ReportIndexFragment fragment, List<Object> list) {
        super(fragment, list);
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    public BaseViewHolder2<ReportIndexFragment, Object> createHolderView(ViewGroup parent, int viewType) {
        // Position 0 gets viewType 1 from getViewType and so a HeaderViewHolder; positions 1 and
        // up get 2 and a HouseViewHolder.
        if (viewType == headerViewType) {
            return new HeaderViewHolder(mContainer);
        } else {
            return new HouseViewHolder(mContainer);
        }
    }

    @Override
    public void onBindViewHolder(HolderRecycler<ReportIndexFragment, Object> holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getViewType(int position) {
        return position == 0 ? headerViewType : 2;
    }

    public void onItemClick(HolderRecycler<ReportIndexFragment, Object> holder, int position) {
        tracker.track(String.format(Locale.getDefault(), "12-%d-经营数据横幅", position));
    }

    public class HouseViewHolder
            extends BaseViewHolder2<ReportIndexFragment, Object> {
        private TextView competitionView;
        private TextView nameView;
        private TextView detailsReadView;
        private TextView detailsDataView;

        private ImageView coverView;
        private TextView totalView, lookCountView, dayCountView, orderCountView;

        public HouseViewHolder(ReportIndexFragment fragment) {
            super(fragment);
        }

        @Override
        public void onInit() {
            setContentLayout(R.layout.pms_center_management_house_item_view);
            coverView = (ImageView) findView(R.id.image_house_cover);
            competitionView = (TextView) findView(R.id.text_house_competition_index);
            nameView = (TextView) findView(R.id.text_house_name);
            detailsReadView = (TextView) findView(R.id.text_details_read);
            detailsDataView = (TextView) findView(R.id.text_details_data);
            totalView = (TextView) findView(R.id.text_total);
            orderCountView = (TextView) findView(R.id.text_order_count);
            dayCountView = (TextView) findView(R.id.text_day_count);
            lookCountView = (TextView) findView(R.id.text_look_count);
        }

        @Override
        public void bindData() {
            // Only ReportHouseModel data fills the row; for any other object bindData leaves the
            // views as they are.
            if (data instanceof ReportHouseModel) {
                final ReportHouseModel house = (ReportHouseModel) data;
                nameView.setText(house.getHouseName());
                // The default cover is set before loading the house picture, so the row starts
                // from the default image rather than the picture a recycled holder showed before.
                coverView.setImageResource(R.drawable.default_unit_small);
                ImageLoader.getInstance().display(coverView, house.getPicUrl());
                setIndicatorText(totalView, house.getIncome(), RateType.HotelIncome);
                setIndicatorText(dayCountView, house.getRoomNight(), RateType.HouseRoomNight);
                setIndicatorText(lookCountView, house.getVisitCount(), RateType.HouseVisitCount);
                setIndicatorText(orderCountView, house.getOccupancyRate(), RateType.HotelOccupancy);
                if (house.getScore() != null) {
                    competitionView.setText("竞争指数:" + house.getScore());
                } else {
                    competitionView.setText("竞争指数:--");
                }
                // Listeners are set anew on every bind, so each button passes the house of the
                // latest bind; listener must be set through setListener before a tap, as both
                // handlers call it directly.
                detailsReadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getTracker(ReportIndexAdapter.this).track("10-指数解读");
                        listener.onIndexClick(house);
                    }
                });
                detailsDataView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDataClick(house);
                    }
                });
            }
        }

        /**
         * A null value shows "--"; otherwise the float is formatted by RateFormatter using the
         * integer type of the given RateType.
         */
        private void setIndicatorText(TextView tv, Float value, RateType type) {
            if (value == null) {
                tv.setText("--");
            } else {
                tv.setText(RateFormatter.format(type.getType(), value.floatValue()));
            }
        }
    }

    public void setListener(HouseActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the house of the tapped row: onIndexClick for the index-reading button and
     * onDataClick for the data button.
     */
    public interface HouseActionListener {
        void onIndexClick(ReportHouseModel house);

        void onDataClick(ReportHouseModel house);
    }
}
