package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** Makes the view of one detail line of a competitive-index card; none for an empty line. */
public class CompetitiveDetailBuilder {
    private final View view;

    public CompetitiveDetailBuilder(String detail, Context context) {
        if (TextUtils.isEmpty(detail) || context == null) {
            view = null;
        } else {
            TextView text = new TextView(context);
            text.setText(detail);
            view = text;
        }
    }

    public View getView() {
        return view;
    }
}
