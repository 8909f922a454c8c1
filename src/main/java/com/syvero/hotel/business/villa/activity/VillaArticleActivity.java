/*
 * The request is built as Builder<String> with setDisablePeel(true), and onNetSuccess casts its
 * content to String. That string is then parsed a second time with RICH_TEXT_GSON into
 * GetVillaChannelArticleResponse before showArticle fills the three text views. Requests carry
 * this activity as their tag, and onDestroy cancels by that same tag.
 */
package com.syvero.hotel.business.villa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.villa.model.TextSectionModel;
import com.syvero.hotel.business.villa.model.VillaChannelArticleItem;
import com.syvero.hotel.common.net.request.GetVillaChannelArticleParams;
import com.syvero.hotel.common.net.response.GetVillaChannelArticleResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import unnamed.VillaMultiUnitPresenter;

/**
 * Screen for one villa channel article (opened by the old web page with the extra "articleId"): it loads the article
 * (GetVillaChannelArticle) and shows its title, introduction and text sections; a failed load shows the server's
 * message.
 */
public class VillaArticleActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mIntroductionTv;
    private TextView mContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_villa_article);
        mTitleTv = (TextView) findViewById(R.id.villa_article_title);
        mIntroductionTv = (TextView) findViewById(R.id.villa_article_introduction);
        mContentTv = (TextView) findViewById(R.id.villa_article_content);
        // A missing extra sends articleId 0 to the server.
        loadArticle(getIntent().getIntExtra("articleId", 0));
    }

    private void loadArticle(int articleId) {
        GetVillaChannelArticleParams params = new GetVillaChannelArticleParams();
        params.parameter.articleId = articleId;
        new RequestConfig.Builder<String>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetVillaChannelArticle))
                .setParams(params)
                .setResponseType(new TypeToken<GetVillaChannelArticleResponse>() {
                }.getType())
                .setDisablePeel(true)
                .setTag(this)
                .create(this, new NetCallback() {
                    // The callback receives the raw JSON text, which is why it is parsed here
                    // rather than by the request's response type.
                    @Override
                    public void onNetSuccess(Object json, Object tag) {
                        GetVillaChannelArticleResponse response = VillaMultiUnitPresenter.RICH_TEXT_GSON
                                .fromJson((String) json, GetVillaChannelArticleResponse.class);
                        // A null response or null content leaves the views as the layout set them,
                        // with no error shown.
                        VillaChannelArticleItem article = response == null ? null : response.getContent();
                        if (article != null) {
                            showArticle(article);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // The error goes into the content view; the server's message is used when
                        // it is non-empty, otherwise a fixed fallback text.
                        mContentTv.setText(StringUtils.isNotEmpty(error.errorMessage)
                                ? error.errorMessage : "网络错误，请稍后再试");
                    }
                });
    }

    /**
     * Copies the title and introduction, then renders the body as plain text.
     */
    private void showArticle(VillaChannelArticleItem article) {
        mTitleTv.setText(article.getTitle());
        mIntroductionTv.setText(article.getIntroduction());
        // Only Text-type sections are kept, each followed by a newline; other section types, such
        // as pictures, do not appear.
        mContentTv.setText(TextSectionModel.joinTexts(article.getRichTextContent()));
        // Made visible only on this success path; the error path sets the text without changing
        // visibility.
        mContentTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Cancels using the same tag the load request was given, before the activity is torn down.
        RequestConfig.cancelAll(this);
        super.onDestroy();
    }
}
