/*
 * Shows quick-reply strings as one TextView each, rendered through
 * CTEmoticon.convertToSpannableString, and reports taps and appearances. setData copies a new list
 * and redraws every row. A click reads the holder's current position, traces it, then calls the
 * listener with the view, the position and the text, and attaching a row to the window traces a
 * show. The listener and the trace manager are optional and are checked for null on every event.
 */
package ctrip.base.ui.emoticonkeyboard.input.widget.quickreply;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.CTEmoticon;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The adapter's own copy of the phrases, replaced in place by setData, so caller lists are
     * never held.
     */
    private final List<String> data = new ArrayList<>();

    private EmoticonKeyboardTraceManager mTraceManager;

    public final EmoticonKeyboardTraceManager getMTraceManager() {
        return mTraceManager;
    }

    public final void setMTraceManager(EmoticonKeyboardTraceManager mTraceManager) {
        this.mTraceManager = mTraceManager;
    }

    public QuickReplyAdapter() {
        super();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.emoticon_keyboard_quick_reply_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "from(parent.context).inflate(R.layout.emoticon_keyboard_quick_reply_item, parent, false)");
        return new QuickReplyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.getTvContent().setText(CTEmoticon.convertToSpannableString(holder.getTvContent(), this.data.get(position)));
        // A new click listener is set on every bind, replacing the one left from the row's
        // previous item.
        holder.getTvContent().setOnClickListener(view -> {
            Intrinsics.checkParameterIsNotNull(this, "this$0");
            Intrinsics.checkParameterIsNotNull(holder, "$holder");
            QuickReplyAdapter.OnItemClickListener onItemClickListener = QuickReplyAdapter.this.getOnItemClickListener();
            if (onItemClickListener != null) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items move; NO_POSITION (-1), for example during a pending data
                // change, drops the click.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != -1) {
                    // The click is traced only when a listener exists, and before that listener
                    // runs.
                    EmoticonKeyboardTraceManager mTraceManager = QuickReplyAdapter.this.getMTraceManager();
                    if (mTraceManager != null) {
                        mTraceManager.traceInputPannelSingleQuickReplyClick(adapterPosition);
                    }
                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                    onItemClickListener.onItemClick(view, adapterPosition, QuickReplyAdapter.this.data.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public final void setData(List<String> emoticonList) {
        Intrinsics.checkParameterIsNotNull(emoticonList, "emoticonList");
        this.data.clear();
        this.data.addAll(emoticonList);
        // The whole list is redrawn with no per-item diff, and an empty list clears the row.
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Rows not yet bound to a valid position are skipped.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        EmoticonKeyboardTraceManager emoticonKeyboardTraceManager = this.mTraceManager;
        if (emoticonKeyboardTraceManager != null) {
            // This fires each time a row enters the window again, so scrolling back traces the
            // same position again.
            emoticonKeyboardTraceManager.traceInputPannelSingleQuickReplyShow(adapterPosition);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // The root of the inflated item layout must be a TextView, or this cast fails.
            this.tvContent = (TextView) itemView;
        }

        public final TextView getTvContent() {
            return tvContent;
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, its adapter position and the phrase at that position.
         */
        void onItemClick(View view, int position, String quickReplyText);
    }
}
