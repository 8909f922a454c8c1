/*
 * Declares two interfaces with no shared state. NetView is what the owner of a request implements
 * to get page states, data with its position, toasts, confirmations, loading indicators and
 * UI-thread posting. Callback receives lifecycle, confirm and loading-dismiss events.
 */
package unnamed;

import com.library.project.m.net.model.NetRequest;

/** The page side of a request (NetView) and the page events a request follows (Callback). */
public interface NetContract {

    interface NetView<TI> {
        void onState(PageState state);

        void onState(PageState state, String message);

        void onData(TI data, int position);

        void showToast(int resId);

        void showToast(String text);

        void showToast(int resId, Object... args);

        void showConfirm(String message);

        void hideLoading();

        void showLoading(NetRequest request);

        void runOnUiThread(Runnable runnable);
    }

    interface Callback {
        void onStart();

        void onStop();

        void onDestroy(String hostName);

        void onConfirm(boolean confirmed);

        void onLoadingDismissed();
    }
}
