package unnamed;

import com.syvero.project.modle.config.StoreHomeInfo;

/** Receives a tap on a cell of the store-home menu grid (ProfileMenuFragment). */
public interface OnMenuItemClickListener {
    void onMenuItemClick(StoreHomeInfo.StoreHomeItem item);
}
