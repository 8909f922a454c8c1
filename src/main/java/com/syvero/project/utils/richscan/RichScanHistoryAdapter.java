/*
 * Shows a list of scan-history entries in a RecyclerView, one inflated row per model, with a name,
 * URL, type icon and shortened time stamp. Each public adapter method first reads the static
 * $flashChange; when it is set, the call and its arguments go to its _access$dispatch with a
 * method descriptor string, and the local body is skipped. Otherwise onCreateViewHolder delegates
 * to createHolder and onBindViewHolder to bindHolder. The list passed to the constructor is the
 * one read and cleared here.
 */
package com.syvero.project.utils.richscan;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;

import java.util.Date;
import java.util.List;

import app.util.DateUtils2;
import com.syvero.hotel.model.RichScanHistoryModel;
import unnamed.LogUtil;

public class RichScanHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Static, so one value redirects every instance; volatile so each call sees the latest value
     * when it reads it into a local.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3637320977189876005L;

    private Context context;
    private List<RichScanHistoryModel> items;
    private LayoutInflater inflater;

    /**
     * Looks up the four row views once when the row is created, so binding only sets their
     * contents.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 797881329438528129L;
        private ImageView imageView;
        private TextView nameView;
        private TextView urlView;
        private TextView timeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.richscan_history_item_image);
            nameView = itemView.findViewById(R.id.richscan_history_item_name_tv);
            urlView = itemView.findViewById(R.id.richscan_history_item_url_tv);
            timeView = itemView.findViewById(R.id.richscan_history_item_time_tv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
        } else {
            // The cast holds because createHolder only builds HistoryViewHolder rows.
            bindHolder((HistoryViewHolder) holder, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
        } else {
            return createHolder(parent, viewType);
        }
    }

    public RichScanHistoryAdapter(Context context, List<RichScanHistoryModel> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HistoryViewHolder) change._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/project/utils/richscan/RichScanHistoryAdapter$a;", this, parent, new Integer(viewType));
        } else {
            // Passing false inflates with the parent's layout params but leaves attaching the row
            // to the RecyclerView.
            return new HistoryViewHolder(inflater.inflate(R.layout.activity_richscan_history_item_layout, parent, false));
        }
    }

    public void bindHolder(HistoryViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/utils/richscan/RichScanHistoryAdapter$a;I)V", this, holder, new Integer(position));
        } else {
            // The item is final so the click listener created below can still use it after this
            // method returns.
            final RichScanHistoryModel item = items.get(position);
            holder.nameView.setText(item.getName());
            LogUtil.d("RichscanHistoryAdapter", item.getUrl());
            holder.urlView.setText(item.getUrl());
            // Type 1 gets the app icon; every other value, including 0, gets the web icon.
            if (item.getType() == 1) {
                holder.imageView.setImageResource(R.drawable.icon_richscan_app);
            } else {
                holder.imageView.setImageResource(R.drawable.icon_richscan_web);
            }
            // A null time or a missing space throws here; the exception is printed and the time
            // view keeps whatever text it had.
            try {
                Date dateToday = new Date();
                final String time = item.getTime();
                String sub;
                // Compares the stored time's prefix with the current date formatted in the same
                // year-month-day pattern.
                if (time.startsWith(DateUtils2.format(dateToday, "yyyy\u5e74MM\u6708dd\u65e5"))) {
                    // Keeps the text from the first space on, space included, behind a fixed
                    // label; for a first space at index 11, substring(11) drops the 11-character
                    // date part.
                    sub = "\u4eca\u5929" + time.substring(time.indexOf(" "), time.length());
                } else {
                    // Drops everything up to and including the first separator after the year; if
                    // that separator is missing, indexOf gives -1, so the whole string is kept.
                    sub = time.substring(time.indexOf("\u5e74") + 1, time.length());
                }
                holder.timeView.setText(sub);
            } catch (Exception e){
                e.printStackTrace();
            }

            // Setting a new listener on each bind replaces the one left from the row's previous
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7582309112844665890L;

                @Override
                public void onClick(View v) {
                    FlashChange clickChange = $flashChange;
                    if (clickChange != null) {
                        clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // Passes the listener, the view and a descriptor naming
                    // OnClickListener.onClick to the dispatcher before using the item's URL.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    Uri.parse(item.getUrl());
                }

            });
        }
    }

    /** The history was cleared: the adapter's list is emptied too. */
    public void notifyDataCleared() {
        // The null check lets the call go through even when the adapter was built with no list.
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        } else {
            // Reads the size live, so after notifyDataCleared this returns 0.
            return items.size();
        }
    }
}
