/*
 * Edits the guest-requirement part of a HouseExplanationVo: accepted ages, accepted sex, card
 * payment types and an indoor-permission group, shown as four sections of one checkable list. The
 * record arrives as a serializable extra. The first three sections are built from base-data
 * options and the fourth from the record's own enumIndoorPermitsGroup, and saved or default values
 * become marks in the adapter's flat checked array. Saving reads those marks back into the record
 * and returns it with RESULT_OK under the key "result", while leaving by back returns no result.
 * Sections are addressed by index 0 to 3, so the build order and the read-back order must match.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.GuestDemandAdapter;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.EnumGroupNode;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.model.response.HouseExplanationVo;
import com.syvero.widget.sectionListView.AmazingListView;
import com.syvero.widget.sectionListView.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HouseGuestDemandActivity extends BaseActivity {

    /**
     * The record being edited: initData fills or creates it, refreshData writes the marks into it,
     * and generateResultAndFinish returns it.
     */
    private HouseExplanationVo houseData;
    private GuestDemandAdapter guestDemandAdapter;
    public LinearLayout container;
    /**
     * Extra key shared by startMeForResult and initData for the incoming record.
     */
    private final static String DATA_KEY = "data";
    private TJCommonHeader commonHeader;
    /**
     * Header title, read in initData and passed to the header in initEvent, so initData must run
     * before initEvent.
     */
    private String defaultTitle;
    private AmazingListView guestListView;
    private Bundle myBundle;

    /**
     * Launches the editor with data serialized into the extras; the edited record comes back in
     * the caller's onActivityResult for requestCode, under the extra "result".
     */
    public static void startMeForResult(Activity activity, HouseExplanationVo data, int requestCode) {
        Intent intent = new Intent();
        Bundle bl = new Bundle();
        bl.putSerializable(DATA_KEY, data);
        intent.putExtras(bl);
        intent.setClass(activity, HouseGuestDemandActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Save button handler: refreshData must run first so the record carries the current marks
     * before it is serialized into the result.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshData();
            generateResultAndFinish();
        }
    };

    private void refreshData() {
        if (houseData.enumAcceptAges == null) {
            houseData.enumAcceptAges = new ArrayList<>();
        }
        houseData.enumAcceptAges.clear();

        // Section 0 is taken to start at flat position 0, so i is used directly as the index into
        // checked and into the item list.
        int size = guestDemandAdapter.getSectionCount(0);
        for (int i = 0; i < size; i++) {
            if (guestDemandAdapter.checked[i]) {
                houseData.enumAcceptAges.add(guestDemandAdapter.getItems().get(i).enumValue);
            }
        }

        // Sex is a single value and is kept only when exactly one option is marked. Example: with
        // two options both marked, num is 2 and the value becomes 0, which initData reads back as
        // every option marked; none marked also gives 0.
        int num = 0;
        int size2 = guestDemandAdapter.getSectionCount(1);
        for (int i = 0; i < size2; i++) {
            if (guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(1) + i]) {
                num++;
                houseData.enumAcceptSex = guestDemandAdapter.getItems().get(guestDemandAdapter.getPositionForSection(1) + i).enumValue;
            }
        }
        if (num != 1) {
            houseData.enumAcceptSex = 0;
        }
        if (houseData.enumCardPaymentTypes == null) {
            houseData.enumCardPaymentTypes = new ArrayList<>();
        }
        houseData.enumCardPaymentTypes.clear();

        // Card payment types use the same scheme, offset by the flat start position of section 2.
        int size3 = guestDemandAdapter.getSectionCount(2);
        for (int i = 0; i < size3; i++) {
            if (guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(2) + i]) {
                houseData.enumCardPaymentTypes.add(guestDemandAdapter.getItems().get(guestDemandAdapter.getPositionForSection(2) + i).enumValue);
            }
        }

        // The fourth section was built from houseData.enumIndoorPermitsGroup, and each of its
        // nodes gets enumValue 1 when marked and 0 when not, the same encoding initData reads when
        // restoring marks.
        size3 = guestDemandAdapter.getSectionCount(3);
        for (int i = 0; i < size3; i++) {
            if (guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(3) + i]) {
                guestDemandAdapter.getNode(guestDemandAdapter.getPositionForSection(3) + i).enumValue = 1;
            } else {
                guestDemandAdapter.getNode(guestDemandAdapter.getPositionForSection(3) + i).enumValue = 0;
            }
        }
    }

    /**
     * Ends the screen with the record serialized under "result", so the caller's onActivityResult
     * receives RESULT_OK with it.
     */
    private void generateResultAndFinish() {

        Intent intent = new Intent();
        Bundle bl = new Bundle();
        bl.putSerializable("result", houseData);
        intent.putExtras(bl);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_demand);
        mNeedLogin = false;
        // Order matters: initView binds guestListView, which initData needs for setAdapter, and
        // initData sets defaultTitle, which initEvent hands to the header.
        fixLayout();
        initView();
        initData();
        initEvent();
    }

    /**
     * 修复header透明问题
     */
    private void fixLayout() {
        // Applies only when the inherited IsHeaderTransition flag is set, on KitKat or later. On
        // every global layout, the height of the decor view below the visible display frame
        // becomes the list's bottom margin; for example a decor height of 1920 with r.bottom at
        // 1200 gives a 720 pixel margin. The listener reads guestListView only when it fires at
        // layout time, so it can be registered before initView assigns the field.
        if (IsHeaderTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    int statusBarHeight = decorView.getHeight() - r.bottom;
                    // Margins can only be set on MarginLayoutParams; any other parameter type
                    // leaves the list as it is.
                    if (!(guestListView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                        return;
                    }
                    ((ViewGroup.MarginLayoutParams) guestListView.getLayoutParams()).setMargins(0, 0, 0, statusBarHeight);
                    guestListView.requestLayout();
                }
            });

        }
    }


    private void initData() {
        defaultTitle = getString(R.string.guest_demand);
        myBundle = getIntent().getExtras();
        // Without an incoming record a new one is made with an empty indoor-permission list, so
        // the fourth section is empty and the final loop in the callback runs zero times.
        if (myBundle != null && myBundle.getSerializable(DATA_KEY) != null) {
            houseData = (HouseExplanationVo) myBundle.getSerializable(DATA_KEY);
        } else {
            houseData = new HouseExplanationVo();
            houseData.enumIndoorPermitsGroup = new ArrayList<>();
        }
        //adapter
        guestDemandAdapter = new GuestDemandAdapter(this);
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            @Override
            public void onBaseDataLoaded(BaseDataManager baseDataManager) {
                // LinkedHashMap keeps insertion order, so the sections come out as ages, sex, card
                // types and indoor permissions, the indexes 0 to 3 that refreshData and the
                // marking code below depend on.
                Map<String, List<EnumGroupNode>> data = new LinkedHashMap<>();
                data.put(getString(R.string.house_accept_ages), changeFormat(baseDataManager.getEnumOptions(BaseDataManager.joinPath(
                        "houseExplanation", "enumAcceptAges"))));
                data.put(getString(R.string.house_accept_sex), changeFormat(baseDataManager.getEnumOptions(BaseDataManager.joinPath(
                        "houseExplanation", "enumAcceptSex"))));
                data.put(getString(R.string.house_charge_card_type), changeFormat(baseDataManager.getEnumOptions(BaseDataManager.joinPath(
                        "houseExplanation", "enumCardPaymentTypes"))));
                //建筑物是进行像什么活动
                data.put(getString(R.string.allow_guest_do), houseData.enumIndoorPermitsGroup);
                List<com.syvero.widget.sectionListView.Pair<String, List<EnumGroupNode>>> dataList = new ArrayList<>();
                for (Map.Entry<String, List<EnumGroupNode>> entry : data.entrySet()) {
                    dataList.add(new com.syvero.widget.sectionListView.Pair<String, List<EnumGroupNode>>(String.valueOf(entry.getKey()), entry.getValue()));
                }
                // The checked marks below are set only after setData has laid out the sections.
                guestDemandAdapter.setData(dataList);
                // A null list means no saved choice, so marks come from the base-data default, a
                // JSON integer array. An empty list is a saved choice of none and marks nothing.
                // Each saved value marks every item in the section whose enumValue equals it.
                if (houseData.enumAcceptAges != null) {
                    int size2 = houseData.enumAcceptAges.size();
                    for (int i = 0; i < size2; i++) {
                        int size = guestDemandAdapter.getSectionCount(0);
                        for (int j = 0; j < size; j++) {
                            if ((guestDemandAdapter.getItems().get(j).enumValue) == houseData.enumAcceptAges.get(i)) {
                                guestDemandAdapter.checked[j] = true;
                            }
                        }
                    }
                } else {
                    List<Integer> list = JsonUtils2.getGson().fromJson(baseDataManager.getDefaultValue(BaseDataManager.joinPath(
                                    "houseExplanation", "enumAcceptAges")),
                            new TypeToken<List<Integer>>() {
                            }.getType());
                    if (list != null && list.size() > 0) {
                        int size2 = list.size();
                        for (int i = 0; i < size2; i++) {
                            int size = guestDemandAdapter.getSectionCount(0);
                            for (int j = 0; j < size; j++) {
                                if ((guestDemandAdapter.getItems().get(j).enumValue) == list.get(i)) {
                                    guestDemandAdapter.checked[j] = true;
                                }
                            }
                        }
                    }
                }
                // A sex value of 0 marks every option, matching refreshData, which stores 0
                // whenever the number of marked options is not exactly one.
                if (houseData.enumAcceptSex != 0) {
                    int size = guestDemandAdapter.getSectionCount(1);
                    for (int j = 0; j < size; j++) {
                        if ((guestDemandAdapter.getItems().get(guestDemandAdapter.getPositionForSection(1) + j).enumValue) == houseData.enumAcceptSex) {
                            guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(1) + j] = true;
                        }
                    }
                } else {
                    int size = guestDemandAdapter.getSectionCount(1);
                    for (int j = 0; j < size; j++) {
                        guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(1) + j] = true;
                    }
                }
                // Same null-versus-empty rule as the ages, with items offset by the start of
                // section 2.
                if (houseData.enumCardPaymentTypes != null) {
                    int size2 = houseData.enumCardPaymentTypes.size();
                    for (int i = 0; i < size2; i++) {
                        int size = guestDemandAdapter.getSectionCount(2);
                        for (int j = 0; j < size; j++) {
                            if ((guestDemandAdapter.getItems().get(guestDemandAdapter.getPositionForSection(2) + j).enumValue) == houseData.enumCardPaymentTypes.get(i)) {
                                guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(2) + j] = true;
                            }
                        }
                    }
                } else {
                    List<Integer> list = JsonUtils2.getGson().fromJson(baseDataManager.getDefaultValue(BaseDataManager.joinPath(
                                    "houseExplanation", "enumCardPaymentTypes")),
                            new TypeToken<List<Integer>>() {
                            }.getType());
                    if (list != null && list.size() > 0) {
                        int size2 = list.size();
                        for (int i = 0; i < size2; i++) {
                            int size = guestDemandAdapter.getSectionCount(2);
                            for (int j = 0; j < size; j++) {
                                if ((guestDemandAdapter.getItems().get(guestDemandAdapter.getPositionForSection(2) + j).enumValue) == list.get(i)) {
                                    guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(2) + j] = true;
                                }
                            }
                        }
                    }
                }

                // Indoor-permission node i sits at the flat start of section 3 plus i; only nodes
                // whose enumValue is 1 are marked.
                int size2 = houseData.enumIndoorPermitsGroup.size();
                for (int i = 0; i < size2; i++) {
                    if (houseData.enumIndoorPermitsGroup.get(i).enumValue != 1) {
                        continue;
                    }
                    guestDemandAdapter.checked[guestDemandAdapter.getPositionForSection(3) + i] = true;
                }
            }
        });
        // The adapter is attached here whether or not the base-data callback has already filled
        // it.
        guestListView.setAdapter(guestDemandAdapter);
    }

    private void initView() {

        container = (LinearLayout) findViewById(R.id.content_container);
        commonHeader = (TJCommonHeader) findViewById(R.id.sf_commonheader);
        guestListView = (AmazingListView) findViewById(R.id.lv_supporting_facility);
    }

    /**
     * 修改输出格式
     */
    private List<EnumGroupNode> changeFormat(List<FieldOption> enumOptions) {
        // Converts base-data options to list nodes without descriptions. Example: an option with
        // value "3" becomes a node with enumValue 3, while a value that is not an integer string
        // makes Integer.parseInt throw NumberFormatException.
        List<EnumGroupNode> list = new ArrayList<>();
        int size = enumOptions.size();
        for (int i = 0; i < size; i++) {
            EnumGroupNode enumGroupNode = new EnumGroupNode();
            enumGroupNode.enumLabel = enumOptions.get(i).display;
            enumGroupNode.withDescription = false;
            enumGroupNode.enumValue = Integer.parseInt(enumOptions.get(i).value);

            list.add(enumGroupNode);
        }
        return list;
    }

    private void initEvent() {
        // Inflating with the list as parent but attachToRoot false gives the pinned header proper
        // layout params without adding it to the list.
        guestListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_al_header, guestListView, false));
        // The back button finishes without calling setResult, so the caller gets RESULT_CANCELED
        // and no edits; the right-side save button runs headerClickListener.
        commonHeader.setButtonsWithRightTitle(R.drawable.selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, getString(R.string.btn_save), headerClickListener, defaultTitle);
    }


    /**
     * Only delegates, so leaving by back discards any marks changed in the list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
