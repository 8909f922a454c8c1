/*
 * Lists recent contacts in a RecyclerView and always adds one footer row after the last contact.
 * The footer row reuses one RelativeLayout container made by initViews, which shows either the
 * loading view or the end view; showLoadingView and showEndView swap the container's child.
 * initViews therefore has to run before the footer row is created or a footer is shown. The
 * contacts list is kept by reference, so the caller's list and the adapter share data.
 * scheduleRefresh posts a deferred notifyDataSetChanged through the given Handler and merges
 * repeated requests into one.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.messagemodule.im.ui.vh.RecentContactsVHBase;
import com.syvero.messagemodule.im.ui.vh.RecentContactsVHNew;

import java.util.List;

import app.message.RecentContactWrapper;

public class RecentContactsAdapterNew extends RecyclerView.Adapter {
    public transient static volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5191080457837093780L;

    private boolean isCustomer;
    private List<RecentContactWrapper> contacts;
    private RecentContactsFragment.ContactListener listener;
    private Handler handler;
    private RelativeLayout containerLayout;
    private View loadingView;
    private View endView;

    /**
     * Runs on the Handler's thread. It is one shared instance so scheduleRefresh can cancel a
     * pending run by identity.
     */
    private Runnable notifyRunnable = new Runnable() {
        public transient static volatile FlashChange $flashChange;

        public static final long serialVersionUID = -566864237337035882L;

        @Override
        public void run() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("run.()V", this);
                return;
            }

            notifyDataSetChanged();
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
            return;
        }

        // Every holder this adapter creates is a RecentContactsVHBase, so the cast holds for both
        // row types.
        bindViewHolder((RecentContactsVHBase) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
        }

        return createContactViewHolder(parent, viewType);
    }

    public RecentContactsAdapterNew(boolean isCustomer, List<RecentContactWrapper> contacts, RecentContactsFragment.ContactListener listener, Handler handler) {
        this.isCustomer = isCustomer;
        // The list is stored as passed, so later changes made by the caller show up after the next
        // notify.
        this.contacts = contacts;
        this.listener = listener;
        this.handler = handler;
    }

    public void initViews(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        // The footer views are inflated without a parent; showFooter later gives them layout
        // params when it adds them.
        loadingView = LayoutInflater.from(context).inflate(R.layout.im_list_loading, null);
        endView = LayoutInflater.from(context).inflate(R.layout.im_list_end, null);
        containerLayout = new RelativeLayout(context);
    }

    // 联系人Item的类型
    private static final int TYPE_NEW_RECENT_CONTACT_ITEM = 100000;
    // 底部的Loading和End
    private static final int TYPE_FOOTER = 100001;

    public RecentContactsVHBase createContactViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecentContactsVHBase) change._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/messagemodule/im/ui/vh/RecentContactsVHBase;", this, parent, new Integer(viewType));
        }

        if (viewType == TYPE_NEW_RECENT_CONTACT_ITEM) {
            // The item layout depends on isCustomer, and the same flag goes to the holder.
            View view = isCustomer ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact_custmer_item, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.im_recent_contact_item, parent, false);
            return new RecentContactsVHNew(isCustomer, view, listener, this);
        }

        // Any other view type gets the footer holder built on the shared container. A second
        // footer holder would share that container with the first.
        return new RecentContactsVHBase(containerLayout);
    }

    @Override
    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }

        // With 3 contacts the count is 4, so position 3 is the footer and positions 0 to 2 are
        // contacts.
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NEW_RECENT_CONTACT_ITEM;
    }

    private boolean isFooterPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(I)Z", this, new Integer(position));
        }

        // Only the last row is the footer; with an empty list it is the single row.
        return position >= getItemCount() - 1;
    }

    public void bindViewHolder(RecentContactsVHBase holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/vh/RecentContactsVHBase;I)V", this, holder, new Integer(position));
            return;
        }

        // Only contact holders are bound; the footer holder is skipped, so contacts.get is never
        // called with the footer position.
        if (holder instanceof RecentContactsVHNew) {
            ((RecentContactsVHNew) holder).update(contacts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }

        // One extra row for the footer.
        return contacts.size() + 1;
    }

    /**
     * 从列表中移除某联系人
     */
    public void removeContact(RecentContactWrapper contact) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lchy;)V", this, contact);
            return;
        }

        // Removes only the first equal entry from the shared list and rebinds all rows.
        contacts.remove(contact);
        notifyDataSetChanged();
    }

    /**
     * 方法描述：安排一个刷新，延时200ms
     */
    public void scheduleRefresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // Cancelling the pending run first means calls within 200 ms collapse into one notify, and
        // each call restarts the delay.
        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, 200);
    }

    public void showEndView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        showFooter(endView);
    }

    public void showLoadingView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        showFooter(loadingView);
    }

    private void showFooter(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }

        // A null view, as before initViews has run, leaves the current footer in place.
        if (view == null) {
            return;
        }

        // Clearing first keeps at most one footer view in the container, so switching between
        // loading and end replaces it instead of stacking them.
        containerLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLayout.addView(view, layoutParams);
    }
}
