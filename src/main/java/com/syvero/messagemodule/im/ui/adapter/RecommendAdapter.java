/*
 * Wraps the caller's Unit list and builds each RecommendVH with the shared recommend-button
 * listener, so a bind only passes the unit at its position. channelName is plain state:
 * setChannelName stores it, getChannelName returns it, and no bind in this class reads it.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.ui.vh.RecommendVH;

import java.util.List;

/** Rows of the units a landlord can recommend in chat; the channel name heads the list. */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendVH> {
    private final List<Unit> units;
    private final RecommendButtonClickListener listener;
    /**
     * Null until setChannelName is called.
     */
    private String channelName;

    public RecommendAdapter(List<Unit> units, RecommendButtonClickListener listener) {
        this.units = units;
        this.listener = listener;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public RecommendVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendVH(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendVH holder, int position) {
        holder.update(units.get(position));
    }

    @Override
    public int getItemCount() {
        // A null unit list counts as empty, so onBindViewHolder never indexes into it.
        return units == null ? 0 : units.size();
    }

    public interface RecommendButtonClickListener {
        void onRecommendButtonClick(Unit unit);
    }
}
