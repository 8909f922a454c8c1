package unnamed;

import android.text.InputType;
import android.widget.EditText;

/** Keyboard types of the form inputs. */
public class InputTypeUtils {

    /** Digits only (bank account numbers). */
    public static void setNumberInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
