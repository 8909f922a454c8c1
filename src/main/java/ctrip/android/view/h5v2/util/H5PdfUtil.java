package ctrip.android.view.h5v2.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.android.view.h5v2.view.H5Fragment;

/**
 * PDF pages: the WebView can't show a PDF itself, so a PDF URL is opened in the packaged PDF.js
 * viewer (assets/pdfjs) with the document's URL as its file parameter.
 */
public class H5PdfUtil {
    public static final String PDF_VIEWER = "file:///android_asset/pdfjs/web/viewer.html";

    /** The viewer URL for pdfUrl, or pdfUrl itself when wrapping is turned off. */
    public static String genPDFRequestUrl(String pdfUrl) {
        if (TextUtils.isEmpty(pdfUrl) || !H5MobileConfig.isOpenPDFWrap()) {
            return pdfUrl;
        }
        return PDF_VIEWER + "?file=" + Uri.encode(pdfUrl);
    }

    /** Fits the document to the page width. */
    public static void autoScalePdf(WebView webView) {
        if (webView != null) {
            webView.evaluateJavascript("try{PDFViewerApplication.pdfViewer.currentScaleValue='page-width';}catch(e){}", null);
        }
    }

    /** After the viewer page finished: when the viewer did not start, the page shows its load-failed view. */
    public static void alertPDFPageError(WebView webView, String url, final WeakReference<H5Fragment> fragmentRef) {
        if (webView == null || url == null || !url.startsWith(PDF_VIEWER)) {
            return;
        }
        webView.evaluateJavascript("(typeof PDFViewerApplication != 'undefined')", new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                H5Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
                if (fragment != null && !"true".equals(value)) {
                    fragment.showLoadFailViewWithCode(-1);
                }
            }
        });
    }
}
