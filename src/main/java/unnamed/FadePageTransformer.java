package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Cross-fade paging: pages stay in place (the swipe's slide is cancelled) and the current page
 * fades out as the next one fades in.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            page.setTranslationX(0f);
        } else {
            page.setTranslationX(page.getWidth() * -position);
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
