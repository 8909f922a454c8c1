/*
 * Android screen in the house-publishing flow where the user edits a house name and introduction,
 * with length checks, a server-side name uniqueness check, and saving either as a draft or as a
 * move to the next step. The HouseDescriptionVo model arrives either as an intent extra or from a
 * query request. fillForm copies it into the views, and updatePageModel copies the trimmed texts
 * back into it just before a save request sends it as parameters. Replies from the query and both
 * save requests return to onNetSuccess, which tells them apart by tag. isDraft, read from the
 * intent, picks the request type, the validation mode and whether "next" opens the facilities page
 * or returns to the navigation page.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.fragment.HouseDescDialog;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.EnumSaveEntrance;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import java.lang.reflect.Type;

import unnamed.R;
import unnamed.EventBusHelper;
import com.syvero.project.config.HostConfig2;
import unnamed.KeyboardUtil;
import unnamed.Logger;
import unnamed.PageTracker;
import app.statistics.ClickTracker;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;

/**
 * Acts as its own click listener for the five views registered in initListeners, and as the
 * network callback for the query and save requests; the uniqueness check uses a separate anonymous
 * callback.
 */
@NBSInstrumented
public class HouseDescriptionActivity extends PostNavBaseActivity<HouseDescriptionVo> implements android.view.View.OnClickListener, NetCallback {
    public static final long serialVersionUID = 3757532666896170364L;

    /**
     * The view fields stay null until initViews binds them, so anything touching them must run
     * after that step in onCreate.
     */
    public View btnNameTips;

    public EditText houseNameEt;

    public TextView houseNameCounter;
    public TextView houseNameError;

    public View templateView;

    public EditText introductionEt;

    public TextView introductionCounter;
    public TextView introductionError;

    public View locationSel;
    public View surroundingSel;

    public View nextContainer;
    public View publishButton;

    /**
     * Shared model for the whole screen; it stays null until initData reads it from the intent or
     * the query reply fills it, so saves and the location and surrounding editors are guarded
     * against null.
     */
    private HouseDescriptionVo houseDescription;

    /**
     * Set as the tag of save requests so onNetSuccess can tell a draft save from a "next" save.
     */
    private final String draftTag = "des_s_draft";
    private final String nextTag = "des_s_next";

    /**
     * Defaults to true when the intent has no "isdraft" extra.
     */
    private boolean isDraft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_description);

        // The inherited page field is set before the init steps run.
        mBaseCurrentPage = 3;

        // Order matters: views are bound before listeners are attached and before initData, whose
        // fillForm writes into them. Page tracking runs last because it reads isDraft and
        // houseDescription. If the model is still being fetched, it is tracked with an empty id
        // and false.
        initHeader();
        initViews();
        initListeners();
        initData();
        if (isDraft) {
            if (houseDescription != null) {
                // The last argument is whether completeNum equals totalNum.
                PageTracker.trackPage(this, "房屋描述页", houseDescription.getHouseUnitId(),
                        houseDescription.getCompleteNum() == houseDescription.getTotalNum());
            } else {
                PageTracker.trackPage(this, "房屋描述页",
                        "", false);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Same condition as the tracking in onCreate, but it reports through postStatistics; it runs
     * at the start of every save attempt, even one that later fails validation.
     */
    private void trackPageView() {
        if (isDraft) {
            if (houseDescription != null) {
                postStatistics("房屋描述页", houseDescription.getHouseUnitId(),
                        houseDescription.getCompleteNum() == houseDescription.getTotalNum());
            } else {
                postStatistics("房屋描述页",
                        "", false);
            }
        }
    }

    /**
     * setup header
     */
    private void initHeader() {
        // The left button logs event "1" and goes back; the right button logs event "2" and saves
        // through onSave.
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("1", "返回");
                onBackPressed();
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("2", "保存");
                onSave();
            }
        }, getString(R.string.post_nav_item_feature_title));
    }

    @Override
    public void onSave() {
        super.onSave();
        // From a draft the header save is a Save; otherwise it is a Next, which saveDescription
        // turns into an update request with strict validation.
        saveDescription(isDraft ? EnumSaveEntrance.Save : EnumSaveEntrance.Next);
    }

    /**
     * bind views;
     */
    private void initViews() {
        btnNameTips = findViewById(R.id.btn_name_tips);
        houseNameEt = (EditText) findViewById(R.id.post_house_name_et);
        // Both edit texts share one watcher. It is a field initialiser, so it already exists when
        // onCreate runs.
        houseNameEt.addTextChangedListener(textWatcher);
        houseNameCounter = (TextView) findViewById(R.id.post_house_name_counter);
        houseNameError = (TextView) findViewById(R.id.tv_house_name_error);
        templateView = findViewById(R.id
                .ltv_post_house_template);
        introductionEt = (EditText) findViewById(R.id.post_house_introduction_content);
        introductionEt.addTextChangedListener(textWatcher);
        introductionCounter = (TextView) findViewById(R.id.post_house_introduction_counter);
        introductionError = (TextView) findViewById(R.id.tv_house_description_error);
        locationSel = findViewById(R.id
                .post_house_location_sel);
        surroundingSel = findViewById(R.id
                .post_house_surrounding_sel);
        nextContainer = findViewById(R.id.lly_next_container);
        publishButton = findViewById(R.id.btn_publish);

        // The hint depends on a static flow step held by another activity, read once when the
        // views are bound.
        if (HouseSupportingFacilityActivity.getFlowStep() == 1) {
            houseNameEt.setHint(R.string.post_nav_item_feature_default_name_house);
        } else {
            houseNameEt.setHint(R.string.post_nav_item_feature_default_name_party);
        }

        houseNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, an empty name only gets the visible empty-name error; a
                // non-empty name is sent to the server check, and its length is not checked here.
                if (!hasFocus) {
                    String name = houseNameEt.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        validateNameOnly(true);
                    } else {
                        checkNameUnique(name);
                    }
                }
            }
        });

        introductionEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the introduction can only hide its error, never show one.
                if (!hasFocus) {
                    if (introductionEt.getText().toString().length() > 0) {
                        introductionError.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        findViewById(R.id.scrollContainer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still handle the touch, so scrolling works
                // while the keyboard is dismissed on each press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(HouseDescriptionActivity.this, houseNameEt);
                }
                return false;
            }
        });
    }

    /**
     * Any pending uniqueness request is cancelled first, so only the latest name can set the
     * error. An unchanged name is not sent, nor is any name before houseDescription is loaded.
     */
    private void checkNameUnique(String name) {
        NetAgent.cancelByTag(EnumMerchantRequestType.nameisunique);
        if (houseDescription == null || name.equals(houseDescription.name))
            return;
        // The anonymous TypeToken subclass keeps the generic type, so the reply can be parsed as
        // SimpleResponse<Integer>.
        final Type reaType = new TypeToken<SimpleResponse<Integer>>() {
        }.getType();
        NetAgentBuilder.init()
                .addParam("unitGuid", houseDescription.getHouseUnitId())
                .addParam("name", name)
                .setHostName(HostConfig2.getHost("CRM"))
                .setControlerName("merchant-web/bcunit")
                .setApiEnum(EnumMerchantRequestType.nameisunique)
                .setResponseType(reaType)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        Logger.debug("LogU", "onNetSuccess：" + content);
                        // A non-zero reply marks the name as taken. Zero leaves the label as it
                        // is, and the text watcher hides it on the next edit. Network errors are
                        // only logged.
                        if (content != null) {
                            int res = (Integer) content;
                            if (res != 0) {
                                houseNameError.setText("房屋名称已被使用，另取一个吧！");
                                houseNameError.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        Logger.debug("LogU", "onNetError：" + error);
                    }
                }).setContext(HouseDescriptionActivity.this)
                .sendW();
    }

    /**
     * bind click listeners
     */
    private void initListeners() {
        // The edit texts are not registered; their changes go through the text watcher instead.
        btnNameTips.setOnClickListener(this);
        templateView.setOnClickListener(this);
        locationSel.setOnClickListener(this);
        surroundingSel.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    /**
     * Reads the description from the intent, or loads it by house unit id.
     */
    private void initData() {
        Intent intent = getIntent();
        // The "houseDescription" extra wins over "houseUnitId". With neither extra nothing loads,
        // and houseDescription stays null.
        isDraft = intent.getBooleanExtra("isdraft", true);
        if (intent.hasExtra("houseDescription")) {
            houseDescription = (HouseDescriptionVo) intent.getSerializableExtra("houseDescription");
            fillForm();
        } else if (intent.hasExtra("houseUnitId")) {
            // mHouseUnitID is set only in this branch; goToFacilities falls back to the model's
            // own id when it is empty.
            mHouseUnitID = intent.getStringExtra("houseUnitId");
            final Type reaType = new TypeToken<SimpleResponse<HouseDescriptionVo>>() {
            }.getType();
            // No tag is set, and onNetSuccess recognises this reply by comparing the tag to
            // queryhousedescription.
            NetAgentBuilder.init()
                    .addParam("houseUnitId", mHouseUnitID)
                    .setHostName(HostConfig2.getHost("CRM"))
                    .setControlerName("merchant-web/bcunit")
                    .setApiEnum(EnumMerchantRequestType.queryhousedescription)
                    .setResponseType(reaType)
                    .setCallBack(HouseDescriptionActivity.this)
                    .setContext(HouseDescriptionActivity.this)
                    .sendW();
        }
    }

    /**
     * Requires a non-null houseDescription. The watcher only updates the counter of a focused
     * field, so both counters are set here from the untrimmed model texts; for example a name
     * "Loft" gives "4/20" and a null introduction gives "0/1000".
     */
    private void fillForm() {
        templateView.setVisibility(houseDescription.showTemplate ? View.VISIBLE : View.GONE);
        introductionEt.setText(houseDescription.introduction);
        nextContainer.setVisibility(isDraft ? View.VISIBLE : View.GONE);

        // An empty name is not written, so the hint stays visible.
        if (StringUtils.isNotEmpty(houseDescription.name))
            houseNameEt.setText(houseDescription.name);

        houseNameCounter.setText(String.format("%s/20", houseDescription.name == null ? 0 : houseDescription.name.length()));
        introductionCounter.setText(String.format("%s/1000", houseDescription.introduction == null ? 0 : houseDescription.introduction.length()));
        // Hands the loaded model to the base class.
        setModelSuccess(houseDescription);
    }

    /**
     * Tracking and hiding the keyboard happen before the null check, so they also run when no
     * model is loaded.
     */
    private void saveDescription(EnumSaveEntrance saveEntrance) {
        trackPageView();
        KeyboardUtil.hideKeyboard(HouseDescriptionActivity.this, introductionEt);
        if (houseDescription == null) {
            Logger.warn("HouseDescription", "房屋描述对象获取失败");
            return;
        }

        boolean validInput = false;
        EnumMerchantRequestType reqType = EnumMerchantRequestType.savehousedescription;
        // Next, or Save outside a draft, sends an update with strict validation: name 2-20 and
        // introduction 30-1000 after trimming. A draft Save sends a save request where either
        // field may be empty, but any non-empty field must still be in range.
        if (saveEntrance == EnumSaveEntrance.Next ||
                (saveEntrance == EnumSaveEntrance.Save && !isDraft)) {
            reqType = EnumMerchantRequestType.updatehousedescription;
            validInput = validateNameOnly(true);
        } else {
            validInput = validateInputs(true, true);
        }

        if (!validInput)
            return;

        // The form texts are written into the model here because the model itself is sent as the
        // request parameters.
        updatePageModel();
        final Type reaType = new TypeToken<SimpleResponse<HouseDescriptionVo>>() {
        }.getType();
        String tag = "";
        if (saveEntrance == EnumSaveEntrance.Next) {
            tag = nextTag;
        } else if (saveEntrance == EnumSaveEntrance.Save) {
            tag = draftTag;
        }
        NetAgentBuilder.init()
                .setParams(houseDescription)
                .setHostName(HostConfig2.getHost("CRM"))
                .setControlerName("merchant-web/bcunit")
                .setApiEnum(reqType)
                .setResponseType(reaType)
                .setTag(tag)
                .setCallBack(HouseDescriptionActivity.this)
                .setContext(HouseDescriptionActivity.this)
                .sendW();
    }

    @Override
    public void updatePageModel() {
        super.updatePageModel();
        String name = houseNameEt.getText().toString().trim();
        String intro = introductionEt.getText().toString().trim();
        // do not submit empty string
        name = StringUtils.isEmpty(name) ? null : name;
        intro = StringUtils.isEmpty(intro) ? null : intro;
        houseDescription.name = name;
        houseDescription.introduction = intro;
    }

    @Override
    public void onClick(View v) {
        // The location and surrounding editors open only once the model is loaded, since they are
        // given it. Their text comes back through onActivityResult. The template view only logs a
        // click event here.
        if (v.getId() == R.id.btn_name_tips) {
            HouseDescDialog
                    .getInstance()
                    .setTitlte("怎样取一个好的房屋名称?")
                    .setContent("房屋名称好坏将直接影响潜在客户对您的房子的关注度，一个好的名称不仅更能吸引人的眼球，而且有助于房客在平台搜索时第一时间发现您的房子（最好具有个人特色）。\n\n房屋名称通常为：地标/位置（商圈/交通）+特色/亮点+户型/床型。比如:“酒仙桥近将台地铁文艺两居”,“上海静安石库门地中海风情屋”。\n\n或是一个极具个人特色，有想法的标题，比如：“青芝坞小墅”")
                    .show(getSupportFragmentManager());
        } else if (v.getId() == R.id.post_house_location_sel && houseDescription != null) {
            HouseDescEditTextActivity.launch(HouseDescriptionActivity.this, EnumDescType.Location.getValue(),
                    houseDescription, "交通位置");
        } else if (v.getId() == R.id.post_house_surrounding_sel && houseDescription != null) {
            HouseDescEditTextActivity.launch(HouseDescriptionActivity.this, EnumDescType.Surround.getValue(),
                    houseDescription, "周边介绍");
        } else if (v.getId() == R.id.btn_publish) {
            trackEvent("3", "下一步");
            saveDescription(EnumSaveEntrance.Next);
        } else if (v.getId() == R.id.ltv_post_house_template) {
            trackEvent("4", "描述模板");
        }
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        // A draft save always finishes back to the navigation page. A "next" save goes on to
        // facilities when in a draft, and finishes otherwise.
        if (tag.equals(draftTag)) {
            onSaveOrUpdateSuccess(data);
            finishWithResult();
        } else if (tag.equals(nextTag)) {
            onSaveOrUpdateSuccess(data);
            if (isDraft) {
                goToFacilities();
            } else {
                finishWithResult();
            }
        } else if (tag.equals(EnumMerchantRequestType.queryhousedescription)) {
            // After a load, validation runs without showing errors, only to set the publish
            // button's enabled state.
            if (data instanceof HouseDescriptionVo) {
                houseDescription = (HouseDescriptionVo) data;
                fillForm();
                validateNameOnly(false);
            }
        }
    }

    /**
     * Returns the saved description to the navigation page.
     */
    private void finishWithResult() {

        // The result intent carries the saved description. The navigation page is also launched
        // directly with houseUnitId, and the workflow's pages are closed.
        Intent i_result = new Intent(this, HousePostNavActivity.class);
        i_result.putExtra("result", houseDescription);
        setResult(RESULT_OK, i_result);
        // Listeners of queryhouseview are notified here, as in goToFacilities.
        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
        HousePostNavActivity.launch(this, mHouseUnitID);
        postCloseEvent(4);
    }

    /**
     * launch facilities page
     */
    private void goToFacilities() {
        // mHouseUnitID is empty when the model came from the intent extra, so the model's id is
        // used instead. This screen is not finished here.
        if (StringUtils2.isEmpty(mHouseUnitID)) {
            mHouseUnitID = houseDescription.getHouseUnitId();
        }

        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
        HouseSupportingFacilityActivity.launch(this, mHouseUnitID);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Shared by the query and save requests. Error code 3 puts the name-taken text into the
        // name label, and any other error shows the server message as a toast.
        if (error.errorCode == 3) {
            houseNameError.setText("房屋名称已被使用，另取一个吧！");
            houseNameError.setVisibility(View.VISIBLE);
        } else
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result carrying "msg" or "template" is applied.
        if (resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("msg")) {
                String message = data.getStringExtra("msg");
                int type = data.getIntExtra("type", 0);
                // "type" says which model field the returned text replaces; an unknown type (0
                // when missing) changes nothing.
                if (type == EnumDescType.Location.getValue()) {
                    houseDescription.locationIntroduction = message;
                } else if (type == EnumDescType.Surround.getValue()) {
                    houseDescription.surroundingIntroduction = message;
                }
            }
            if (data.hasExtra("template")) {
                String newTemplate = data.getStringExtra("template");
                if (StringUtils2.isNotEmpty(newTemplate)) {
                    // A template is appended after the trimmed current text on a new line, for
                    // example "Bright flat" becomes "Bright flat\n" plus the template, and the
                    // error label then shows a notice. If the introduction is empty, the template
                    // simply replaces it.
                    String originDesc = introductionEt.getText().toString().trim();
                    if (StringUtils2.isNotEmpty(originDesc)) {
                        introductionEt.setText(originDesc + "\n" + newTemplate);
                        introductionError.setText("文中所涉及内容请根据房屋实际情况删减或增加");
                        introductionError.setVisibility(View.VISIBLE);
                    } else {
                        introductionEt.setText(newTemplate);
                    }
                }
            }
        }
    }

    /**
     * Calls validateInputs with allowEmpty false, so both the name and the introduction must be
     * present and in range.
     */
    private boolean validateNameOnly(boolean focus) {
        return validateInputs(focus, false);
    }

    /**
     * Updates the counters and the validation state while typing.
     */
    public TextWatcher textWatcher = new TextWatcher() {

        // Counters use the untrimmed length of the changed text and update only for the focused
        // field. Validation then runs silently on every change, so the publish button follows the
        // input.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (houseNameEt.hasFocus()) {
                houseNameError.setVisibility(View.INVISIBLE);
                houseNameCounter.setText(String.format("%s/20", s.toString().length()));
            } else if (introductionEt.hasFocus()) {
                introductionError.setVisibility(View.INVISIBLE);
                introductionCounter.setText(String.format("%s/1000", s.toString().length()));
            }
            validateNameOnly(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * while @param focus is true,
     * display error. or do not display error.
     */
    private boolean validateInputs(boolean focus, boolean allowEmpty) {
        boolean isValid = false;

        // check name
        int textLenth = houseNameEt.getText().toString().trim().length();
        if (textLenth >= 2 && textLenth <= 20) {
            houseNameError.setVisibility(View.INVISIBLE);
            isValid = true;
        } else {
            if (focus) {
                houseNameError.setVisibility(View.VISIBLE);
            }
            // The label text is set even when allowEmpty accepts the empty field and hides the
            // label.
            if (textLenth == 0) {
                if (allowEmpty) {
                    houseNameError.setVisibility(View.INVISIBLE);
                    isValid = true;
                }
                houseNameError.setText("房屋名称不能为空");
            } else {
                houseNameError.setText("房屋名称需在2-20个字符间");
            }
        }

        if (isValid) {
            textLenth = introductionEt.getText().toString().trim().length();
            if (textLenth >= 30 && textLenth <= 1000) {
                introductionError.setVisibility(View.INVISIBLE);
            } else {
                isValid = false;
                if (focus) {
                    introductionError.setVisibility(View.VISIBLE);
                }
                if (textLenth == 0) {
                    if (allowEmpty) {
                        introductionError.setVisibility(View.INVISIBLE);
                        isValid = true;
                    }
                    introductionError.setText("房屋描述不能为空");
                } else {
                    introductionError.setText("房屋特色需在30-1000个字符间");
                }
            }
        }
        // The publish button's enabled state always follows the latest validation, silent or not.
        publishButton.setEnabled(isValid);
        return isValid;
    }

    /**
     * Logs a click with the given event id and label.
     */
    private void trackEvent(String eventId, String eventLabel) {
        ClickTracker.logClick(this, eventId, eventLabel);
    }

    /**
     * These lifecycle overrides keep the default behaviour and only wrap it with calls to the
     * monitoring agent.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        // Start and stop are also reported to the agent's application state monitor, before
        // calling super.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
