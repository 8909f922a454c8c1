/*
 * Implements TextWatcher with three empty callbacks. When the static $flashChange hook is set,
 * each callback hands itself and its arguments to that hook's _access$dispatch under its method
 * key string and returns. Otherwise it does nothing, leaving subclasses to override only the
 * callbacks they need.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvero.flash.core.runtime.FlashChange;

public class TextChangeWatcher implements TextWatcher {

    /**
     * Shared by all instances; while it is non-null, every callback is forwarded to it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4892316091651436993L;

    public void afterTextChanged(Editable editable) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
            return;
        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if ($flashChange != null) {
            // The int arguments are boxed because dispatch takes object arguments.
            $flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, text, new Integer(start), new Integer(count), new Integer(after));
            return;
        }

    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, text, new Integer(start), new Integer(before), new Integer(count));
            return;
        }

    }

}
