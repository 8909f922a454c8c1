package unnamed;

import android.content.DialogInterface;

/** The search result screen, as its presenter drives it. */
public interface SearchResultView {

    /** Whether the list keeps room for the hot-filter header (forced when told). */
    void resetListHeader(boolean forceVisible);

    void showOrHideLoadingView(boolean show);

    void showProgress(boolean cancelable, DialogInterface.OnCancelListener cancelListener);

    void dismissProgress();

    /** Told the red packet amount found at a refresh (0: none). */
    void requestHaveRedPacketWhenRefresh(int redPacketAmount);
}
