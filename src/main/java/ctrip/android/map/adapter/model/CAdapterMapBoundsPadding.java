/*
 * A plain mutable bean with one padding value per edge. Each getter returns what its setter last
 * stored, and an edge that was never set reads 0.0.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/** The padding (dp) kept around coordinates the camera is fitted to. */
@ProguardKeep
public class CAdapterMapBoundsPadding {

    /**
     * The edges are independent. Nothing here rejects negative values or checks them against the
     * size of the map view.
     */
    private double left;
    private double top;
    private double right;
    private double bottom;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getRight() {
        return right;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public double getBottom() {
        return bottom;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }
}
