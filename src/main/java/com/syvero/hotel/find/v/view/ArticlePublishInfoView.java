/*
 * Shows an article's publish line: the constructor inflates the layout once, and bindPublishInfo
 * sets its single text view.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import unnamed.StringUtils2;

public class ArticlePublishInfoView extends TrackableView {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1206865243093295558L;
    private Context context;
    private TextView dateView;

    public ArticlePublishInfoView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_find_article_publish_info_view, null);
        dateView = (TextView) rootView.findViewById(R.id.article_publish_date_text);
    }

    /**
     * Prefixes the date with 发布于 and appends a bar and the location only when ipLocation is
     * non-empty. Html.fromHtml turns the character references around the bar into spacing.
     */
    public void bindPublishInfo(String date, String ipLocation) {


        String text = "发布于" + date;
        String ip = "";
        if (StringUtils2.isNotEmpty(ipLocation)){
            ip = "&#8194;|&#8197;" + ipLocation;
        }
        dateView.setText(Html.fromHtml(text + ip));
    }
}
