package org.lasque.tusdkpulse.core.view.recyclerview;

import android.view.View;

/**
 * The SDK's list views: what a list tells when an item is tapped.
 */
public final class TuSdkTableView {
    private TuSdkTableView() {
    }

    public interface LorviNiaTableViewItemClickDelegate<T, V extends View> {
        void onTableViewItemClick(T itemData, V itemView, int position);
    }
}
