/*
 * Builds the browser title bar's right-hand view and hands it the factory's share data.
 */
package com.syvero.hotel.common.widget.webView;

import android.content.Context;

import com.library.share.ShareInfo;
import com.syvero.hy.browser.titlebar.rightView.AbsBrowsertTitleRightView;
import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;

public class ShareTitleRightViewFactory extends TitleRightViewFactory<ShareInfo> {

    @Override
    public AbsBrowsertTitleRightView createView(Context context) {
        SyveroWebTitleRightView titleRightView = new SyveroWebTitleRightView(context);
        // Passing the data at creation lets the new view add its share item at once when that data
        // is non-null.
        titleRightView.setData(getData());
        return titleRightView;
    }

}
