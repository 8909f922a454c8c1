/*
 * A guide is built with with, newGuide, addPage and setAlwaysShow, and then shown with show. show
 * records the label in PreferenceUtil and then adds a full-screen GuideLayer to the activity's
 * decor view. The layer paints a dim fill, erases each highlight with a CLEAR paint, holds the
 * current page's guide view as its child, and moves on with each tap until it removes itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.syvero.widget.guideview.model.GuidePage;
import com.syvero.widget.guideview.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over a fragment's screen: pages, each dimming the screen except its highlighted views
 * and showing its explaining view; a tap moves to the next page and closes after the last. A
 * guide is shown once per label unless setAlwaysShow(true).
 */
public class GuideHelper {
    private static final String PREF_TYPE = "guide_helper";

    private final Fragment fragment;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;

    private GuideHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static GuideHelper with(Fragment fragment) {
        return new GuideHelper(fragment);
    }

    public GuideHelper newGuide(String label) {
        this.label = label;
        return this;
    }

    public GuideHelper addPage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public GuideHelper setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public void show() {
        Activity activity = fragment.getActivity();
        // With no activity or no pages, nothing is shown and the label stays unrecorded.
        if (activity == null || pages.isEmpty()) {
            return;
        }
        if (!alwaysShow && PreferenceUtil.getBoolean(PREF_TYPE, label, false)) {
            return;
        }
        // The label is recorded when the guide appears, not when its last page is tapped.
        PreferenceUtil.putBoolean(PREF_TYPE, label, true);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideLayer layer = new GuideLayer(activity, decor);
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.showPage(0);
    }

    /** The dimmed layer with the current page's highlights cut out and its guide view on top. */
    private class GuideLayer extends FrameLayout {
        private final ViewGroup decor;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int index;

        GuideLayer(Context context, ViewGroup decor) {
            super(context);
            this.decor = decor;
            // A FrameLayout skips onDraw by default; this turns it on so the dimming is painted.
            setWillNotDraw(false);
            // The software layer gives the CLEAR paint an offscreen buffer to erase, so the
            // cut-outs show the views beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the layer advances. Past the last page, showPage takes the
                    // layer off the decor view.
                    showPage(index + 1);
                }
            });
        }

        void showPage(int page) {
            removeAllViews();
            if (page >= pages.size()) {
                decor.removeView(this);
                return;
            }
            index = page;
            View guideView = pages.get(page).getGuideView();
            if (guideView != null) {
                // A guide view still attached elsewhere is detached first, because a view can have
                // only one parent.
                if (guideView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) guideView.getParent()).removeView(guideView);
                }
                addView(guideView);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Alpha 0xB2 is 178 of 255, about 70% black.
            canvas.drawColor(Color.argb(0xB2, 0, 0, 0));
            int[] origin = new int[2];
            // Highlight rects are shifted by the layer's own window position: with the layer at
            // (0, 50), a view at (100, 300) gets its corner at (100, 250).
            getLocationInWindow(origin);
            for (HighLight highLight : pages.get(index).getHighLights()) {
                if (highLight.view == null) {
                    continue;
                }
                int[] at = new int[2];
                highLight.view.getLocationInWindow(at);
                Rect rect = new Rect(at[0] - origin[0], at[1] - origin[1],
                        at[0] - origin[0] + highLight.view.getWidth(), at[1] - origin[1] + highLight.view.getHeight());
                // A circle is centred on the rect with half its longer side as the radius, so an
                // 80×40 view gets radius 40.
                if (highLight.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(),
                            Math.max(rect.width(), rect.height()) / 2f, clearPaint);
                } else {
                    canvas.drawRect(rect, clearPaint);
                }
            }
        }
    }
}
