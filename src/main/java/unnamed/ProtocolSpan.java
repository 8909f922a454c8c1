package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.R;

/**
 * A protocol link in a login screen's text: type 1 opens the service agreement, type 2 the
 * privacy policy, in the app's browser.
 */
public class ProtocolSpan extends ClickableSpan {

    private final int type;
    private final Context context;

    public ProtocolSpan(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        String url = context.getResources().getString(type == 1 ? R.string.url_service : R.string.url_privacy);
        String title = type == 1 ? "服务协议" : "隐私政策";
        BrowserOpener.createBuilder(context).setType(1).setTitle(title).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
