package org.lasque.tusdkpulse.modules.view.widget.paintdraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The paint bar: a list of paints (brush codes added with addBrushGroup) of which one is selected.
 * After inflation it loads its views (loadView) and then its paints (viewDidLoad).
 */
public abstract class PaintBarViewBase extends RelativeLayout {
    private final List<PaintData> paints = new ArrayList<>();
    private PaintDrawBarItemCellBase selectedCell;
    private PaintData selectedPaint;

    public PaintBarViewBase(Context context) {
        super(context);
    }

    public PaintBarViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintBarViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadView();
        viewDidLoad();
    }

    public abstract <T extends View & PaintTableViewInterface> T getTableView();

    public abstract void notifySelectedPaint(PaintData data);

    public abstract void refreshPaintDatas();

    public View getViewById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected boolean equalViewIds(View a, View b) {
        return a != null && b != null && a.getId() == b.getId();
    }

    public void loadView() {
    }

    public void viewDidLoad() {
        loadPaints();
    }

    public List<PaintData> getPaints() {
        return paints;
    }

    public PaintData getSelectedPaint() {
        return selectedPaint;
    }

    /** Adds a paint for each brush code. */
    public void addBrushGroup(List<String> brushCodes) {
        if (brushCodes == null) {
            return;
        }
        for (String code : brushCodes) {
            paints.add(new PaintData(code));
        }
        loadPaints();
    }

    /** Hands the paints to the list and shows them. */
    public void loadPaints() {
        PaintTableViewInterface table = getTableView();
        if (table != null) {
            table.setModeList(paints);
        }
        refreshPaintDatas();
    }

    /** Makes cell (showing data, at position) the selected one. */
    protected void selectPaint(PaintData data, PaintDrawBarItemCellBase cell, int position) {
        if (selectedCell != null && selectedCell != cell) {
            selectedCell.onCellDeselected();
        }
        selectedCell = cell;
        selectedPaint = data;
        if (cell != null) {
            cell.onCellSelected(position);
        }
    }
}
