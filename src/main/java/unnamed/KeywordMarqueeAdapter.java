package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;

import java.util.ArrayList;
import java.util.List;

/** The "guess you like" suggestions rolling in the home keyword box (a MarqueeView): one suggestion group name a row. */
public class KeywordMarqueeAdapter extends RecyclerView.Adapter<KeywordMarqueeAdapter.Holder> {

    private final List<KeywordSearchSuggestV2.SuggestGroup> groups = new ArrayList<>();

    public void setData(List<KeywordSearchSuggestV2.SuggestGroup> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() > 0
                ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setSingleLine(true);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#999999"));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KeywordSearchSuggestV2.SuggestGroup group = groups.get(position);
        holder.text.setText(group.name);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
