package eightbitlab.com.blurview;

import android.graphics.Canvas;

/**
 * Implementations must also provide every BlurViewFacade setter, because this interface extends
 * it.
 */
interface b_2 extends BlurViewFacade {
    void b();

    void c();

    boolean a(Canvas canvas);


}
