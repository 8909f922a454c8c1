/*
 * Lists keyword suggestions as TextView rows built in code, reusing a recycled row when it is a
 * TextView. Each bind shows the suggestion name with every case-insensitive occurrence of the
 * trimmed keyword coloured. It also replaces the click listener so that it reports the current
 * position and suggestion. The keyword is set apart through setKeyword and used only from the next
 * bind on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.KeywordSearchSuggest;

import java.util.List;

/**
 * The rows of the keyword suggestion list: one line a suggestion, its name with the typed keyword
 * highlighted; a tap reports the row's position and suggestion to the listener.
 */
public class KeyWordSearchAdapter extends BaseAdapter {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF6600");

    private final Context context;
    private final List<? extends KeywordSearchSuggest> suggests;
    private SuggestCallbacks.OnSuggestClickListener listener;
    private String keyword;

    public KeyWordSearchAdapter(Context context, List<? extends KeywordSearchSuggest> suggests) {
        this.context = context;
        this.suggests = suggests;
    }

    public void setOnSuggestClickListener(SuggestCallbacks.OnSuggestClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        // Affects only rows bound after the call; it does not redraw the list by itself.
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getCount() {
        return suggests == null ? 0 : suggests.size();
    }

    @Override
    public KeywordSearchSuggest getItem(int position) {
        return suggests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any TextView handed back is reused; anything else gets a fresh row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
        final KeywordSearchSuggest suggest = getItem(position);
        // A null suggestion or name shows no text.
        row.setText(highlight(suggest == null ? null : suggest.name));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuggestClick(position, suggest);
                }
            }
        });
        return row;
    }

    private TextView newRow() {
        TextView row = new TextView(context);
        // 12 dp padding on every side and 15 sp text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return row;
    }

    /** The name with each occurrence of the keyword (any case) coloured. */
    private CharSequence highlight(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyword)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        String lowerName = name.toLowerCase();
        // Only the keyword is trimmed. Matching runs on lower-cased copies so that case does not
        // count, and the spans go onto the original name at the found indexes.
        String lowerKey = keyword.trim().toLowerCase();
        // A keyword of only spaces highlights nothing.
        if (lowerKey.length() == 0) {
            return name;
        }
        int from = lowerName.indexOf(lowerKey);
        while (from >= 0) {
            text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, from + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the match, so matches do not overlap: name "aaaa" with
            // key "aa" colours 0–2 and 2–4.
            from = lowerName.indexOf(lowerKey, from + lowerKey.length());
        }
        return text;
    }
}
