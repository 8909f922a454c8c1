package unnamed;

import android.content.Context;

import com.syvero.base.widget.ToastMaker;

/** The app's toast under another name: see {@link ToastMaker}. */
public class MessageToast extends ToastMaker {

    public MessageToast(Context context, CharSequence text, int duration) {
        super(context, text, duration);
    }

    public static MessageToast makeText(Context context, CharSequence text, int duration) {
        return new MessageToast(context, text, duration);
    }
}
