/*
 * Shows a read-only view of one system auto-reply: its question, its answer and up to two keyword
 * chips, all taken from a serialized detail carried in the launching Intent, plus a link that
 * opens a house-unit page through the router. The static start method packs the detail and the
 * house id into extras. onCreate then sets the layout, header, view references and data in that
 * order, because initData writes into views that initViews looks up. The lifecycle overrides wrap
 * the superclass calls with NBS instrumentation hooks and add nothing else.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.messagemodule.business.ui.model.Question;
import com.syvero.messagemodule.business.ui.model.SystemAutoReplyDetail;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.R;
import unnamed.ClickTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.DisplayUtils;

@NBSInstrumented
public class SysAutoReplyViewActivity extends BaseActivity {

    public static final long serialVersionUID = -1689473471638951383L;


    /**
     * Holds this activity for the anonymous listeners and DisplayUtils; initConfig sets it before
     * any other init step reads it.
     */
    private Context context;

    private LinearLayout keywordContainer;
    private TextView questionView;
    private TextView answerView;
    private TextView gotoManageView;

    /**
     * Stays null when the Intent had no "sys_auto_reply" extra, which is why the manage-link click
     * handler checks it before reading keywords.
     */
    private SystemAutoReplyDetail replyDetail;
    private String houseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and ends at activityCreateEndIns, so the measured
        // span covers all four init steps.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // Order matters: initConfig sets the content view so later findViewById calls resolve, and
        // initData fills views that initViews has already looked up.
        initConfig();
        initHeader();
        initViews();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initConfig() {
        context = this;

        setContentView(R.layout.im_activity_system_auto_reply_view);
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        // The left arrow closes this screen with finish(); the title string is passed as the last
        // argument.
        header.setButtonsWithRightTitle(R.drawable.im_arrow_back, new View.OnClickListener() {
            public static final long serialVersionUID = -2422706905350494595L;

            @Override
            public void onClick(View v) {
                finish();
            }
        }, null, null, "系统自动回复内容");
    }

    private void initViews() {
        keywordContainer = (LinearLayout) findViewById(R.id.lly_keyword_container);
        questionView = (TextView) findViewById(R.id.tv_question);
        answerView = (TextView) findViewById(R.id.tv_answer);
        gotoManageView = (TextView) findViewById(R.id.tv_goto_manage);

        gotoManageView.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -79419850833914016L;

            @Override
            public void onClick(View v) {
                // houseId is read in initData during onCreate, so it is set before any click can
                // arrive.
                Uri uri = Uri.parse("syvero://posthouse/nav?houseUnitId=" + houseId);
                UrlRouter.openUri(context, uri);
                // The tracking label is the first keyword, or an empty string when the detail or
                // its keyword list is missing or empty; for example, keywords ["rent", "deposit"]
                // give "rent".
                String keywords = (replyDetail != null && replyDetail.keywords != null && replyDetail.keywords.size() > 0) ? replyDetail.keywords.get(0) : "";
                ClickTracker.track(context, "click", keywords);
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        // Read whether or not the detail extra exists; getStringExtra returns null when the key is
        // absent.
        houseId = intent.getStringExtra("house_id");
        // Without this extra, the views keep their layout text and no keyword chips are added.
        if (intent.hasExtra("sys_auto_reply")) {
            replyDetail = (SystemAutoReplyDetail) intent.getSerializableExtra("sys_auto_reply");
            // When the question is null, nothing is filled in, not even the keywords.
            if (replyDetail.question != null) {
                Question question = replyDetail.question;
                questionView.setText(question.question);
                answerView.setText(question.content);

                if (replyDetail.keywords != null && replyDetail.keywords.size() > 0) {
                    // Caps the number of chips at two; for example, five keywords give 2 and one
                    // keyword gives 1.
                    int count = replyDetail.keywords.size() > 2 ? 2 : replyDetail.keywords.size();

                    // -2 is WRAP_CONTENT for both sizes; one params object is shared by every
                    // chip, giving each an 8dp right margin converted to pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(0, 0, DisplayUtils.dip2px(context, 8.0f), 0);
                    for (int i = 0; i < count; i++) {
                        String keyword = replyDetail.keywords.get(i);

                        TextView textView = new TextView(context);
                        textView.setText(keyword);
                        // The size is in dip rather than sp, so it does not follow the user's font
                        // scale.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundResource(R.drawable.im_bg_keyword);

                        keywordContainer.addView(textView);
                    }
                }
            }
        }
    }

    /**
     * The detail extra is left out when replyDetail is null, so the activity shows only the layout
     * defaults; the house id is always put, even if null.
     */
    public static void start(Context context, SystemAutoReplyDetail replyDetail, String houseId) {
        Intent intent = new Intent(context, SysAutoReplyViewActivity.class);
        if (replyDetail != null) {
            intent.putExtra("sys_auto_reply", replyDetail);
        }
        intent.putExtra("house_id", houseId);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the NBS agent before the default key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
