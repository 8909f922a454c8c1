/*
 * Callback that is given a non-null Toast through onToast.
 */
package app.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface ToastListener {
    void onToast(@NonNull Toast toast);
}
