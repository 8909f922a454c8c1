/*
 * Screen for creating, editing or deleting one auto-reply rule, made of an on/off switch, a
 * keyword, a set of picked units and up to three question rows. loadIntentData takes the rule from
 * the launching intent, from a network lookup by id, or starts a new one, and fillDetail copies it
 * into the views and records its string form as the unsaved-changes baseline. Saving validates the
 * views, builds an AutoReplyParam from them plus any removed existing questions, and sends it.
 * Deleting sends the same param with the delete flag set. A successful reply returns the rule as
 * the activity result and closes the screen. Every method first checks its $flashChange hook and,
 * when one is installed, hands the whole call to it.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.dialog.IMUnitPickerDialog;
import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.AutoReplyParam;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.messagemodule.business.ui.model.Question;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.messagemodule.business.ui.view.QuestionView;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.widget.switchbutton.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.syvero.messagemodule.R;
import androidx.fragment.app.Fragment;
import unnamed.ClickTracker;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;

/**
 * Acts as the NetCallback for the save and delete requests only; the initial lookup by id uses its
 * own anonymous callback, so onNetSuccess and onNetError here always mean a save or delete has
 * finished.
 */
@NBSInstrumented
public class AutoReplyEditActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    // Hot-patch hook: when set, method calls are routed to the installed patch.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1047025688881663105L;

    /**
     * Set to this activity in onCreate and used by the listeners for tracking, toasts, new
     * question views and colour lookups.
     */
    private Context context;
    private TJCommonHeader header;
    private SwitchButton switchEnable;
    private EditText keywordEdit;
    private TextView unitsText;
    private LinearLayout questionsContainer;
    private View addQuestionButton;
    private View saveButton;

    /**
     * String form of the rule as last loaded by fillDetail. It stays null until then, so a back
     * press while the lookup by id is still pending finishes without asking.
     */
    private String originalContent;

    /**
     * The rule being edited, replaced by fillDetail and mutated by the unit picker and the delete
     * and save actions. A positive groupId is what turns on the header delete action.
     */
    private AutoReplyDetail detail = new AutoReplyDetail();
    /**
     * Removed questions that already had a positive questionId, each with its delete flag set.
     * Both submitAutoReply and buildParam append them after the visible rows, so the server learns
     * of the removal. Rows that were never saved are simply dropped.
     */
    private List<Question> deletedQuestions = new ArrayList<>();

    /**
     * One listener instance is shared by every QuestionView. The container child index is used as
     * the item position for tracking.
     */
    private QuestionView.QuestionListener questionListener = new QuestionView.QuestionListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4508092514451708583L;

        @Override
        public void onDeleteClick(final View view) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/view/View;)V", this, view);
                return;
            }
            // The index is read before the confirm dialog can remove the view, so tracking records
            // the position the row had when it was tapped.
            ClickTracker.trackItemClick(context, questionsContainer.indexOfChild(view), "删除");
            ConfirmDialog.newInstance("确定删除本条问答？", "删除", new View.OnClickListener() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = 7793671636801042970L;

                                @Override
                                public void onClick(View v) {
                                    FlashChange change1 = $flashChange;
                                    if (change1 != null) {
                                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                        return;
                                    }
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                    // The view is removed first so the later updateQuestionViews
                                    // call counts the remaining rows correctly.
                                    questionsContainer.removeView(view);
                                    if (view instanceof QuestionView) {
                                        Question question = ((QuestionView) view).getValue();
                                        // Only a question that exists on the server (positive id)
                                        // must be reported as deleted. For example, a row added in
                                        // this session has id 0 and just disappears.
                                        if (question.questionId > 0) {
                                            question.delete = true;
                                            deletedQuestions.add(question);
                                        }
                                    }
                                    // Recomputes delete and add availability. Going from two rows
                                    // to one disables deletion on the last row and shows the add
                                    // button again.
                                    updateQuestionViews();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }, "再想想", null
            ).show(getSupportFragmentManager());
        }

        @Override
        public void onSyncChanged(View view, boolean isDelateAble) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/view/View;Z)V", this, view, new Boolean(isDelateAble));
                return;
            }
            // Only records the toggle for tracking; the new sync state stays inside the
            // QuestionView and is read later through getValue.
            ClickTracker.trackItemClick(context, questionsContainer.indexOfChild(view), isDelateAble);
        }
    };

    /**
     * The layout must be set and initHeader and initViews must run before loadIntentData, because
     * loadIntentData can call fillDetail at once and that writes to the header, switch, text
     * fields and container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.im_activity_auto_reply_edit);
        initHeader();
        initViews();
        loadIntentData();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Wires only the back button and title here. The right-hand delete title is added later by
     * fillDetail, once it is known whether the rule already exists.
     */
    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtonsWithRightTitle(R.drawable.im_arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8709935257505305991L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ClickTracker.trackClick(v);
                // Compares the baseline text with the string form of a freshly built param. When
                // they differ, a confirm dialog is shown, and only its exit button finishes the
                // screen. With no baseline yet, or an equal string, it finishes at once.
                if (originalContent != null && !originalContent.equals(buildParam().toString())) {

                    ConfirmDialog.newInstance("内容未保存，是否退出", "退出", new View.OnClickListener() {
                                        public static transient volatile FlashChange $flashChange;
                                        public static final long serialVersionUID = 4701527708822260807L;

                                        @Override
                                        public void onClick(View v) {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                                return;
                                            }
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                            finish();
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    }, "留下", null

                    ).show(getSupportFragmentManager());
                } else {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }, null, null, "自动回复设置");

    }

    /**
     * Looks up the views and registers this activity as click listener for the units field, the
     * add button and the save button. onClick tells them apart by equality with these stored
     * references.
     */
    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        switchEnable = (SwitchButton) findViewById(R.id.switch_enable);
        keywordEdit = (EditText) findViewById(R.id.tv_keyword);
        unitsText = (TextView) findViewById(R.id.tv_units);
        unitsText.setOnClickListener(this);
        questionsContainer = (LinearLayout) findViewById(R.id.lly_questions_container);
        addQuestionButton = findViewById(R.id.btn_add_question);
        addQuestionButton.setOnClickListener(this);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

    }

    /**
     * Picks the data source in a fixed priority: a serialized rule, then an id to fetch, then a
     * blank new rule. An intent carrying both extras therefore uses the serialized rule and never
     * calls the network.
     */
    private void loadIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent.hasExtra("auto_reply")) {
            // The rule is used as deserialized from the intent; startForDetail never puts null
            // here, since it substitutes an empty rule.
            detail = (AutoReplyDetail) intent.getSerializableExtra("auto_reply");
            fillDetail(detail);
        } else if (intent.hasExtra("auto_reply_id")) {
            // The form stays empty until the lookup answers; only then does fillDetail run and set
            // the baseline.
            String autoResponseId = intent.getStringExtra("auto_reply_id");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("autoResponseId", autoResponseId);
            // The anonymous TypeToken subclass keeps the generic type
            // SimpleResponse<AutoReplyDetail>, so the response parser knows which payload class to
            // build.
            Type responseType = new TypeToken<SimpleResponse<AutoReplyDetail>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5561457979218563542L;

            }.getType();
            NetAgentBuilder.init()
                    .setParams(params)
                    .setHostName(HostConfig.getHost("PMS"))
                    .setApiEnum(EnumIMRequestType.getcustomautoresponse)
                    .setResponseType(responseType)
                    .setCallBack(new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7357983995783825889L;

                        @Override
                        public void onNetSuccess(Object result, Object tag) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                                return;
                            }
                            // Any success result that is not an AutoReplyDetail is ignored, which
                            // leaves the form unfilled and the baseline null.
                            if (result instanceof AutoReplyDetail) {
                                fillDetail((AutoReplyDetail) result);
                            }
                        }

                        @Override
                        public void onNetError(TJError error, Object tag) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this,
                                        error, tag);
                                return;
                            }
                            // A failed lookup shows an error toast and closes the screen, since
                            // there is nothing valid to edit.
                            ToastMaker.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }).setContext(this).sendW();
        } else {
            // A new rule gets a fresh detail whose keyword may be prefilled from the intent;
            // everything else keeps the model defaults.
            detail = new AutoReplyDetail();
            if (intent.hasExtra("keyword")) {
                detail.keyword = intent.getStringExtra("keyword");
            }
            fillDetail(detail);
        }

    }

    /**
     * Makes the given rule the current one and pushes its values into the views. The baseline is
     * taken from the model before any view is touched, so it reflects the data as loaded.
     */
    private void fillDetail(AutoReplyDetail detail) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/model/AutoReplyDetail;)V", this, detail);
            return;
        }
        this.detail = detail;
        originalContent = detail.toString();
        // Deletion is offered only for a rule with a positive groupId. A new rule keeps the plain
        // header and can only be saved.
        if (detail.groupId > 0) {
            header.setRightTitle("删除");
            header.setOnRightTitleClick(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8185071834907696504L;

                @Override
                public void onClick(View v) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    ClickTracker.trackClick(v);
                    ConfirmDialog.newInstance("删除本条自动回复？", "确定删除", new View.OnClickListener() {
                                        public static transient volatile FlashChange $flashChange;
                                        public static final long serialVersionUID = -3975340047940908593L;

                                        @Override
                                        public void onClick(View v) {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                                return;
                                            }
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                            // Marks the rule as deleted and submits with isDelete
                                            // true, which skips all field validation. The returned
                                            // detail therefore carries delete = true.
                                            detail.delete = true;
                                            submitAutoReply(true);
                                            ClickTracker.trackClick(v);
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    },
                            "点错了",
                            new View.OnClickListener() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = 2351305091298702999L;

                                @Override
                                public void onClick(View v) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                        return;
                                    }
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                    ClickTracker.trackClick(v);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }
                    ).show(getSupportFragmentManager());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Clears the listener before setting the checked state, so loading a value does not fire
        // the tracking callback as if the user had toggled it.
        switchEnable.setOnCheckedChangeListener(null);
        switchEnable.setChecked(detail.use);
        switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5917878003688127609L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView,
                            new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                ClickTracker.track(context, "click", isChecked);
            }
        });
        // Copies the keyword and unit summary into the views. Later edits to the keyword field are
        // read back from the view, not from detail.keyword.
        keywordEdit.setText(detail.keyword);

        unitsText.setText(detail.getHouseDesc());

        // One QuestionView per stored question, each sharing questionListener. With an empty list
        // no rows are added, and updateQuestionViews then leaves the add button visible.
        for (Question item : detail.questions) {
            QuestionView questionView = new QuestionView(context, null);
            questionView.setValue(item);
            questionView.setListener(questionListener);
            questionsContainer.addView(questionView);
        }
        updateQuestionViews();
    }

    /**
     * Validates the form unless isDelete is true, then sends the full param either way. Any
     * validation failure returns before a request is built.
     */
    private void submitAutoReply(boolean isDelete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isDelete));
            return;
        }
        AutoReplyParam param = new AutoReplyParam();
        param.groupId = detail.groupId;

        if (!isDelete) {
            boolean isPassed = true;
            // An empty keyword and an empty unit list are both checked before returning, so both
            // hints turn red together. The hint colour is the only signal, and it is not reset by
            // these checks.
            if (StringUtils2.isEmpty(keywordEdit.getText().toString())) {
                keywordEdit.setHintTextColor(context.getResources().getColor(R.color.im_ff6666));
                isPassed = false;
            }
            if (detail.getHouseId().size() == 0) {
                unitsText.setHintTextColor(context.getResources().getColor(R.color.im_ff6666));
                isPassed = false;
            }
            List<String> questions = new ArrayList<String>();
            // Each row is checked with the current keyword, and the first invalid row stops the
            // scan. Question texts are then collected to catch repeats. With texts "A", "B", "A",
            // the third row triggers the duplicate toast. Empty texts are never collected, so they
            // cannot count as duplicates here.
            for (int index = 0; index < questionsContainer.getChildCount(); index++) {
                View tempView = questionsContainer.getChildAt(index);

                if (tempView instanceof QuestionView) {
                    if (!((QuestionView) tempView).isValid(keywordEdit.getText().toString())) {
                        isPassed = false;
                        break;
                    }
                    Question question = ((QuestionView) tempView).getValue();
                    if (!questions.contains(question.question)) {
                        if (StringUtils2.isNotEmpty(question.question)) {
                            questions.add(question.question);
                        }

                    } else {
                        isPassed = false;
                        ToastMaker.makeText(context, "不能设置重复问题", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
            if (!isPassed) {
                return;
            }
        } else {
            // The delete path reaches here with no checks; only the delete flag differs from a
            // save.
            param.delete = true;
        }
        // Every value comes from the live views, except houseIds, which comes from detail as
        // updated by the unit picker.
        param.use = switchEnable.isChecked();
        param.keyword = keywordEdit.getText().toString();
        param.houseIds = detail.getHouseId();
        param.questions = new ArrayList<>();
        for (int index = 0; index < questionsContainer.getChildCount(); index++) {
            View questionView = questionsContainer.getChildAt(index);
            if (questionView instanceof QuestionView) {
                param.questions.add(((QuestionView) questionView).getValue());
            }
        }
        // Removed existing questions go after the visible rows, each already flagged for deletion.
        if (deletedQuestions.size() > 0) {
            param.questions.addAll(deletedQuestions);
        }
        // The reply body is not used, so the payload is typed as plain Object.
        Type responseType = new TypeToken<SimpleResponse<Object>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2801349276905975723L;

        }.getType();

        // Success and failure come back to this activity's onNetSuccess and onNetError.
        NetAgentBuilder.init()
                .setParams(param)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.savecustomautoresponse)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(this).sendW();
    }

    /**
     * Builds the same param as submitAutoReply but with no validation and no delete flag. Its
     * string form is compared with the baseline by the back button.
     */
    private AutoReplyParam buildParam() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AutoReplyParam) change._access$dispatch("d.()Lcom/syvero/messagemodule/business/ui/model/AutoReplyParam;",
                    this);
        }
        AutoReplyParam param = new AutoReplyParam();
        param.groupId = detail.groupId;

        param.use = switchEnable.isChecked();
        param.keyword = keywordEdit.getText().toString();
        param.houseIds = detail.getHouseId();
        param.questions = new ArrayList<>();
        for (int index = 0; index < questionsContainer.getChildCount(); index++) {
            View questionView = questionsContainer.getChildAt(index);
            if (questionView instanceof QuestionView) {
                param.questions.add(((QuestionView) questionView).getValue());
            }
        }
        if (deletedQuestions.size() > 0) {
            param.questions.addAll(deletedQuestions);
        }
        return param;
    }

    /**
     * A null rule is replaced by an empty one, so loadIntentData still takes the serialized-rule
     * branch. The fragment must be attached, because its context is used to build the intent.
     */
    public static void startForDetail(Fragment fragment, AutoReplyDetail detail) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lft;Lcom/syvero/messagemodule/business/ui/model/AutoReplyDetail;)V", fragment, detail);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), AutoReplyEditActivity.class);
        intent.putExtra("auto_reply", detail == null ? new AutoReplyDetail() : detail);
        // Both launchers use request code 303, so the caller gets the same result code whichever
        // way the screen was opened.
        fragment.startActivityForResult(intent, 303);
    }

    /**
     * Opens the screen by id only; the rule is fetched from the server before the form fills.
     */
    public static void startForId(Fragment fragment, String autoResponseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lft;Ljava/lang/String;)V", fragment, autoResponseId);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), AutoReplyEditActivity.class);
        intent.putExtra("auto_reply_id", autoResponseId);
        fragment.startActivityForResult(intent, 303);
    }

    /**
     * Handles both save and delete replies the same way. It returns detail, whose delete flag and
     * houses reflect the action just taken, with RESULT_OK and then finishes.
     */
    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }
        ToastMaker.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("auto_reply", detail);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The server's message is shown when present, otherwise a generic save-failed text. The screen
     * stays open, so the user can try again.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
        ToastMaker.makeText(this, StringUtils2.isEmpty(error.errorMessage) ? "保存失败" : error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes clicks by comparing with the stored views; a click on any other view only passes
     * through the instrumentation calls.
     */
    @Override
    public void onClick(final View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(addQuestionButton)) {
            // Adds a blank row. The add button is hidden once three rows exist, so this path
            // cannot go past three.
            QuestionView questionView = new QuestionView(context, null);
            questionView.setListener(questionListener);
            questionsContainer.addView(questionView);
            updateQuestionViews();
            ClickTracker.trackClick(v);
        } else if (v.equals(unitsText)) {

            // The multi-picker opens with the current houses preselected. Its result replaces
            // detail.houses and refreshes the summary, which later becomes houseIds in the param.
            IMUnitPickerDialog.newMultiPicker(new IMUnitPickerDialog.MultiSelectListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2166453211566836L;

                @Override
                public void onMultiSelect(List<IMUnitDetail> pickedResult) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Ljava/util/List;)V", this, pickedResult);
                        return;
                    }
                    detail.houses = pickedResult;
                    unitsText.setText(detail.getHouseDesc());
                }
            }, detail.houses).show(getSupportFragmentManager());
            ClickTracker.trackClick(v);
        } else if (v.equals(saveButton)) {
            // Clears a delete flag that may remain from an earlier failed delete, so a saved rule
            // is not returned to the caller marked as deleted.
            detail.delete = false;
            submitAutoReply(false);
            ClickTracker.trackClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Applies two count rules to the container: rows may be deleted only while more than one
     * exists, and rows may be added only while fewer than three exist. With one row, delete is off
     * and add is shown. With three rows, delete is on and add is hidden.
     */
    private void updateQuestionViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        boolean canDeleteQuestion = questionsContainer.getChildCount() > 1;
        boolean canAddQuestion = questionsContainer.getChildCount() < 3;
        tryToShowAddQuestionButton(canAddQuestion);
        for (int index = 0; index < questionsContainer.getChildCount(); index++) {
            View questionView = questionsContainer.getChildAt(index);
            if (questionView instanceof QuestionView) {
                ((QuestionView) questionView).setDeletable(canDeleteQuestion);
            }
        }
    }

    /**
     * Hides the add button with GONE rather than INVISIBLE, so it takes no layout space at the
     * limit.
     */
    private void tryToShowAddQuestionButton(boolean canAddQuestion) {
        addQuestionButton.setVisibility(canAddQuestion ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the key event for instrumentation and then uses the default handling; the
     * unsaved-changes prompt is attached only to the header back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the superclass call in begin and end instrumentation calls,
     * keeping the superclass call in between.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * These methods expose the superclass implementations as public methods, giving code outside
     * this class, such as an installed patch, a way to invoke the base behaviour.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

}
