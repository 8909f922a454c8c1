/*
 * Intercepts each link the WebView would follow: the page loads in the same view, or nothing loads
 * once the payment screen is finishing.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.hotel.business.pay.PayByChinaPayment;

/** Keeps the card-payment pages inside the payment screen's WebView. */
public class PayWebViewClient extends WebViewClient {

    private final PayByChinaPayment activity;

    public PayWebViewClient(PayByChinaPayment activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true still cancels the navigation, so a closing screen opens nothing.
        if (activity.isFinishing()) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
