package com.syvero.messagemodule.im.ui.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the conversation list: a conversation (RecentContactsVHNew) or the list's footer. */
public class RecentContactsVHBase extends RecyclerView.ViewHolder {
    public RecentContactsVHBase(View itemView) {
        super(itemView);
    }
}
