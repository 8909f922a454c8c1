/*
 * Binds the caller's CustomerInputSuggestion list to rows and reads it live, so the caller must
 * notify the adapter after changing it. Each view holder gets a wrapper listener that drops the
 * timestamp the holder reports and uses the adapter's timestamp field instead, read at tap time. A
 * later setTimestamp therefore also applies to holders that already exist.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.CustomerInputSuggestion;
import com.syvero.messagemodule.im.ui.vh.CustomerInputSuggestionVH;

import java.util.List;

/**
 * Rows of the questions suggested for the customer's input, over the caller's list; a tap reports
 * the suggestion with the timestamp of the reply it came in.
 */
public class CustommerInputSuggestionAdapter extends RecyclerView.Adapter<CustomerInputSuggestionVH> {
    private final List<CustomerInputSuggestion> suggestions;
    private final OnSuggestionClickListener listener;
    /**
     * Zero until setTimestamp is called; the wrapper reads it on each tap, not when the holder is
     * made.
     */
    private long timestamp;

    public CustommerInputSuggestionAdapter(List<CustomerInputSuggestion> suggestions, OnSuggestionClickListener listener) {
        this.suggestions = suggestions;
        this.listener = listener;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public CustomerInputSuggestionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no outer listener the holder gets null and taps report nothing; otherwise the
        // wrapper forwards the suggestion with the current timestamp.
        OnSuggestionClickListener current = listener == null ? null : new OnSuggestionClickListener() {
            @Override
            public void onSuggestionClick(CustomerInputSuggestion suggestion, long ignored) {
                listener.onSuggestionClick(suggestion, timestamp);
            }
        };
        return new CustomerInputSuggestionVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_customer_input_suggestion_item, parent, false), current, timestamp);
    }

    @Override
    public void onBindViewHolder(CustomerInputSuggestionVH holder, int position) {
        holder.update(suggestions.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return suggestions == null ? 0 : suggestions.size();
    }

    public interface OnSuggestionClickListener {
        void onSuggestionClick(CustomerInputSuggestion suggestion, long timestamp);
    }
}
