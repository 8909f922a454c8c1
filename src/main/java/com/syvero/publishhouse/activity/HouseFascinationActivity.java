/*
 * Lets the user edit a house's characteristics (a highlight text, an introduction text and a set
 * of labels) and send them to the server. onCreate reads the passed HouseCharacteristicVo from the
 * intent, or starts an empty one, and binds views. It then waits for BaseDataManager to deliver
 * the label options before it builds the label grids, the header buttons and the row click
 * listeners. Text rows open HouseAdditionalInfoEditActivity and write the returned text back into
 * their views. A touch released over the label row opens a picker dialog. Save copies the view
 * contents into the object and posts it; success returns it to the caller as the "result" extra.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseCharacteristicVo;
import com.syvero.publishhouse.view.HouseLabelPickerDialog;
import com.syvero.publishhouse.view.NoScrollGridViewManager;
import com.syvero.publishhouse.view.WrapHeightGridLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.project.config.HostConfig2;
import unnamed.EditTrackable;
import unnamed.ChosenLabelAdapter;
import unnamed.LabelGridAdapter;
import unnamed.EditTracker;
import unnamed.R;
import ctrip.business.pic.album.utils.SpaceItemDecoration;
import com.syvero.base.widget.ToastMaker;

/**
 * Implements NetCallback so the save request reports back to onNetSuccess and onNetError, and
 * EditTrackable so EditTracker can read getUid, getPageName and getActionName between its start
 * and finish calls.
 */
@NBSInstrumented
public class HouseFascinationActivity extends BaseActivity implements View.OnClickListener, NetCallback, EditTrackable {
    /**
     * When this static is non-null, every method below hands its call to it with a signature
     * string and skips its own body; when it is null, the bodies run as written.
     */
    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = -102194862242227260L;
    /**
     * Flat list of every selectable label, built in initLabelViews from the children of each
     * top-level option; it stays null until base data has loaded.
     */
    public List<FieldOption> labelCandidates;
    public TJCommonHeader header;
    public RecyclerView labelGrid;
    public TextView fancyTip;
    public TextView labelTip;
    private LinearLayout mainContainer;
    private RelativeLayout fancyLayout;
    private RelativeLayout specialLayout;
    private RelativeLayout labelLayout;
    private TextView fancyDescription;
    private TextView specialDescription;
    private RecyclerView chosenLabelGrid;
    private ChosenLabelAdapter chosenLabelAdapter;
    private LabelGridAdapter labelGridAdapter;

    /**
     * Object being edited; save writes into it, and finishWithResult returns this same instance to
     * the caller.
     */
    private HouseCharacteristicVo characteristic;
    private Bundle arguments;

    /**
     * Request codes keep the two editor results apart in onActivityResult: 27 is the highlight
     * text and 28 the introduction.
     */
    private final int fancyRequestCode = 27;
    private final int specialRequestCode = 28;
    private final int labelRequestCode = 29;
    private String uid;

    private boolean editable = true;

    /**
     * 记录亮点长度
     */
    private int maxFancyLength = 500;
    /**
     * 记录特别说明长度
     */
    private int maxSpecialLength = 500;
    /**
     * Label tree from base data (parents that own child options); only the children are offered
     * for selection.
     */
    private List<FieldOption> labelList;
    /**
     * Base-data key paths passed to the editor screen together with the text.
     */
    private String brightSpotTitle;
    private String introductionTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_fascination);
        mNeedLogin = false;
        // Arguments must be read before the base-data callback runs, because initLabelViews reads
        // characteristic.houseLables and its texts.
        loadArguments();
        bindViews();
        // init label Views
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            public static final long serialVersionUID = 378004273498156219L;

            @Override
            public void onBaseDataLoaded(BaseDataManager loader) {
                String key = BaseDataManager.joinPath(new String[]{"houseCharacteristic", "houseLables"});
                labelList = loader.getEnumOptions(key);
                initLabelViews(labelList);
                registerClickListeners();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadArguments() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("d.()V", this);
            return;
        }
        arguments = getIntent().getExtras();
        // With no "data" extra, the screen starts from a new object with an empty label list, so
        // the matching loop in initLabelViews finds nothing and both grids start empty.
        if (arguments != null && arguments.getSerializable("data") != null) {
            characteristic = (HouseCharacteristicVo) arguments.getSerializable("data");
        } else {
            characteristic = new HouseCharacteristicVo();
            List<Integer> list = new ArrayList<Integer>();
            characteristic.houseLables = list;
        }
        // A null bundle yields a null uid, which getUid then returns to the tracker as is.
        uid = arguments != null ? arguments.getString("uid") : null;
        brightSpotTitle = BaseDataManager.joinPath(new String[]{"houseCharacteristic", "brightSpot"});
        introductionTitle = BaseDataManager.joinPath(new String[]{"houseCharacteristic", "introduction"});
    }

    private void bindViews() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("e.()V", this);
            return;
        }
        header = findViewById(R.id.house_fascination_header);
        mainContainer = findViewById(R.id.lly_main_container);
        fancyLayout = findViewById(R.id.rl_house_fancy);
        specialLayout = findViewById(R.id.rl_house_special);
        labelLayout = findViewById(R.id.rl_house_label);
        fancyDescription = findViewById(R.id.tv_house_fancy_description);
        specialDescription = findViewById(R.id.tv_house_special_description);
        fancyTip = findViewById(R.id.house_fancy_tip);
        chosenLabelGrid = findViewById(R.id.gv_house_choosed_label);
        labelTip = findViewById(R.id.house_label_tip);
        labelGrid = findViewById(R.id.grid_house_lable);
    }

    private void initLabelViews(List<FieldOption> source) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("a.(Ljava/util/List;)V", this, source);
            return;
        }
        // Starts edit tracking for this screen; finishWithResult ends it with EditTracker.finish,
        // which is reached only after a successful save.
        EditTracker.start(this);
        WrapHeightGridLayoutManager layoutManager = new WrapHeightGridLayoutManager(getContext(), 4);
        chosenLabelGrid.setLayoutManager(layoutManager);
        labelCandidates = new ArrayList<FieldOption>();
        List<FieldOption> facilities = new ArrayList<FieldOption>();
        // Only children are collected and parents are left out. Example: groups with 3 and 2
        // children give 5 candidates.
        for (int i = 0, size = source.size(); i < size; i++) {
            FieldOption parent = source.get(i);
            labelCandidates.addAll(parent.children);
        }
        //加载已选标签
        if (characteristic.houseLables != null) {
            // Each stored label id is turned into a string and matched against a candidate's
            // value. The first match is taken, and ids with no candidate are dropped. Example:
            // stored [12, 99] with candidate values "12" and "15" yields one chosen option, "12".
            // The stored order is kept.
            for (int i = 0, size = characteristic.houseLables.size(); i < size; i++) {
                int labelSize = labelCandidates.size();
                for (int k = 0; k < labelSize; k++) {
                    if (labelCandidates.get(k).value.equals(String.valueOf(characteristic.houseLables.get(i)))) {
                        facilities.add(labelCandidates.get(k));
                        break;
                    }
                }
            }
        }


        NoScrollGridViewManager linearLayoutManager = new NoScrollGridViewManager(this, 2);
        // The span count set here (4) replaces the 2 given to the constructor, so both grids lay
        // out four items per row.
        linearLayoutManager.setSpanCount(4);
        labelGrid.setLayoutManager(linearLayoutManager);
        // The same facilities list object is passed to this adapter and, below, to
        // chosenLabelAdapter.
        labelGridAdapter = new LabelGridAdapter(this, facilities);
        labelGrid.addItemDecoration(new SpaceItemDecoration(this, 20));
        labelGrid.setAdapter(labelGridAdapter);

        chosenLabelAdapter = new ChosenLabelAdapter(this);
        chosenLabelAdapter.setEditable(true);

        chosenLabelAdapter.setItems(facilities);
        chosenLabelGrid.setAdapter(chosenLabelAdapter);

        // Left button runs onBackPressed, the right "save" title runs saveHouseCharacteristic, and
        // the last string is the header title.
        header.setButtonsWithRightTitle(R.drawable.selector_btn_back, new View.OnClickListener() {
            public static final long serialVersionUID = 5129660636089987824L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            public static final long serialVersionUID = -5845397104787687453L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveHouseCharacteristic();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.house_fancy_title));
        // The alpha byte 00 makes the header background fully transparent; the bottom shadow is
        // then turned on to mark its edge.
        header.setHeaderBgColor(Color.parseColor("#00ffffff"));
        header.setBottomShadowVisible(true);
        if (!TextUtils.isEmpty(characteristic.getBrightSpot())) {
            fancyTip.setVisibility(View.GONE);
            fancyDescription.setVisibility(View.VISIBLE);
            String brightSpot = characteristic.getBrightSpot();
            // Carriage returns are stripped before display. Save later reads the text back from
            // the view, so "a\r\nb" is stored as "a\nb".
            brightSpot = brightSpot.replaceAll("\r", "");
            fancyDescription.setText(brightSpot);
        } else {
            fancyTip.setVisibility(View.VISIBLE);
        }
        // The introduction has no tip view of its own; an empty value simply hides the
        // description.
        if (!TextUtils.isEmpty(characteristic.getIntroduction())) {
            specialDescription.setVisibility(View.VISIBLE);
            String introduction = characteristic.getIntroduction();
            introduction = introduction.replaceAll("\r", "");
            specialDescription.setText(introduction);
        } else {
            specialDescription.setVisibility(View.GONE);
        }
    }

    private void registerClickListeners() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("f.()V", this);
            return;
        }
        // labelLayout is also given this listener, but onClick has no branch for it; label taps
        // are handled in dispatchTouchEvent.
        fancyLayout.setOnClickListener(this);
        specialLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);
    }

    private void saveHouseCharacteristic() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("g.()V", this);
            return;
        }
        // Values are taken from the views, not from earlier fields, so whatever text and labels
        // are on screen are what gets sent.
        characteristic.setBrightSpot(fancyDescription.getText().toString());
        characteristic.setIntroduction(specialDescription.getText().toString());
        characteristic.setHouseLables(chosenLabelAdapter.getSelected());

        // Tells the network layer to parse the reply as SimpleResponse<Object>; the anonymous
        // subclass keeps the generic type available at runtime.
        Type type = new TypeToken<SimpleResponse<Object>>() {
            public static final long serialVersionUID = -6468108105722009615L;
        }.getType();
        // Posts the whole characteristic to the "CRM" host with the updatehousecharacteristic API;
        // passing this as the callback routes the outcome to onNetSuccess or onNetError.
        NetAgentBuilder.init().setParams(characteristic
        ).setHostName(HostConfig2.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.updatehousecharacteristic
                ).setResponseType(type).setCallBack(this).setContext(this).send();


    }

    /**
     * Packs the saved object under the "result" key, reports RESULT_OK and closes the screen.
     */
    private void finishWithResult() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("h.()V", this);
            return;
        }
        EditTracker.finish(this);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", characteristic);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Each row opens the editor with its tip, the current text (or "" when the view is empty),
        // the base-data key, a title and its request code, so onActivityResult can tell which text
        // came back.
        if (v.equals(fancyLayout)) {
            if (fancyDescription.getText() != null && !TextUtils.isEmpty(fancyDescription.getText().toString())) {
                HouseAdditionalInfoEditActivity.launch(this, getString(R.string.fancy_tip), fancyDescription.getText().toString(), brightSpotTitle, getString(R.string.house_fancy),
                        fancyRequestCode);
            } else {
                HouseAdditionalInfoEditActivity.launch(this, getString(R.string.fancy_tip), "", brightSpotTitle, getString(R.string.house_fancy),
                        fancyRequestCode);
            }


        } else if (v.equals(specialLayout)) {
            if (specialDescription.getText() != null && !TextUtils.isEmpty(specialDescription.getText().toString())) {
                HouseAdditionalInfoEditActivity.launch(this, getString(R.string.special_tip), specialDescription.getText().toString(), introductionTitle, getString(R.string.post_nav_item_feature),
                        specialRequestCode);
            } else {
                HouseAdditionalInfoEditActivity.launch(this, getString(R.string.special_tip), "", introductionTitle, getString(R.string.post_nav_item_feature),
                        specialRequestCode);
            }


        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            return (boolean) HouseFascinationActivity.$flashChange._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // Acts only on finger release, and only once chosenLabelAdapter exists (after base data
        // has loaded).
        if (ev.getAction() == MotionEvent.ACTION_UP && chosenLabelAdapter != null) {
            int[] labelLocation = new int[2];
            labelLayout.getLocationOnScreen(labelLocation);
            // Only the vertical position is compared with the row's on-screen bounds, with both
            // edges excluded. Example: row top 800 and height 120 means raw Y strictly between 800
            // and 920 opens the picker.
            if (ev.getRawY() > labelLocation[1] && ev.getRawY() < labelLocation[1] + labelLayout.getHeight()) {
                // The dialog gets every candidate plus the currently chosen list, presumably to
                // mark the chosen ones.
                HouseLabelPickerDialog.newInstance(getString(R.string.txt_please_select), labelCandidates,
                        chosenLabelAdapter.getData(), new HouseLabelPickerDialog.LabelSelectListener<FieldOption>() {
                            public static final long serialVersionUID = -72434197331018510L;

                            @Override
                            public void onSelected(List<FieldOption> data) {
                                // The chosen list is replaced in place and the adapter is
                                // refreshed; the label grid is then given the same selection.
                                chosenLabelAdapter.getData().clear();
                                chosenLabelAdapter.getData().addAll(data);
                                chosenLabelAdapter.notifyDataSetChanged();
                                labelGridAdapter.setData(data);
                            }
                        }).show(getSupportFragmentManager());
                // Returning true consumes the release, so views under the finger don't receive it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getUid() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            return (String) HouseFascinationActivity.$flashChange._access$dispatch("a.()Ljava/lang/String;", this);
        }
        return uid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor results are ignored and the old text stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == fancyRequestCode) {
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    // With text present, the tip becomes INVISIBLE, so it still takes its space.
                    // With empty text, the tip shows and the description is GONE.
                    fancyTip.setVisibility(View.INVISIBLE);
                    fancyDescription.setVisibility(View.VISIBLE);
                } else {
                    fancyTip.setVisibility(View.VISIBLE);
                    fancyDescription.setVisibility(View.GONE);
                }
                fancyDescription.setText(data.getStringExtra("result"));
            } else if (requestCode == specialRequestCode) {
                // The introduction has no tip; empty text just hides its view.
                if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                    specialDescription.setVisibility(View.VISIBLE);
                } else {
                    specialDescription.setVisibility(View.GONE);
                }
                specialDescription.setText(data.getStringExtra("result"));
            }
        }
    }

    @Override
    public void onNetSuccess(Object reqType, Object result) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, reqType, result);
            return;
        }
        // Status is set to 0 on the local object before it is returned, so the caller sees the
        // saved record with that status.
        characteristic.setStatus(0);
        finishWithResult();
    }

    @Override
    public void onNetError(TJError tjError, Object request) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, request);
            return;
        }
        // On failure the screen stays open with the edits on screen, so the user can tap save
        // again.
        ToastMaker.makeText(getContext(), getString(R.string.house_fancy_save_tip), Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPageName() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            return (String) HouseFascinationActivity.$flashChange._access$dispatch("b.()Ljava/lang/String;", this);
        }
        // Page name reported through EditTracker.
        return "edithousecharacteristic";
    }


    @Override
    public String getActionName() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            return (String) HouseFascinationActivity.$flashChange._access$dispatch("c.()Ljava/lang/String;", this);
        }
        // Edit type reported through EditTracker.
        return "edit";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            return (boolean) HouseFascinationActivity.$flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (HouseFascinationActivity.$flashChange != null) {//isSupport
            HouseFascinationActivity.$flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * These super$ methods run the superclass implementation directly, skipping this class's
     * override and its $flashChange check.
     */
    public boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
