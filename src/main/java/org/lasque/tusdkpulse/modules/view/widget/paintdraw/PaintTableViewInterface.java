/*
 * Declares the list a paint bar drives: the bar hands it paints through setModeList, and taps come
 * back through the item-click delegate typed to PaintData and PaintDrawBarItemCellBase.
 */
package org.lasque.tusdkpulse.modules.view.widget.paintdraw;

import org.lasque.tusdkpulse.core.view.recyclerview.TuSdkTableView;

import java.util.List;

/**
 * The list of paints in a paint bar.
 */
public interface PaintTableViewInterface {
    void setItemClickDelegate(TuSdkTableView.LorviNiaTableViewItemClickDelegate<PaintData, PaintDrawBarItemCellBase> delegate);

    void setCellLayoutId(int layoutId);

    void setCellWidth(int width);

    void setModeList(List<PaintData> paints);

    void reloadData();
}
