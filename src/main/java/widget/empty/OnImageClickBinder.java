/*
 * Contract for routing image taps to a caller-supplied click listener.
 */
package widget.empty;

import android.view.View;

public interface OnImageClickBinder {
    void setImageClickListener(View.OnClickListener listener);
}
