/*
 * Static helpers for the soft keyboard and EditText caret and input setup, each taking its context
 * or view from the caller.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static final long serialVersionUID = 5218230667085202052L;

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so that view decides which window's input is
        // hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Activity context, View view) {
        // The view is only null-checked and never otherwise used, because toggleSoftInput is not
        // tied to a window.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Shows the keyboard if it is hidden and hides it if it is shown, using forced-show
            // and hide-not-always flags.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        // Putting the selection at the text length puts the caret after the last character, so
        // "abc" puts it at index 3.
        editText.setSelection(editText.getText().length());
    }

    /** An input for an e-mail address: one line, with the e-mail keyboard. */
    public static void setupEmailInput(EditText editText) {
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
