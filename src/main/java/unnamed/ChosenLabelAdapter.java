package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.basedata.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature labels the host has chosen for the house. While editable, tapping a label takes it
 * off the list.
 */
public class ChosenLabelAdapter extends RecyclerView.Adapter<ChosenLabelAdapter.Holder> {
    private final Context context;
    private List<FieldOption> data = new ArrayList<FieldOption>();
    private boolean editable;

    public ChosenLabelAdapter(Context context) {
        this.context = context;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setItems(List<FieldOption> items) {
        this.data = items;
        notifyDataSetChanged();
    }

    /** The list shown; callers change it in place and then notify. */
    public List<FieldOption> getData() {
        return data;
    }

    /** The values of the chosen labels, as the server stores them. */
    public List<Integer> getSelected() {
        List<Integer> ids = new ArrayList<Integer>();
        for (FieldOption option : data) {
            ids.add(Integer.valueOf(option.value));
        }
        return ids;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).display);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (editable && at >= 0 && at < data.size()) {
                    data.remove(at);
                    notifyItemRemoved(at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
