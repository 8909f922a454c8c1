/*
 * Contract for attaching one click listener to an implementer's button.
 */
package widget.empty;

import android.view.View;

public interface OnButtonClickBinder {
    void setButtonClickListener(View.OnClickListener listener);
}
