/*
 * Fills the report home's header row from the fragment's data and page status. onInit inflates the
 * header layout, keeps the empty and error notes for later, and wires two taps: the title reloads
 * the first page through the fragment, and the "more" button opens the store report. bindData
 * first syncs the notes with the fragment's page status. It then fills the figures only when the
 * bound data is a HotelBriefSummary: total income, room nights and occupancy through bindRate, and
 * the order total with its change.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.model.RateModel;
import com.syvero.merchantcenter.report.v.fragment.ReportIndexFragment;
import com.syvero.merchantcenter.report.v.view.ManagementRateView;

import java.text.DecimalFormat;

import app.ui.header.BaseViewHolder2;

/**
 * The first row of the business overview: the store-wide summary (income, room nights,
 * occupancy, orders, each with its month-on-month change) as the report home's header shows it,
 * the list's empty and error notes, and the taps to the help page and the store report.
 */
public class HeaderViewHolder extends BaseViewHolder2<ReportIndexFragment, Object> {

    /**
     * Both are found in onInit, so setPageStatus and bindData only work after onInit has run.
     */
    private View emptyView;
    private View errorView;

    public HeaderViewHolder(ReportIndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setContentLayout(R.layout.pms_center_activity_index_header);
        emptyView = findView(R.id.recycler_empty_view);
        errorView = findView(R.id.recycler_error_view);
        findView(R.id.view_text_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.loadFirstPage();
            }
        });
        findView(R.id.header_right_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.openStoreReport();
            }
        });
    }

    /** The list's state: the empty note for success_empty, the error note for an error. */
    public void setPageStatus(NetEnumPageStatus status) {
        // Any status with a negative value counts as an error. A null status hides both notes,
        // because null is neither negative here nor success_empty.
        boolean error = status != null && status.value < 0;
        emptyView.setVisibility(status == NetEnumPageStatus.success_empty ? View.VISIBLE : View.GONE);
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData() {
        // The notes are refreshed before the type check, so an empty or failed list still shows
        // its note even when there is no summary to bind.
        if (context.mHolderSuccess != null) {
            setPageStatus(context.mHolderSuccess.getPageStatus());
        }
        if (!(data instanceof HotelBriefSummary)) {
            return;
        }
        HotelBriefSummary summary = (HotelBriefSummary) data;
        TextView incomeText = findView(R.id.view_text_money);
        // A missing model or value shows "--". Exactly zero shows "0" because the pattern would
        // print ".00" for it, having no forced integer digit. Any other value gets grouping and
        // two decimals, e.g. 1234.5 gives "1,234.50".
        if (summary.getAllIncome() == null || summary.getAllIncome().getData() == null) {
            incomeText.setText("--");
        } else if (summary.getAllIncome().getData() == 0f) {
            incomeText.setText("0");
        } else {
            incomeText.setText(new DecimalFormat("#,###.00").format(summary.getAllIncome().getData()));
        }
        bindRate((TextView) findView(R.id.text_day_count), (ManagementRateView) findView(R.id.management_day_count),
                summary.getRoomNight(), RateType.HotelRoomNight);
        bindRate((TextView) findView(R.id.text_rate_check_in), (ManagementRateView) findView(R.id.management_rate_check_in),
                summary.getOccupancy(), RateType.HotelOccupancy);
        // The change value is set only when the income model exists; otherwise that rate view
        // keeps whatever it showed before.
        IncomeViewFormatter.bindIncome(summary.getIncome(), (TextView) findView(R.id.text_order_all), 18);
        if (summary.getIncome() != null) {
            ((ManagementRateView) findView(R.id.management_order_all)).setValue("环比", summary.getIncome().getHb());
        }
    }

    private void bindRate(TextView text, ManagementRateView rateView, RateModel rate, RateType type) {
        // With no model, the text and rate view are left untouched rather than cleared.
        if (rate == null) {
            return;
        }
        // A missing value shows "--", but the month-on-month change is still passed to the rate
        // view.
        text.setText(rate.getData() == null ? "--" : RateFormatter.format(type.getType(), rate.getData()));
        rateView.setValue("环比", rate.getHb());
    }
}
