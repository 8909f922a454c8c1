package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.merchantcenter.report.v.fragment.ReportHouseTransferFragment;

import java.text.DecimalFormat;

import app.ui.header.BaseViewHolder2;

/**
 * The conversion page of a house report: visits, orders, checked-out orders (tapping it explains
 * which orders count) and the conversion rate.
 */
public class ReportTransferView extends BaseViewHolder2<ReportHouseTransferFragment, ReportTransferItem> {

    private TextView visitView;
    private TextView orderView;
    private TextView checkOutView;
    private TextView rateView;

    public ReportTransferView(ReportHouseTransferFragment host) {
        super(host);
    }

    @Override
    public void onInit() {
        LinearLayout root = new LinearLayout(context.getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        visitView = addText(root);
        orderView = addText(root);
        checkOutView = addText(root);
        rateView = addText(root);
        checkOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showCheckoutDesc();
            }
        });
        setContentView(root);
    }

    private TextView addText(LinearLayout root) {
        TextView textView = new TextView(context.getActivity());
        root.addView(textView);
        return textView;
    }

    @Override
    public void bindData() {
        visitView.setText("浏览量  " + count(data.getVisitCount()));
        orderView.setText("预订订单  " + count(data.getOrderCount()));
        checkOutView.setText("离店订单  " + count(data.getCheckOutCount()) + "  (?)");
        rateView.setText("转化率  " + (data.getConversionRate() == null ? "--"
                : new DecimalFormat("0.##").format(data.getConversionRate() * 100) + "%"));
    }

    private static String count(Integer value) {
        return value == null ? "--" : String.valueOf(value);
    }
}
