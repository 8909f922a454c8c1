/*
 * Scales and fades ViewPager pages by their offset from the centre.
 */
package ctrip.base.ui.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages shrink and fade as they move off the centre of the pager. */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page away are hidden.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        // Scale stops at 0.85 once the offset reaches 0.15.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = page.getHeight() * (1 - scale) / 2;
        float horzMargin = page.getWidth() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha runs from 0.5 at scale 0.85 to 1 at scale 1; position 0.1 gives scale 0.9 and
        // alpha about 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
