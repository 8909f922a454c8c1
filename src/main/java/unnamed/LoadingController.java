/*
 * register must be called once the page controller has its web view. Both bridge handlers and
 * onPageStarted share one dialog that is made lazily, so repeated showLoading calls reuse it and
 * hiding is a no-op when nothing is showing.
 */
package unnamed;

import android.app.ProgressDialog;

/**
 * The loading spinner a web page asks for through the bridge ("showLoading" / "hideLoading"); a
 * new page closes the spinner the previous page left open.
 */
public class LoadingController {
    private final WebPageController pageController;
    private ProgressDialog loadingDialog;

    public LoadingController(WebPageController pageController) {
        this.pageController = pageController;
    }

    public void register() {
        pageController.getWebView().registerHandler("showLoading", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                // Made on the first request only and kept for the controller's lifetime.
                if (loadingDialog == null) {
                    loadingDialog = DialogHelper.createLoadingDialog(pageController.getActivity(), true, null);
                }
                // The show is skipped on a finishing activity, but the dialog stays made for later
                // requests.
                if (!pageController.getActivity().isFinishing()) {
                    loadingDialog.show();
                }
            }
        });
        pageController.getWebView().registerHandler("hideLoading", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                hide();
            }
        });
    }

    public void onPageStarted() {
        hide();
    }

    private void hide() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
