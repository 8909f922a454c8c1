package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.basedata.FieldOption;

import java.util.List;

/** The house's chosen feature labels shown as a grid of names. */
public class LabelGridAdapter extends RecyclerView.Adapter<LabelGridAdapter.Holder> {
    private final Context context;
    private List<FieldOption> data;

    public LabelGridAdapter(Context context, List<FieldOption> data) {
        this.context = context;
        this.data = data;
    }

    /** Shows the given labels instead (the list itself is kept, not a copy). */
    public void setData(List<FieldOption> data) {
        this.data = data;
        notifyDataSetChanged();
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
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).display);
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
