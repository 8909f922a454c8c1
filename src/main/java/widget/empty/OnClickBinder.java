/*
 * Contract for attaching a general click listener to the implementing component.
 */
package widget.empty;

import android.view.View;

public interface OnClickBinder {
    void setOnClickListener(View.OnClickListener listener);
}
