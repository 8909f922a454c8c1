/*
 * A DraweeView whose GenericDraweeHierarchy is either passed in directly or built from XML
 * attributes by GenericDraweeHierarchyInflater. Each constructor that takes no hierarchy inflates
 * one, applying the builder's desired aspect ratio before setting the hierarchy.
 */
package ctrip.business.imageloader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.DraweeView;

public class CtripGenericDraweeView extends DraweeView<GenericDraweeHierarchy> {

    /**
     * The hierarchy is used as given; no attributes are read, and the aspect ratio is not set
     * here.
     */
    public CtripGenericDraweeView(
            Context context,
            GenericDraweeHierarchy hierarchy) {
        super(context);
        setHierarchy(hierarchy);
    }

    public CtripGenericDraweeView(Context context) {
        super(context);
        // With null attrs, the builder holds only the library defaults.
        inflateHierarchy(context, null);
    }

    /**
     * Passes attrs, so XML hierarchy attributes are read here, as in the
     * three and four argument constructors.
     */
    public CtripGenericDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateHierarchy(context, attrs);
    }

    public CtripGenericDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateHierarchy(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CtripGenericDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        inflateHierarchy(context, attrs);
    }

    /**
     * Runs from the constructors right after super returns, so an override here runs before any
     * subclass fields are initialized.
     */
    protected void inflateHierarchy(
            Context context,
            AttributeSet attrs) {
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater
                .inflateBuilder(context, attrs);
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());
    }
}
