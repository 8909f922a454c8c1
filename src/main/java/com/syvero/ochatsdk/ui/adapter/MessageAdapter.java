/*
 * Feeds a RecyclerView chat list from a caller-owned list of message wrappers, with an optional
 * loading header row at position 0. Every position lookup subtracts one while the header is shown,
 * so messages, view types and the first-message check all depend on that flag. Binding the header
 * asks the load-more listener for older messages. updateTimeAnchors keeps a set of messages that
 * show a time label, and each message holder receives that set on bind.
 */
package com.syvero.ochatsdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.novasdk.model.MsgContentType;
import com.syvero.ochatsdk.ui.fragment.IMChatFragment;
import com.syvero.ochatsdk.ui.vh.ImageVH;
import com.syvero.ochatsdk.ui.vh.LoadingVH;
import com.syvero.ochatsdk.ui.vh.SystemNoticeVH;
import com.syvero.ochatsdk.ui.vh.TextMessageVH;
import com.syvero.ochatsdk.wrapper.MessageWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.R;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 300,000, which is five minutes when message times are in milliseconds; a gap of this size
     * starts a new time-labelled group.
     */
    private static final long TIME_LABEL_THRESHOLD = 1000L * 60 * 5;

    /**
     * Changed only through setLoadingMore, never by the adapter itself; while true, binding the
     * header does not ask for another page.
     */
    private boolean loadingMore;
    private LoadMoreListener loadMoreListener;
    /**
     * Held by reference, so the caller's changes show up on the next count or bind; the adapter
     * never adds or removes items itself.
     */
    private List<MessageWrapper> messages;
    private IMChatFragment.MessageActionListener callback;
    private boolean showLoadingHeader = true;

    /**
     * Anchors in chronological order, with the earliest labelled message first and the latest
     * last; the incremental pass in updateTimeAnchors extends the list from both ends.
     */
    private List<MessageWrapper> timeAnchors = new ArrayList<>();
    /**
     * Same messages as timeAnchors, kept as a set for the membership checks the holders make on
     * bind.
     */
    private Set<MessageWrapper> timeShownMessages = new HashSet<>();

    public MessageAdapter(List<MessageWrapper> messages, IMChatFragment.MessageActionListener callback) {
        super();
        this.messages = messages;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 header, 1 text, 2 image, 3 system notice.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_loading_item, parent, false);
                return new LoadingVH(this, view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_message_item_text, parent, false);
                return new TextMessageVH(this, callback, view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_message_item_image, parent, false);
                return new ImageVH(parent.getContext(), this, callback, view);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_message_item_system, parent, false);
                return new SystemNoticeVH(this, view);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // The header is bound when it scrolls into view, which makes this the load-more
                // trigger; the flag check stops repeated binds from requesting again while a load
                // is running, as long as the caller sets it.
                if (showLoadingHeader && !loadingMore && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
                break;
            case 1:
                ((TextMessageVH) holder).bind(position, getMessageAt(position), timeShownMessages);
                break;
            case 2:
                ((ImageVH) holder).bind(position, getMessageAt(position), timeShownMessages);
                break;
            case 3:
                ((SystemNoticeVH) holder).bind(position, getMessageAt(position), timeShownMessages);
                break;
        }
    }

    /**
     * Maps an adapter position to a list index; for example, with the header shown, position 3
     * reads messages.get(2). The header position itself yields null.
     */
    private MessageWrapper getMessageAt(int position) {
        if (showLoadingHeader && position == 0) {
            return null;
        }
        return messages.get(position - (showLoadingHeader ? 1 : 0));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows one item while the header is
        // visible.
        return messages.size() + (showLoadingHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showLoadingHeader && position == 0) {
            return 0;
        }
        // Any content type other than image or system notice falls through to the text layout.
        MessageWrapper item = getMessageAt(position);
        if (item.getMsgType() == MsgContentType.IMAGE.getValue()) {
            return 2;
        } else if (item.getMsgType() == MsgContentType.SYSTEM_MSG.getValue()) {
            return 3;
        }
        return 1;
    }

    // Marks the messages that start a new five-minute group and so show their time
    public void updateTimeAnchors() {
        if (messages.size() == 0) {
            return;
        }
        // With no anchors yet, scans from oldest to newest. For example, times of 0, 3, 6 and 12
        // minutes give anchors at 0 (the first message), 6 (more than five minutes after 0) and
        // 12; the message at 3 is within five minutes of 0. This pass needs a gap of strictly more
        // than five minutes.
        if (timeAnchors.size() == 0) {
            MessageWrapper last = messages.get(0);
            timeAnchors.add(last);
            timeShownMessages.add(last);
            for (int i = 1; i < messages.size(); i++) {
                MessageWrapper item = messages.get(i);
                if (item.getTime() - last.getTime() > TIME_LABEL_THRESHOLD) {
                    timeAnchors.add(item);
                    timeShownMessages.add(item);
                    last = item;
                }
            }
        } else {
            // Otherwise, walks backwards from the earliest anchor to label messages that were
            // prepended before it. Each new anchor is at least five minutes older than the last
            // one labelled and is inserted at the front to keep the order. If the anchor is no
            // longer in the list, indexOf returns -1 and this loop does not run.
            MessageWrapper last = timeAnchors.get(0);
            int position = messages.indexOf(last);
            for (int i = position - 1; i >= 0; i--) {
                MessageWrapper item = messages.get(i);
                if (last.getTime() - item.getTime() >= TIME_LABEL_THRESHOLD) {
                    timeAnchors.add(0, item);
                    timeShownMessages.add(item);
                    last = item;
                }
            }
            // Then walks forward from the latest anchor over messages appended after it, using the
            // same at-least-five-minutes rule; messages already labelled are not revisited.
            last = timeAnchors.get(timeAnchors.size() - 1);
            position = messages.indexOf(last);
            for (int i = position + 1; i < messages.size(); i++) {
                MessageWrapper item = messages.get(i);
                if (item.getTime() - last.getTime() >= TIME_LABEL_THRESHOLD) {
                    timeAnchors.add(item);
                    timeShownMessages.add(item);
                    last = item;
                }
            }
        }
    }

    /**
     * Changes the position offset without notifying the RecyclerView, so the caller must trigger a
     * refresh before positions are used again.
     */
    public void setLoadingHeaderVisible(boolean visible){
        this.showLoadingHeader = visible;
    }

    /**
     * Unlike setLoadingHeaderVisible, this also redraws everything. Hiding the header while
     * messages exist clears both anchor collections and rebuilds them from the first message.
     */
    public void refreshLoadingHeader(boolean visible){
        showLoadingHeader = visible;
        if (!visible && messages.size() > 0) {
            MessageWrapper first = messages.get(0);
            timeAnchors.clear();
            timeShownMessages.clear();
            updateTimeAnchors();
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Adapter position of the first message, which IMBaseVH gives extra top padding.
     */
    public boolean isFirstMessagePosition(int position){
        return showLoadingHeader ? position == 1 : position == 0;
    }
}
