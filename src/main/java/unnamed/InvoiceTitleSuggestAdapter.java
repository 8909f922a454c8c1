/*
 * Holds the current company suggestions and the key they were found for; showSuggestions replaces
 * both and redraws. Each row is a padded TextView built in code, showing the company name with the
 * first exact occurrence of the key coloured. A tap passes that row's result to the listener.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;

import java.util.ArrayList;
import java.util.List;

/** The companies matching the invoice title being typed, the typed text highlighted; a tap picks one. */
public class InvoiceTitleSuggestAdapter extends RecyclerView.Adapter<InvoiceTitleSuggestAdapter.Holder> {

    private final InvoiceSuggestItemListener listener;
    private final List<InvoiceTitleSearchResult> items = new ArrayList<>();
    private String key;

    public InvoiceTitleSuggestAdapter(InvoiceSuggestItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces rather than appends; a null list clears the suggestions.
     */
    public void showSuggestions(List<InvoiceTitleSearchResult> list, String key) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 12 dp of padding on every side, in pixels by screen density.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final InvoiceTitleSearchResult item = items.get(position);
        // A null name shows as empty text.
        String name = item.custName == null ? "" : item.custName;
        SpannableString text = new SpannableString(name);
        // Case-sensitive and only the first match. E.g. name "ABC Tech" with key "Tech" colours
        // characters 4 to 8, while key "tech" colours nothing.
        int at = key == null || key.isEmpty() ? -1 : name.indexOf(key);
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.text.setText(text);
        // Set anew on every bind, so a reused holder reports the item it now shows.
        holder.text.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onSuggestItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
