/*
 * Feeds a RecyclerView of centred text rows, one per option in the list given, with any object
 * type as an option. Callers find an option's row with getPosition and learn of taps through the
 * listener. The listener may be set or replaced at any time, because each click reads it when the
 * click happens.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The rows of a one-column option picker: each option shows its toString(); a tap hands the option to the listener. */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.Holder> {

    public interface OnItemSelectedListener {
        void onItemSelected(Object item);
    }

    private final Context context;
    private final List<?> data;
    private OnItemSelectedListener listener;

    public PickerAdapter(Context context, List<?> data) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and indexOf work without checks.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The row of {@code value} (compared with equals), -1 when it isn't among the options. */
    public int getPosition(Object value) {
        return value == null ? -1 : data.indexOf(value);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // 14 dp turned into pixels by the screen density; for example, at density 2.0 the padding
        // is 28 px on every side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Object item = data.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
