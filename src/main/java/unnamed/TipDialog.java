package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A message dialog: either a plain tip with one button that closes it, or, from the Builder, a
 * titled question with a left and a right button reported to an {@link OnButtonClickListener}.
 */
public class TipDialog extends AlertDialog {

    public interface OnButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /** A tip showing text, closed by its only button. */
    public TipDialog(Context context, String text) {
        super(context);
        setMessage(text);
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }

    private TipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private OnButtonClickListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TipDialog build(Context context) {
            TipDialog dialog = new TipDialog(context);
            // An empty title leaves the dialog without a title bar.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            dialog.setButton(BUTTON_NEGATIVE, leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });
            dialog.setButton(BUTTON_POSITIVE, rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });
            return dialog;
        }
    }
}
