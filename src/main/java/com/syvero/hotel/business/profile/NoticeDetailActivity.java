/*
 * Shows one notice's title, creation time and HTML body, which comes either as a serialized object
 * in the launching intent or from a network request by the notice id. onCreate binds the views,
 * reads the intent, and then renders at once or, if no object came and the user is logged in,
 * fetches the notice. The fetch callback stores the first returned notice in the shared field and
 * calls the same render method. RefreshForLogin repeats the fetch after a login when a positive id
 * was supplied. Links in the body are rewired so that tapping them opens the in-app browser.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DateUtils2;
import app.util.KeyboardUtils;
import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.net.request.GetNoticeParams;
import com.syvero.hotel.common.net.response.GetNoticeResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.NoticeNew;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tav.R;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseLoginRequiredActivity {
    private TextView topLeft;
    private TextView topCenter;
    private NoticeNew notice;
    private TextView noticeContent;
    private TextView noticeTime;
    private TextView noticeTitle;
    private ImageView noticeIcon;
    private String currentDate;
    private String lastDate;
    private ViewGroup mProgress;
    private int noticeId;

    /**
     * The order matters: init must bind the views before setView writes into them, and getData
     * must fill notice and noticeId before the branch that picks rendering or fetching.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        init();
        getData();
        if (notice != null) {
            setView();
        } else {
            if (SyveRoApplication.getInstance().isLogin()) {
                getNoticeInfoFromWeb();
            }
        }
    }

    private void init() {
        // The loading view is created first and hidden straight away, so setLoadingVisible has a
        // view to act on before any request starts.
        mProgress = KeyboardUtils.createLoadingView(this);
        setLoadingVisible(false);
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "");
        noticeContent = (TextView) findViewById(R.id.notice_content);
        // Without LinkMovementMethod, touches on the text are not passed to the ClickableSpans
        // that setView adds, so the links would not respond.
        noticeContent.setMovementMethod(LinkMovementMethod.getInstance());
        noticeTime = (TextView) findViewById(R.id.notice_time);
        noticeTitle = (TextView) findViewById(R.id.notice_title);
        noticeIcon = (ImageView) findViewById(R.id.notice_icon);
    }

    private void setView() {
        Date today = new Date();
        Date lastDay = new Date(today.getTime() - 86400000);

        currentDate = DateUtils2.formatDateCst(today, "yyyy-MM-dd");
        lastDate = DateUtils2.formatDateCst(lastDay, "yyyy-MM-dd");

        // Html.fromHtml is cast to SpannableStringBuilder because the existing spans must be
        // removed and replaced in place, which a read-only Spanned does not allow.
        SpannableStringBuilder builder = (SpannableStringBuilder) Html.fromHtml(notice.getContent());

        // 从原有的span 中取出uri
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        // 清除原有的span，换成在内置浏览器中打开uri的可点击span
        if (spans != null && spans.length > 0) {
            for (URLSpan span : spans) {
                // Start and end are read before removeSpan, because once a span is removed
                // getSpanStart and getSpanEnd return -1.
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                builder.removeSpan(span);
                final String url = span.getURL();
                ClickableSpan click = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        BrowserOpener.createBuilder(NoticeDetailActivity.this)
                                .setPageType(2)
                                .open(url);
                        // Redraws the text view after the tap.
                        noticeContent.invalidate();
                    }
                };
                // The new span covers exactly the range of the old URLSpan, so the same linked
                // text stays clickable but now goes through BrowserOpener.
                builder.setSpan(click, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //正则，  如果需要匹配其它，可以加上
        String matchUrl = "";
        Pattern P2 = Pattern.compile(matchUrl);
        Matcher M2 = P2.matcher(builder);
        while (M2.find()) {
            final String url = M2.group();
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DialogUtils.showCallPhoneDialogWithTitle(
                            NoticeDetailActivity.this, url, url.replaceAll("-", ""), "",
                            null, null);
                }
            };
            //匹配的字符加上点击事件
            builder.setSpan(click, M2.start(), M2.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        noticeContent.setText(builder);


        noticeTime.setText(notice.getCreateTime());
        noticeTitle.setText(notice.getTitle());
    }

    private void setLoadingVisible(boolean loadingVisible) {
        mProgress.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
    }


    private void getData() {
        Intent intent = getIntent();
        // If the intent carries no "notice" extra, notice stays null. If it carries no "noticeId",
        // the id defaults to -1.
        notice = (NoticeNew) intent.getSerializableExtra("notice");
        noticeId = intent.getIntExtra("noticeId", -1);
    }

    private void getNoticeInfoFromWeb() {
        // The loading view is hidden again in both the success and the error callback, so it never
        // stays visible after a reply.
        setLoadingVisible(true);
        GetNoticeParams params = new GetNoticeParams();
        params.parameter.id = noticeId;
        NetAgentBuilder builder = new NetAgentBuilder();
        builder.setFullApi(ApiHelper.getFunctionUrl(params
                .getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(this))
                .setParams(params).setResponseType(new TypeToken<GetNoticeResponse>() {
                }.getType())
                .setTag(params).setContext(this).setCallBack(new NetCallback() {

                    @Override
                    public void onNetSuccess(Object entity, Object tag) {
                        setLoadingVisible(false);
                        // Only the first element is shown. A null or empty list shows a toast and
                        // leaves the views and the notice field unchanged.
                        List<NoticeNew> notices = (List<NoticeNew>) entity;
                        if (notices != null && notices.size() > 0) {
                            notice = notices.get(0);
                            setView();
                        } else {
                            showToast("获取的通知信息为空！");
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        setLoadingVisible(false);
                        // An empty error message produces no toast, so the failure only hides the
                        // loading view.
                        if (StringUtils2.isNotEmpty(error.errorMessage)) {
                            showToast(error.errorMessage);
                        }
                    }
                }).send();
    }


    @Override
    public void RefreshForLogin() {
        // After a login, a refetch happens only for a positive id. With the default -1, or when
        // the notice object was passed directly, nothing is requested.
        if (noticeId > 0) {
            getNoticeInfoFromWeb();
        }
    }
}
