/*
 * Shows a list of CheckInMode objects as rows built in code. Each row has a name and, below it, a
 * detail block with hint, editable remark and error text, visible only for a mode whose isExpanded
 * is set. Each ModeHolder keeps its current mode in bound, and its TextWatcher writes every edit
 * of the remark back into that mode, so the list itself holds the typed text. Tapping a name
 * reports its current adapter position to the ItemClickListener; expanding or switching modes is
 * left to that listener.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.house.publish.post.m.model.CheckInModeInfo;

import java.util.List;

/**
 * The check-in modes to choose from; the expanded mode shows its hint, the remark the landlord
 * types (kept in the mode) and the error of the last check.
 */
public class CheckInModeAdapter extends RecyclerView.Adapter<CheckInModeAdapter.ModeHolder> {

    public interface ItemClickListener {
        void onCheckInModeItemClick(int position);
    }

    private final Context context;
    private final List<CheckInModeInfo.CheckInMode> modes;
    private ItemClickListener listener;

    public CheckInModeAdapter(Context context, List<CheckInModeInfo.CheckInMode> modes) {
        this.context = context;
        this.modes = modes;
    }

    public void setCheckInModeItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ModeHolder builds the row in code, so parent and viewType are not used.
        return new ModeHolder(context);
    }

    @Override
    public void onBindViewHolder(final ModeHolder holder, int position) {
        final CheckInModeInfo.CheckInMode mode = modes.get(position);
        // bound is cleared before the remark is set because setText fires the watcher; with the
        // old mode still bound, the new mode's remark would be written into it.
        holder.bound = null;
        holder.name.setText(mode.displayName);
        holder.detail.setVisibility(mode.isExpanded ? View.VISIBLE : View.GONE);
        holder.hint.setText(mode.hintTitle);
        holder.remark.setText(mode.remark);
        holder.error.setText(mode.errorMessage);
        // An empty or null errorMessage hides the error line so it takes no space.
        holder.error.setVisibility(TextUtils.isEmpty(mode.errorMessage) ? View.GONE : View.VISIBLE);
        holder.bound = mode;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items move; NO_POSITION, for a row being removed or not yet laid
                // out, is ignored.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onCheckInModeItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modes == null ? 0 : modes.size();
    }

    static class ModeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout detail;
        final TextView hint;
        final EditText remark;
        final TextView error;
        CheckInModeInfo.CheckInMode bound;

        ModeHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView.LayoutParams make the row fill the list's width and wrap its height,
            // since the root is not inflated against a parent.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            root.addView(name);
            detail = new LinearLayout(context);
            detail.setOrientation(LinearLayout.VERTICAL);
            hint = new TextView(context);
            remark = new EditText(context);
            error = new TextView(context);
            error.setTextColor(Color.RED);
            detail.addView(hint);
            detail.addView(remark);
            detail.addView(error);
            root.addView(detail);
            remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // bound is null before the first bind and while a bind is setting text, so
                    // those edits are not stored in any mode.
                    if (bound != null) {
                        bound.remark = s.toString();
                    }
                }
            });
        }
    }
}
