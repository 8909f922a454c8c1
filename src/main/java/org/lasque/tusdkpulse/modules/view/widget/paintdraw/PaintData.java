package org.lasque.tusdkpulse.modules.view.widget.paintdraw;

/**
 * One paint of the paint bar: its data (a colour as Integer, or a brush code).
 */
public class PaintData {
    private final Object data;

    public PaintData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
