package org.lasque.tusdkpulse.modules.view.widget.smudge;

/**
 * The brush sizes and their names in resource names (lsq_brush_size_small, ...).
 */
public final class BrushSize {
    public enum SizeType { SmallBrush, MediumBrush, LargeBrush }

    private BrushSize() {
    }

    public static String nameForSize(SizeType size) {
        switch (size) {
            case SmallBrush: return "small";
            case LargeBrush: return "large";
            default: return "medium";
        }
    }
}
