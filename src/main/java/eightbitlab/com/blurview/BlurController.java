/*
 * Extends BlurViewFacade with draw(Canvas) and two parameterless methods.
 */
package eightbitlab.com.blurview;

import android.graphics.Canvas;

interface BlurController extends BlurViewFacade {
    void b();

    void c();

    boolean draw(Canvas canvas);


}
