/*
 * Wraps a TextView supplied by the caller, centres it as the holder's content, and shows the date
 * model's range as "start ~ end".
 */
package unnamed;

import android.view.Gravity;
import android.widget.TextView;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;

import app.ui.header.BaseViewHolder2;

/** The date header of a report screen: the range its figures cover. */
public class ReportDateHeader extends BaseViewHolder2<Object, ReportDateModel> {

    private final TextView textView;

    public ReportDateHeader(TextView textView) {
        super();
        this.textView = textView;
        textView.setGravity(Gravity.CENTER);
        // The view already exists when the holder is built, so onInit has nothing to create.
        setContentView(textView);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void bindData() {
        // With no date model the text is cleared instead of showing "null ~ null".
        textView.setText(data == null ? "" : data.getStartDate() + " ~ " + data.getEndDate());
    }
}
