package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.syvero.hotel.business.pay.PayByChinaPayment;

/** The header back button of the card-payment page: steps back in the page's history, or closes the screen. */
public class HeaderBackListener implements View.OnClickListener {

    private final PayByChinaPayment activity;

    public HeaderBackListener(PayByChinaPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView webView = PayByChinaPayment.getWebView(activity);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
