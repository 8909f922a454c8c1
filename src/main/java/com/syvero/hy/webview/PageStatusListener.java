/*
 * Callbacks for results delivered to a page: resume, activity results, permission results and file
 * selection. HyWebView2 declares matching onActivityResult, onPermissionsResult and fileSelected
 * methods.
 */
package com.syvero.hy.webview;

import android.content.Intent;

/**
 * Intent : WebView相关回调
 */
public interface PageStatusListener {

    public void onResume();

    /**
     * 接收startActivityForResult的回调;
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onPermissionsResult(int requestCode, String[] permissions,int[] grantResults);

    public void onFileSelected(Intent intent);

}
