/*
 * Contract for a component that exposes its root view and toggles its visibility.
 */
package widget.empty;

import android.view.View;

public interface EmptyViewHost {
    View getView();

    void setHidden(boolean hidden);
}
