/*
 * Builds a paged list of income entries, appending each loaded page through addItems. Before a
 * page is added, markDateTitles flags every item whose settled date falls on a different day from
 * the item before it and stores a formatted date title on it; bindData then shows that title as a
 * header above the entry only for flagged items. Item clicks are reported to the click tracker
 * with the item position.
 */
package com.syvero.merchantcenter.report.v.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.libs.view.recycler.LoadMoreDecorAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.v.fragment.ReportIncomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.AmountFormatter;
import app.pagestats.PageStatsInfo;
import app.ui.header.BaseViewHolder2;
import unnamed.ClickTracker;
import unnamed.DateUtils;
import unnamed.IncomeModel;
import unnamed.IncomeType;

/**
 * 总经营收入列表
 */
public class ReportIncomeAdapter
        extends LoadMoreDecorAdapter<ReportIncomeFragment, IncomeModel.Item> {
    /**
     * Casts the container held by the base adapter to PageStatsInfo, so the fragment passed in
     * must implement it.
     */
    private ClickTracker tracker = new ClickTracker((PageStatsInfo) mContainer);

    public ReportIncomeAdapter(ReportIncomeFragment fragment) {
        super(fragment, new ArrayList<>());
        setOnItemClickListener(this::onItemClick);
    }

    public void addItems(List<IncomeModel.Item> datas) {
        if (datas != null) {
            int count = mDataList.size();
            // The last item already in the list becomes the reference for the page's first item,
            // so a day that continues across pages gets no repeated title; with an empty list it
            // is null and the first item gets a title.
            IncomeModel.Item header = count > 0 ? mDataList.get(count - 1) : null;
            markDateTitles(datas, header);
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    private void markDateTitles(List<IncomeModel.Item> items, IncomeModel.Item header) {
        // Example: existing last item settled on day A, new page dated A, A, B: the first is
        // compared with the old last item and the second with the first, neither gets a title, and
        // only the third does.
        for (int i = 0; i < items.size(); i++) {
            IncomeModel.Item item = items.get(i);
            String newDate = item.getSettledDate();
            if (i > 0) {
                header = items.get(i - 1);
            }
            if (header == null) {
                item.setLocalShowTitle(true);
                formatDateTitle(item);
            } else {
                boolean newDay = !AmountFormatter.isSameDay(DateUtils.parse(newDate), DateUtils.parse(header.getSettledDate()));
                if (newDay) {
                    item.setLocalShowTitle(newDay);
                    formatDateTitle(item);
                }
            }
        }
    }

    private void formatDateTitle(IncomeModel.Item item) {
        String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        long millis = DateUtils.parse(item.getSettledDate()).getTime();
        String dateTitle = new SimpleDateFormat("M月d日", Locale.getDefault()).format(millis);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK_DAYS
        // from 0 to 6; a Wednesday gives 4, index 3 and 星期三. The title joins the "M月d日" text and
        // the weekday with a space.
        int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekDay < 0) weekDay = 0;
        String weekTitle = WEEK_DAYS[weekDay];
        item.setLocalDateTitle(String.format("%s %s", dateTitle, weekTitle));
    }

    @Override
    public BaseViewHolder2<ReportIncomeFragment, IncomeModel.Item> createHolderView(ViewGroup parent, int viewType) {
        return new IncomeViewHolder(mContainer);
    }

    public void onItemClick(HolderRecycler<ReportIncomeFragment, IncomeModel.Item> holder, int position) {
        tracker.track(String.format(Locale.getDefault(), "3-%d-收入明细列表条目点击", position));
    }

    public class IncomeViewHolder
            extends BaseViewHolder2<ReportIncomeFragment, IncomeModel.Item> {
        private TextView dateView;
        private TextView tenantView;
        private TextView houseView;
        private TextView hintView;
        private TextView typeView;
        private TextView incomeView;

        public IncomeViewHolder(ReportIncomeFragment fragment) {
            super(fragment);
        }

        @Override
        public void onInit() {
            setContentLayout(R.layout.pms_center_report_income_list_item);
            dateView = (TextView) findView(R.id.pms_center_report_date);
            tenantView = (TextView) findView(R.id.pms_center_tenant);
            houseView = (TextView) findView(R.id.pms_center_house_name);
            hintView = (TextView) findView(R.id.pms_center_income_hint);
            typeView = (TextView) findView(R.id.pms_center_income_type);
            incomeView = (TextView) findView(R.id.pms_center_income_yuan);
        }

        @Override
        public void bindData() {
            // The header is shown only for items flagged by markDateTitles and hidden otherwise,
            // so a recycled holder does not keep a header from another item.
            if (data.isLocalShowTitle()) {
                dateView.setText(data.getLocalDateTitle());
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }
            tenantView.setText(String.format(Locale.getDefault(),
                    "%s %d晚%d套", data.getCustomerName(), data.getNightCount(), data.getUnitCount()));
            houseView.setText(data.getUnitName());
            incomeView.setText(data.getUnitCharge());
            // The type label is visible only for orders whose type equals the manual income type.
            typeView.setVisibility(data.getOrderType() != IncomeType.manual.getType()
                    ? View.GONE
                    : View.VISIBLE);
        }
    }

}
