/*
 * A RecyclerView adapter for the room heads. update replaces the room list and the cell width
 * together and redraws them. Each bind sizes its TextView to the current width and a 44 dp height,
 * so the heads line up with the grid. A tap passes that room to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.pms.model.PMSUnitInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * The room heads over the room-status grid: one column per room (unit instance) as wide as a grid cell, showing
 * the room name; a tap hands the room to the listener.
 */
public class UnitTabAdapter extends RecyclerView.Adapter<UnitTabAdapter.Holder> {

    public interface OnUnitInstanceClickListener {
        void onUnitInstanceClick(PMSUnitInstance instance);
    }

    private final Context context;
    private final OnUnitInstanceClickListener listener;
    private List<PMSUnitInstance> instances = new ArrayList<>();
    /**
     * Stays WRAP_CONTENT until update supplies the grid's cell width.
     */
    private int cellWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public UnitTabAdapter(Context context, OnUnitInstanceClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void update(RoomStatusModel model, int cellWidth) {
        // A null model or a null list gives an empty head row; otherwise the model's own list is
        // kept, not a copy.
        this.instances = model == null || model.instances == null ? new ArrayList<PMSUnitInstance>() : model.instances;
        this.cellWidth = cellWidth;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(13);
        text.setTextColor(Color.DKGRAY);
        text.setSingleLine(true);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PMSUnitInstance instance = instances.get(position);
        TextView text = (TextView) holder.itemView;
        // The size is set at bind rather than at creation, so a new cellWidth also reaches
        // recycled heads. At density 3 the height is 132 px.
        text.setLayoutParams(new RecyclerView.LayoutParams(cellWidth,
                (int) (44 * context.getResources().getDisplayMetrics().density)));
        text.setText(instance.instanceName);
        // Bound for each position, so a recycled head reports the room it now shows.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (listener != null) {
                    listener.onUnitInstanceClick(instance);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return instances.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
