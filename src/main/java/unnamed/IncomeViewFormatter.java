package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.merchantcenter.report.m.model.RateModel;

import java.text.DecimalFormat;

/** Fills the views of report and review screens: income amounts and star rows. */
public class IncomeViewFormatter {

    /**
     * Shows the income figure with thousands grouping and two decimals at textSizeSp, or "--"
     * when there is none.
     */
    public static void bindIncome(RateModel income, TextView textView, int textSizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        if (income == null || income.getData() == null) {
            textView.setText("--");
        } else {
            textView.setText(new DecimalFormat("#,##0.00").format(income.getData()));
        }
    }

    /**
     * Replaces the container's children with max stars: full up to the score's whole part, then a
     * half star for a fraction of .5 or more when allowHalf, the rest empty.
     */
    public static void showStars(Context context, LinearLayout container, float score, int max, boolean allowHalf) {
        container.removeAllViews();
        int full = (int) Math.floor(score);
        boolean half = allowHalf && score - full >= 0.5f;
        for (int i = 0; i < max; i++) {
            ImageView star = new ImageView(context);
            if (i < full) {
                star.setImageResource(R.drawable.btn_unit_comment_star_fill);
            } else if (i == full && half) {
                star.setImageResource(R.drawable.btn_unit_comment_star_half);
            } else {
                star.setImageResource(R.drawable.btn_unit_comment_star_unfill);
            }
            container.addView(star);
        }
    }
}
