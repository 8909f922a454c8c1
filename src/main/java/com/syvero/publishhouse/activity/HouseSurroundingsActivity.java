/*
 * Lets the user edit two free-text descriptions of a house, one for traffic and location and one
 * for surroundings, and sends them to a server. onCreate binds the views and reads the
 * HouseTransportation from the "data" extra, or creates an empty one. It then adds live length
 * counters, prefills both fields and loads minimum-length hints from BaseDataManager. Save checks
 * both texts against rules from the same base data, copies them into the shared transportation
 * object and sends that object. A successful reply returns the object to the caller as the
 * "result" extra; unsentEdit and hasChanges decide whether save sends anything or only closes.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.hotel.common.widget.SearchTransformationHeader;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseTransportation;

import java.lang.reflect.Type;

import unnamed.R;
import unnamed.EditTrackable;
import unnamed.EditTracker;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.project.config.HostConfig2;
import unnamed.PageSetup;
import validation.ValidateManager;
import unnamed.TipDialog;

/**
 * Screen for editing the traffic and surroundings texts; it is also the NetCallback for the save
 * request and the EditTrackable that EditTracker is started and finished with.
 */
@NBSInstrumented
public class HouseSurroundingsActivity extends BaseActivity implements View.OnClickListener, NetCallback, EditTrackable {
    public ScrollView scrollView;
    public EditText surroundingEdit;
    public EditText trafficEdit;
    private Bundle extras;
    /**
     * Holds the values passed in, and after a valid save the values that were sent; it is never
     * null once readExtras has run.
     */
    private HouseTransportation transportation;
    /**
     * Set only when a save request fails, so a later save tap sends again even though the fields
     * then match transportation.
     */
    private boolean unsentEdit;
    private String uid;
    public TJCommonHeader header;
    public SearchTransformationHeader searchHeaderContainer;
    public TextView trafficLengthText, surroundingLengthText, trafficLengthCounter, surroundingLengthCounter;
    public ImageView trafficDoubt, surroundingDoubt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.setContentView(R.layout.activity_house_surroundings);
        PageSetup.apply(this);
        // Order matters: readExtras must run before setupPage, which reads transportation.
        // Listeners are added before the fields are prefilled, so the counters already show the
        // length of prefilled text.
        mNeedLogin = false;
        findViews();
        readExtras();
        setupInputListeners();
        setupPage();
        super.FixScrollOnTransparentHeader(scrollView);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void findViews() {
        this.searchHeaderContainer = (SearchTransformationHeader) this.findViewById(R.id.house_surroundings_header_container);
        this.header = (TJCommonHeader) this.findViewById(R.id.house_surroundings_header);
        this.scrollView = (ScrollView) this.findViewById(R.id.sv_house_surroundings);
        this.trafficEdit = (EditText) this.findViewById(R.id.et_house_traffic_edit);
        this.surroundingEdit = (EditText) this.findViewById(R.id.et_house_surroundings_edit);

        trafficLengthText = (TextView) this.findViewById(R.id.traffic_input_length);
        surroundingLengthText = (TextView) this.findViewById(R.id.surrounding_input_length);
        trafficLengthCounter = (TextView) this.findViewById(R.id.traffic_input_length_listener);
        surroundingLengthCounter = (TextView) this.findViewById(R.id.surrounding_input_length_listener);

        trafficDoubt = (ImageView) this.findViewById(R.id.traffic_doubt);
        surroundingDoubt = (ImageView) this.findViewById(R.id.surrounding_doubt);
    }

    private void readExtras() {
        extras = this.getIntent().getExtras();
        // Extras may be missing entirely; in that case an empty HouseTransportation is created, so
        // later code can read its fields without a null check on the object.
        if (extras != null && extras.getSerializable("data") != null) {
            transportation = (HouseTransportation) extras.getSerializable("data");
        } else {
            transportation = new HouseTransportation();
        }
        // uid stays null when the activity was started without extras; getUid returns it as is.
        this.uid = extras != null ? extras.getString("uid") : null;
    }

    private void setupInputListeners() {
        trafficDoubt.setOnClickListener(this);
        surroundingDoubt.setOnClickListener(this);

        trafficEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null) {
                    // Shows the current character count against 500, e.g. 37 typed characters give
                    // "37/500". The count uses the Editable length, so it counts UTF-16 chars.
                    trafficLengthCounter.setText(s.length() + "/500");
                }
            }
        });

        surroundingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null) {
                    surroundingLengthCounter.setText(s.length() + "/500");
                }

            }
        });
    }

    private void setupPage() {
        // Paired with EditTracker.finish in finishWithResult, which runs only after a successful
        // save.
        EditTracker.start(this);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Fade in the header background as the content scrolls under it
                float y = (float) Math.max(scrollView.getScrollY(), 0);
                int visibleHeight = searchHeaderContainer.getHeight();
                // Alpha grows linearly until the scroll reaches the header's height and then stays
                // at 255. With a 200px header, scrollY 100 gives (100/200)*255 = 127.5, cast to
                // 127; scrollY 300 is capped to 200 and gives 255. Negative overscroll is clamped
                // to 0 above.
                int height = (int) ((Math.min(y, visibleHeight) / visibleHeight) * 255f);
                searchHeaderContainer.setBackgroundAlpha(height);
            }
        });

        header.setButtonsWithRightTitle(R.drawable.selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseSurroundingsActivity.this.onBackPressed();
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand "save" button is the only path that sends data; the back button
                // just calls onBackPressed.
                validateAndSave();
            }
        }, getString(R.string.post_nav_item_surrounding));
        header.setHeaderBgColor(Color.parseColor("#00000000"));
        header.setBottomShadowVisible(true);
        // Moving focus forward from the traffic field goes to the surroundings field.
        trafficEdit.setNextFocusForwardId(surroundingEdit.getId());

        if (!TextUtils.isEmpty(transportation.locationIntroduction)) {
            // Carriage returns are stripped before display, and the cursor is put at the end of
            // the prefilled text.
            String txt = transportation.locationIntroduction.replaceAll("\r", "");
            trafficEdit.setText(txt);
            trafficEdit.setSelection(trafficEdit.getText().toString().length());
        }

        if (!TextUtils.isEmpty(transportation.surroundingIntroduction)) {
            String txt = transportation.surroundingIntroduction.replaceAll("\r", "");
            surroundingEdit.setText(txt);
            surroundingEdit.setSelection(surroundingEdit.getText().toString().length());
        }

        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            @Override
            public void onBaseDataLoaded(final BaseDataManager mFacilityLoader) {
                // parseRules gives a map of string values; Integer.parseInt throws
                // NumberFormatException if "minLength" is absent or not numeric. These labels show
                // only the minimum until a failed save replaces them with the full range.
                int minTrafficLength = Integer.parseInt(mFacilityLoader.parseRules(BaseDataManager.joinPath(new String[]{"houseTranslation", "locationIntroduction"})).get("minLength"));
                int minSurroundingLength = Integer.parseInt(mFacilityLoader.parseRules(BaseDataManager.joinPath(new String[]{"houseTranslation", "surroundingIntroduction"})).get("minLength"));
                trafficLengthText.setText(String.format(getString(R.string.length_min_limit), minTrafficLength));
                surroundingLengthText.setText(String.format(getString(R.string.length_min_limit), minSurroundingLength));

            }
        });
    }

    private void validateAndSave() {
        // With no failed send pending and no field changed, the screen closes without calling
        // setResult, so the caller gets RESULT_CANCELED and no "result" extra.
        if (unsentEdit || hasChanges()) {
            BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                @Override
                public void onBaseDataLoaded(BaseDataManager mFacilityLoader) {
                    String key = BaseDataManager.joinPath(new String[]{"houseTranslation", "locationIntroduction"});
                    // ValidateManager returns an empty or null string when the text passes the
                    // rules for this path; any other value counts as an error.
                    String trafficErrorMessage = ValidateManager.validate(getString(R.string.house_traffic_label), trafficEdit.getText(), mFacilityLoader.parseRules(key));

                    String key1 = BaseDataManager.joinPath(new String[]{"houseTranslation", "surroundingIntroduction"});
                    String surroundingErrorMessage = ValidateManager.validate(getString(R.string.house_surrounding_label), surroundingEdit.getText(), mFacilityLoader.parseRules(key1));

                    if (TextUtils.isEmpty(trafficErrorMessage) && TextUtils.isEmpty(surroundingErrorMessage)) {
                        // The fields are written into transportation before sending. If the send
                        // then fails, hasChanges will report no change, and only unsentEdit keeps
                        // a second tap from just closing.
                        if (trafficEdit.getText() == null) {
                            transportation.locationIntroduction = "";
                        } else {
                            transportation.locationIntroduction = trafficEdit.getText().toString();
                        }

                        if (surroundingEdit.getText() == null) {
                            transportation.surroundingIntroduction = "";
                        } else {
                            transportation.surroundingIntroduction = surroundingEdit.getText().toString();
                        }

                        Type type = new TypeToken<SimpleResponse<Object>>() {
                        }.getType();
                        NetAgentBuilder.init()
                                .setParams(transportation)
                                .setHostName(HostConfig2.getHost("CRM"))
                                .setControlerName("merchant-web/pmsunit")
                                .setApiEnum(EnumMerchantRequestType.updatehousetran)
                                .setResponseType(type).setCallBack(HouseSurroundingsActivity.this)
                                .setContext(HouseSurroundingsActivity.this)
                                .send();
                    } else {
                        // On failure, only the offending field's label turns red and shows both
                        // limits from the same rule map; the error message text itself is not
                        // displayed here.
                        if (!TextUtils.isEmpty(trafficErrorMessage)) {
                            int trafficMaxLength = Integer.parseInt(mFacilityLoader.parseRules(key).get("maxLength"));
                            int trafficMinLength = Integer.parseInt(mFacilityLoader.parseRules(key).get("minLength"));
                            trafficLengthText.setTextColor(Color.RED);
                            trafficLengthText.setText(String.format(getString(R.string.length_limit), trafficMinLength, trafficMaxLength));
                        }

                        if (!TextUtils.isEmpty(surroundingErrorMessage)) {
                            int surroundingMaxLength = Integer.parseInt(mFacilityLoader.parseRules(key1).get("maxLength"));
                            int surroundingMinLength = Integer.parseInt(mFacilityLoader.parseRules(key1).get("minLength"));
                            surroundingLengthText.setTextColor(Color.RED);
                            surroundingLengthText.setText(String.format(getString(R.string.length_limit), surroundingMinLength, surroundingMaxLength));
                        }
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Returns the updated transportation to the caller under "result" with RESULT_OK, then closes.
     */
    private void finishWithResult() {
        EditTracker.finish(this);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", transportation);
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // True when either text differs from the values passed in
    private boolean hasChanges() {
        // A null field text against a non-null stored value counts as a change.
        if (surroundingEdit.getText() == null && transportation.surroundingIntroduction != null) {
            return true;
        }

        if (trafficEdit.getText() == null && transportation.locationIntroduction != null) {
            return true;
        }

        // equals(null) is false, so an empty field against a null stored value also counts as a
        // change. For example, with a fresh HouseTransportation, "" versus null returns true.
        if (surroundingEdit.getText() != null && !surroundingEdit.getText().toString().equals(transportation.surroundingIntroduction)) {
            return true;
        }

        return trafficEdit.getText() != null && !trafficEdit.getText().toString().equals(transportation.locationIntroduction);
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to BaseActivity; edits not yet saved are dropped, and this class sets no
        // result.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each help icon loads its tooltip text from base data under "toolText" and shows it in a
        // TipDialog; any other clicked view is ignored.
        if (v.equals(trafficDoubt)) {
            BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                @Override
                public void onBaseDataLoaded(BaseDataManager mFacilityLoader) {
                    String text = mFacilityLoader.getDefaultValue(BaseDataManager.joinPath(new String[]{"toolText", "transportInfo"}));
                    new TipDialog(HouseSurroundingsActivity.this.getContext(), text).show();
                }
            });
        } else if (v.equals(surroundingDoubt)) {
            BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                @Override
                public void onBaseDataLoaded(BaseDataManager mFacilityLoader) {
                    String text = mFacilityLoader.getDefaultValue(BaseDataManager.joinPath(new String[]{"toolText", "introductionCircum"}));
                    new TipDialog(HouseSurroundingsActivity.this.getContext(), text).show();
                }
            });
        }
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void onNetSuccess(Object response, Object requestCode) {
        // The server accepted the texts, so status is set to 0 on the object returned to the
        // caller; requestCode is ignored because this screen sends one kind of request.
        transportation.status = 0;
        finishWithResult();
    }

    @Override
    public void onNetError(TJError tjError, Object requestCode) {
        // Nothing is shown to the user here; the flag only forces the next save tap to validate
        // and send again.
        unsentEdit = true;
    }

    @Override
    public String getPageName() {
        // Fixed page and action names reported through this page's interfaces, so they do not vary
        // with the data being edited.
        return "edithousetran";
    }

    @Override
    public String getActionName() {
        return "edit";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the NetworkBench agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle hook wraps the super call with NetworkBench begin/end markers, so the
        // agent times the framework's work for this activity.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super runs, and the start end marker is recorded after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
