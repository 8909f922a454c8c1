package org.lasque.tusdkpulse.modules.view.widget.paintdraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * One cell of the paint bar: holds its model, finds its views by resource name, and is told when it is
 * selected or deselected.
 */
public class PaintDrawBarItemCellBase extends RelativeLayout {
    private Object model;
    private boolean selectedCell;

    public PaintDrawBarItemCellBase(Context context) {
        super(context);
    }

    public PaintDrawBarItemCellBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintDrawBarItemCellBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadView();
    }

    public View getViewById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public Object getModel() {
        return model;
    }

    /** Sets the model and binds it to the views. */
    public void setModel(Object model) {
        this.model = model;
        bindModel();
    }

    public void bindModel() {
    }

    public void loadView() {
    }

    public boolean isCellSelected() {
        return selectedCell;
    }

    public void onCellSelected(int position) {
        selectedCell = true;
    }

    public void onCellDeselected() {
        selectedCell = false;
    }
}
