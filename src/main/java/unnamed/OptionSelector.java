package unnamed;

import android.app.DialogFragment;

/** A dialog in which the user picks one option of a list; the pick goes to its listener. */
@SuppressWarnings("deprecation")
public abstract class OptionSelector extends DialogFragment {

    public interface OptionSelectListener<T> {
        void onSelected(T option);
    }
}
