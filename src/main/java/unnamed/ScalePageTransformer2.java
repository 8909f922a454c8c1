package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages next to the current one are shrunk, down to minScale at one page away; the current page is full size. */
public class ScalePageTransformer2 implements ViewPager.PageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float minScale;

    public ScalePageTransformer2() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScalePageTransformer2(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
