package unnamed;

import android.app.Activity;
import android.widget.EditText;

/**
 * Moves the input focus for a form: into a field with the caret at its end and the soft keyboard
 * up, or away with the keyboard hidden.
 */
public class FocusHelper {

    public static void requestFocus(Activity activity, EditText field) {
        if (field == null) {
            return;
        }
        field.requestFocus();
        field.setSelection(field.getText() == null ? 0 : field.getText().length());
        KeyboardUtils.showSoftInput(activity, field);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
