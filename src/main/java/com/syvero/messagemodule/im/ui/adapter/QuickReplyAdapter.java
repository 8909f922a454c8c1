/*
 * Wraps the caller's QuickReply list without copying it, so changes to that list show only after
 * the caller notifies the adapter. Every QuickReplyVH is created with the same
 * MessageFragment.QuickReplyListener, and a bind passes just the reply at its position.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.messagemodule.im.ui.vh.QuickReplyVH;

import java.util.List;

/** Rows of the landlord's quick replies, over the caller's list. */
public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyVH> {
    private final List<QuickReply> replies;
    private final MessageFragment.QuickReplyListener listener;

    public QuickReplyAdapter(List<QuickReply> replies, MessageFragment.QuickReplyListener listener) {
        this.replies = replies;
        this.listener = listener;
    }

    @Override
    public QuickReplyVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickReplyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_quick_reply_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(QuickReplyVH holder, int position) {
        holder.update(replies.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted on it.
        return replies == null ? 0 : replies.size();
    }
}
