package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the home keyword box's marquee when no keyword is set: one suggested search (its
 * group name) per row, each row as tall as the marquee so one shows at a time.
 */
public class MarqueeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Object> data = new ArrayList<>();
    private boolean showRedBg = true;

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Rows over the red search box are white; over a plain box, grey. */
    public void setShowRedBg(boolean showRedBg) {
        this.showRedBg = showRedBg;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setSingleLine(true);
        row.setEllipsize(TextUtils.TruncateAt.END);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        String text = item instanceof KeywordSearchSuggestV2.SuggestGroup
                ? ((KeywordSearchSuggestV2.SuggestGroup) item).name : String.valueOf(item);
        ((TextView) holder.itemView).setText(text);
        ((TextView) holder.itemView).setTextColor(showRedBg ? Color.WHITE : Color.parseColor("#999999"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
