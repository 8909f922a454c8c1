package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.merchantcenter.report.m.model.ReportLineWrapper;
import com.syvero.merchantcenter.report.v.fragment.ReportStoreFragment;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import app.ui.header.BaseViewHolder2;

/**
 * One chart of the store statistics: each line's name, then its value on each day. A value found
 * in the label map is shown as its label.
 */
public class ReportStoreViewHolder extends BaseViewHolder2<ReportStoreFragment, List<ReportLineWrapper>> {

    private final Map<Float, String> valueLabels;
    private LinearLayout container;

    public ReportStoreViewHolder(ReportStoreFragment host, Map<Float, String> valueLabels) {
        super(host);
        this.valueLabels = valueLabels;
    }

    @Override
    public void onInit() {
        container = new LinearLayout(context.getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(container);
    }

    @Override
    public void bindData() {
        container.removeAllViews();
        if (data == null) {
            return;
        }
        for (ReportLineWrapper line : data) {
            addText(line.getName());
            List<Float> values = line.getValues();
            List<String> dates = line.getDates();
            if (values == null) {
                continue;
            }
            for (int i = 0; i < values.size(); i++) {
                String date = dates != null && i < dates.size() ? dates.get(i) + "  " : "";
                addText(date + label(values.get(i)));
            }
        }
    }

    String label(Float value) {
        if (value == null) {
            return "--";
        }
        if (valueLabels != null && valueLabels.containsKey(value)) {
            return valueLabels.get(value);
        }
        return new DecimalFormat("#.##").format(value);
    }

    private void addText(String text) {
        TextView textView = new TextView(context.getActivity());
        textView.setText(text);
        container.addView(textView);
    }
}
