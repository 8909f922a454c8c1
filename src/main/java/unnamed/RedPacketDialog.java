/*
 * Builds an AlertDialog from a server popup's JSON. setPopupData stores the popup, then show reads
 * the "giftCards" object's tip, currency plus amount, desc and validity text into a message of one
 * line per field, skipping empty fields. The dialog's title and button text come from the popup's
 * "title" and "button.text". Tapping the button passes the message, or the title when the message
 * is empty, to the callback, and the dialog closes as AlertDialog buttons do by default.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvero.hotel.business.product.model.PopupsContent;

/**
 * The red-packet popup the server hands the booking screen when the guest is about to leave
 * (business point "redPacketCallBack"): its title, the red packet's tip and amount, and its button.
 * The button hands the red packet's text to the callback (the screen shows it) and closes the popup.
 */
public class RedPacketDialog {

    public interface Callback {
        void onReceiveLandlordRedPackets(String redPackets);
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final Callback callback;
    private PopupsContent.PopupDetailVo popup;

    public RedPacketDialog(Context context, FragmentManager fragmentManager, Callback callback) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
    }

    /**
     * Returns this so show can be chained straight after.
     */
    public RedPacketDialog setPopupData(PopupsContent.PopupDetailVo popup, long unitId) {
        this.popup = popup;
        return this;
    }

    public void show() {
        // Returns silently until a popup with a main object has been set, and also once the
        // fragment manager has saved its state; the dialog itself is shown through the context,
        // not the manager.
        if (popup == null || popup.popupMainVo == null || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        JsonObject main = popup.popupMainVo;
        JsonObject giftCards = object(main, "giftCards");
        StringBuilder message = new StringBuilder();
        appendLine(message, text(giftCards, "tip"));
        String amount = text(giftCards, "amount");
        if (!TextUtils.isEmpty(amount)) {
            String currency = text(giftCards, "currency");
            // A missing currency becomes "", so the line is just the amount: currency "¥" and
            // amount "20" give "¥20". No amount means no line at all, even when a currency is
            // present.
            appendLine(message, (currency == null ? "" : currency) + amount);
        }
        appendLine(message, text(giftCards, "desc"));
        appendLine(message, text(giftCards, "effectiveDateDesc"));
        // Falls back to the title when no gift card line was non-empty; if the title is empty too,
        // the button tap calls nothing.
        final String received = message.length() > 0 ? message.toString() : text(main, "title");
        String button = text(object(main, "button"), "text");
        new AlertDialog.Builder(context)
                .setTitle(text(main, "title"))
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(button) ? "知道了" : button, (dialog, which) -> {
                    if (callback != null && !TextUtils.isEmpty(received)) {
                        callback.onReceiveLandlordRedPackets(received);
                    }
                })
                .show();
    }

    /**
     * Adds '\n' only between non-empty lines, so skipped fields leave no blank lines: "a", null,
     * "b" give "a\nb".
     */
    private static void appendLine(StringBuilder builder, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
    }

    /**
     * Returns null for a null parent, a missing field or a non-object value, so a missing level of
     * nesting never throws.
     */
    private static JsonObject object(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Also returns null for objects, arrays and JSON null, since none of these is a primitive; a
     * number comes back as its string form, e.g. 20 gives "20".
     */
    private static String text(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
