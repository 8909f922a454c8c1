package com.syvero.house.publish.post.v.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class HouseImageGuideDialog extends BaseDialogFragment {

    /**
     * Methods that read this field hand their call to the object it holds when it is non-null.
     * They pass a string naming the method and its JVM signature, and return that object's result
     * instead of running their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 360614121785745375L;

    /**
     * Assigned only in onCreateView, so it is still null if the dialog is dismissed before its
     * view exists; onDismiss checks for that.
     */
    private WebView webView;
    private String url;

    private GuideListener listener;

    /**
     * Only stores its arguments; nothing loads until onCreateView. listener may be null, because
     * every callback site checks it.
     */
    public HouseImageGuideDialog(String htmlUrl, GuideListener listener) {
        url = htmlUrl;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
            return;
        }

        // The listener hears onGuideClosed on every dismissal, including those started by the
        // close icon or a link tap, so those paths deliver two callbacks in a row.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onGuideClosed();
        }

        if (webView != null) {
            webView.destroy();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }

        // Android needs window features requested before the dialog's content is set, so this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT, so the window spans the full width. The height is 463dp converted to
        // pixels.
        lp.width = -1;
        lp.height = ScreenUtils.dpToPx(463.0F);
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.SlideBottomDialogAnimation;
        window.setAttributes(lp);
        // A ColorDrawable built with no color is transparent, which hides the dialog's default
        // background around the layout.
        window.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.house_dialog_image_guide, container);
        view.findViewById(R.id.iv_favorable_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8150133718708833886L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // onCloseClicked fires before dismiss(), so the listener sees it ahead of
                // onGuideClosed.
                if (listener != null) {
                    listener.onCloseClicked();
                }
                dismiss();
            }
        });
        webView = view.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4354403075222127671L;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z",
                            this, view, request);
                }

                String url = request.getUrl().toString();
                if (StringUtils2.isNotEmpty(url) && url.startsWith("syvero://pictureguide")) {
                    try {
                        URL httpURL = new URL(url.replace("syvero", "https"));
                        String query = httpURL.getQuery();
                        Map<String, String> params = parseQuery(query);
                        if (params.containsKey("enumPictureCategory")) {
                            String enumPictureCategory = params.get("enumPictureCategory");
                            if (listener != null) {
                                listener.onPictureCategorySelected(Integer.parseInt(enumPictureCategory));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    BrowserOpener.createBuilder(getContext())
                            .openUrl(url);
                }
                // Returning true stops the WebView from loading the tapped address itself, whether
                // the link was handled here or sent to the browser.
                dismiss();
                return true;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        return view;
    }

    /**
     * Splits on '&' and splits each pair at its first '=', URL-decoding both sides as UTF-8. For
     * example, "a=1&b=x%20y" gives {a=1, b=x y}, and "k=v=w" gives key k with value v=w. A
     * repeated key keeps its last value. A null query, or a pair with no '=', throws.
     */
    public static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("parseQuery.(Ljava/lang/String;)Ljava/util/Map;", query);
        }

        Map<String, String> query_pairs = new HashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * Runs BaseDialogFragment's onCreate directly, skipping this class's override and its
     * $flashChange check.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * onCloseClicked comes only from the close icon, and onPictureCategorySelected only from a
     * pictureguide link with a parseable category. onGuideClosed follows from onDismiss.
     */
    public interface GuideListener {
        void onCloseClicked();

        void onGuideClosed();

        void onPictureCategorySelected(int pictureCategoryCode);
    }
}
