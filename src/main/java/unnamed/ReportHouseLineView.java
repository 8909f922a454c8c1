/*
 * Builds a scrollable vertical column of TextViews from the bound ReportLineItem. bindData clears
 * the column, then for each line adds its name and one row per value, prefixed with the date at
 * the same index when there is one. label shows a null value as "--", a value found in valueLabels
 * as its label, and any other value as a number with at most two decimals.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.merchantcenter.report.m.model.ReportLineWrapper;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseLineFragment;

import java.text.DecimalFormat;
import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * The trend page of a house report: each line's name, then its value on each day; a value found in
 * the content's label map is shown as its label.
 */
public class ReportHouseLineView extends BaseViewHolder2<ReportHouseLineFragment, ReportLineItem> {

    private LinearLayout container;

    public ReportHouseLineView(ReportHouseLineFragment host) {
        super(host);
    }

    @Override
    public void onInit() {
        // context is the host fragment, and the views are built with its activity, so onInit needs
        // the fragment attached.
        ScrollView scrollView = new ScrollView(context.getActivity());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container = new LinearLayout(context.getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        setContentView(scrollView);
    }

    @Override
    public void bindData() {
        // Clearing first makes a rebind replace the rows instead of adding to them.
        container.removeAllViews();
        if (data == null || data.getLines() == null) {
            return;
        }
        for (ReportLineWrapper line : data.getLines()) {
            addText(line.getName());
            List<Float> values = line.getValues();
            List<String> dates = line.getDates();
            if (values == null) {
                // A line with no values keeps only its name row.
                continue;
            }
            for (int i = 0; i < values.size(); i++) {
                // Dates are matched to values by index; values beyond the end of the date list are
                // shown without a date.
                String date = dates != null && i < dates.size() ? dates.get(i) + "  " : "";
                addText(date + label(values.get(i)));
            }
        }
    }

    String label(Float value) {
        if (value == null) {
            return "--";
        }
        // The lookup uses Float.equals, so only an exactly equal key matches: 1.0f finds a key
        // 1.0f, but 0.99999f does not.
        if (data.getValueLabels() != null && data.getValueLabels().containsKey(value)) {
            return data.getValueLabels().get(value);
        }
        // "#.##" drops trailing zeros and rounds half-even: 3.5 gives "3.5", 2.0 gives "2", 1.236
        // gives "1.24".
        return new DecimalFormat("#.##").format(value);
    }

    private void addText(String text) {
        TextView textView = new TextView(context.getActivity());
        textView.setText(text);
        container.addView(textView);
    }
}
