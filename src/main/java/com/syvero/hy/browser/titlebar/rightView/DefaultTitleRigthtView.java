/*
 * Default right-hand title control: it inflates a layout holding an image and a text title into
 * itself, sends button text to the title and gives one click listener to both views. Every
 * constructor ends in the three-argument one, so initView is called during construction, before
 * any setter can run. Unless it is forwarded, refreshTitleBarMenu leaves the view unchanged.
 */
package com.syvero.hy.browser.titlebar.rightView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.browser.R;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.webview.HyWebView2;

public class DefaultTitleRigthtView extends AbsBrowsertTitleRightView<Object> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8398257166486365605L;

    private ImageView rightImage;

    private TextView rightTitle;

    public DefaultTitleRigthtView(Context context) {
        // Chains with null attributes; the next constructor adds defStyleAttr 0.
        this(context, null);
    }

    public DefaultTitleRigthtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTitleRigthtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setBtnText and setBtnClickListener dereference the two fields that initView assigns, so
        // it has to run here.
        initView();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            // When the call is forwarded, the inflate and lookups below are skipped and the two
            // fields stay unassigned here.
            change._access$dispatch("a.()V", this);
            return;
        }
        // attachToRoot true adds the inflated children directly to this FrameLayout, which is why
        // the findViewById calls below on this view find them.
        LayoutInflater.from(getContext()).inflate(R.LayoutRes.browser_title_default_right_layout, this, true);
        rightImage = findViewById(R.IdRes2.header_btn_right);
        rightTitle = findViewById(R.IdRes2.head_right_title);

    }

    @Override
    public void setBtnText(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBtnText.(Ljava/lang/String;)V", this, text);
            return;
        }
        rightTitle.setText(text);
    }

    @Override
    public void setBtnClickListener(View.OnClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBtnClickListener.(Landroid/view/View$OnClickListener;)V", this, listener);
            return;
        }
        rightTitle.setOnClickListener(listener);
        // The same listener goes on the image and the text, so a tap on either triggers it;
        // passing null removes it from both.
        rightImage.setOnClickListener(listener);
    }

    @Override
    public void refreshTitleBarMenu(HyWebView2 webView, Object parame) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshTitleBarMenu.(Lcom/syvero/hy/webview/h;Ljava/lang/Object;)V", this, webView, parame);
            return;
        }

    }
}
