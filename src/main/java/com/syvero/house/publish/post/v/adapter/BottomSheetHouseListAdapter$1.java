package com.syvero.house.publish.post.v.adapter;

import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

public class BottomSheetHouseListAdapter$1 implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3814388648867546201L;
    public final BottomSheetHouseListAdapter adapter;
    /**
     * Position captured when the row was bound, not re-read at click time.
     */
    public final int val$position;

    public BottomSheetHouseListAdapter$1(BottomSheetHouseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.val$position = position;
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The dispatcher is notified before the item listener runs.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The item listener is optional; clicks are ignored while none is set.
        if (this.adapter.mHouseListItemClickListener != null) {
            this.adapter.mHouseListItemClickListener.onItemClick(this.val$position);
        }
    }
}
