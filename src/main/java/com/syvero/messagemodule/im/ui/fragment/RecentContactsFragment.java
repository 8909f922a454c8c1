package com.syvero.messagemodule.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.JsonUtils2;
import com.syvero.messagemodule.im.model.ChatItemVo;
import com.syvero.messagemodule.im.model.ChatListVo;
import com.syvero.messagemodule.im.observer.UnreadCountManager;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.messagemodule.im.syvero.SyveRoRecentContact;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.messagemodule.im.ui.adapter.RecentContactsAdapterNew;

import app.message.RecentContactWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the message tab: pages of conversations from the chat server, newest
 * first, loaded page by page as the host asks (refresh, loadMore, reset).
 */
public class RecentContactsFragment extends Fragment {
    private static final int PAGE_SIZE = 20;

    /** True while the message tab is the one shown; notifications for chats are skipped then. */
    public static boolean isInForeground;

    private final List<RecentContactWrapper> contacts = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecentContactsAdapterNew adapter;
    private int pageIndex = 1;
    private boolean loading;
    private boolean ended;
    private int generation;

    /** Row clicks of the conversation list. */
    public interface ItemHandleListener {
        void onItemClick(RecentContactWrapper contact);

        void onItemLongClick(RecentContactWrapper contact);
    }

    /** What the list's adapter hands its rows: the row clicks. */
    public interface ContactListener extends ItemHandleListener {
    }

    private final ContactListener contactListener = new ContactListener() {
        @Override
        public void onItemClick(RecentContactWrapper contact) {
            // Opens the chat of the row: the contact, its conversation, hotel, unit and user type, the keys MessageActivity reads.
            Intent intent = new Intent(getContext(), MessageActivity.class);
            intent.putExtra("EXTRA_ACCOUNT", contact.getContactId());
            intent.putExtra("EXTRA_CONVERSATION_ID", contact.getConversationId());
            intent.putExtra("EXTRA_HOTEL_ID", contact.getHotelId());
            intent.putExtra("EXTRA_UNIT_ID", contact.getUnitId());
            intent.putExtra("EXTRA_USER_TYPE", contact.getTargetUser2().userType);
            startActivity(intent);
        }

        @Override
        public void onItemLongClick(RecentContactWrapper contact) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecentContactsAdapterNew(isCustomer(), contacts, contactListener, handler);
        adapter.initViews(inflater.getContext());
        list.setAdapter(adapter);
        refresh();
        return list;
    }

    private boolean isCustomer() {
        return getArguments() != null && getArguments().getBoolean("is_customer_side");
    }

    /** Reloads from the first page. */
    public void refresh() {
        reset(true);
    }

    /** Forgets the loaded pages; with reload the first page is fetched again. */
    public void reset(boolean reload) {
        pageIndex = 1;
        ended = false;
        generation++;
        loading = false;
        contacts.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (reload) {
            loadMore();
        }
    }

    /** Fetches the next page unless one is on its way or the last page was reached. */
    public void loadMore() {
        if (loading || ended || getContext() == null) {
            return;
        }
        loading = true;
        if (adapter != null) {
            adapter.showLoadingView();
        }
        final int request = generation;
        ChatApi.loadConversations(getContext(), new ResultCallback<ChatListVo>() {
            @Override
            public void onResult(int code, ChatListVo data, Throwable error) {
                if (request != generation) {
                    return;
                }
                loading = false;
                List<ChatItemVo> page = code == 200 && data != null ? data.list : null;
                if (page != null) {
                    for (ChatItemVo item : page) {
                        // The row type is the chat item read as a recent contact.
                        SyveRoRecentContact contact = JsonUtils2.getGson().fromJson(JsonUtils2.getGson().toJson(item), SyveRoRecentContact.class);
                        UnreadCountManager.getInstance().setUnreadCount(contact.getConversationId(), isCustomer(), contact.getUnreadCount());
                        contacts.add(RecentContactWrapper.of(contact));
                    }
                    pageIndex++;
                }
                if (page == null || page.size() < PAGE_SIZE) {
                    ended = true;
                    if (adapter != null) {
                        adapter.showEndView();
                    }
                }
                if (adapter != null) {
                    adapter.scheduleRefresh();
                }
            }
        }, pageIndex, PAGE_SIZE);
    }
}
