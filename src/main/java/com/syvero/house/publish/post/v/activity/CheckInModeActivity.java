/*
 * Lets a landlord pick one check-in mode from a list and describe it, then returns the choice to
 * the caller or saves it to the server first. startMe launches the page with a ValnoTorInfoModel
 * and an isSaveRemote flag. initData reads both, builds the list from CheckInModeInfo and expands
 * the item that matches the stored mode. Tapping an item leaves it as the only expanded one.
 * clickSave either returns the mode and remark at once or, when isSaveRemote is set, checks the
 * remark length, asks the server about sensitive words, saves through UpdateValnoTorApi and then
 * returns the result as RESULT_OK with the mode and remark extras.
 */
package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.CheckInModeInfo;
import com.syvero.house.publish.post.v.adapter.CheckInModeAdapter;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseExplanationVo;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.CheckInModeModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.response.ValnoTorResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.valnotor.UpdateValnoTorApi;
import app.statistics.UserActionLogger;

/**
 * <p>入住方式的页面</p>
 */
public class CheckInModeActivity extends BaseActivity implements NetCallback, CheckInModeAdapter.ItemClickListener {
    /**
     * When set, each method here hands its arguments to it and returns early. The anonymous
     * classes below carry their own copy.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8921403879947269102L;

    /**
     * Keys of the result extras set by closeActivity: the chosen mode value and its remark text.
     */
    public static final String ENUM_CHECK_IN_MODE_EXTRA_NAME = "enum_check_in_mode_extra_name";
    public static final String REMARK_EXTRA_NAME = "remark_extra_name";
    /**
     * Launch extras written by startMe and read by initData.
     */
    public static final String IS_SAVE_REMOTE_EXTRA_NAME = "is_save_remote_extra_name";
    public static final String HOUSE_EXPLAIN_INFO_MODEL_EXTRA_NAME = "house_explain_info_model_extra_name";

    /**
     * Passed to startActivityForResult by startMe so the caller can match the returned result.
     */
    public static final int CHECK_IN_MODE_REQUEST_CODE = 200;

    /**
     * 描述的最小长度
     */
    private static final int REMARK_MIN_LENGTH = 10;
    /**
     * 描述的最大长度
     */
    private static final int REMARK_MAX_LENGTH = 200;
    /**
     * True when the choice must pass the server check and be saved before the page closes; false
     * returns it straight to the caller.
     */
    private boolean isSaveRemote;
    /**
     * initData guarantees that this model and its checkinMode are non-null. clickSave writes the
     * chosen mode into it before the server check reads it.
     */
    private ValnoTorInfoModel valnoTorInfoModel;

    @BindView(2131428117)
    public RecyclerView checkInModeListView;
    @BindView(2131428119)
    public RelativeLayout rlNoticeContainer;
    @BindView(2131428120)
    public TextView tvNoticeContent;

    private CheckInModeAdapter checkInModeAdapter;
    /**
     * Holds one entry per mode from CheckInModeInfo. The adapter renders this same list, so
     * changes to its items only show after notifyDataSetChanged.
     */
    private ArrayList<CheckInModeInfo.CheckInMode> checkInModes = new ArrayList<>();

    @Override
    public void initialize(Bundle savedInstanceState) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // The layout must be set before ButterKnife.bind so the bound views exist, and bind must
        // run before initData, which uses checkInModeListView.
        setContentView(R.layout.fragment_check_in_mode);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({2131428118})
    public void clickBack() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("clickBack.()V", this);
            return;
        }

        // No result is set before finish, so the caller receives the default canceled result.
        UserActionLogger.logActivityPage(this, getString(R.string.stats_house_chack_in), "1", "返回");
        finish();
    }

    @OnClick({2131428121})
    public void clickSave() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("clickSave.()V", this);
            return;
        }

        UserActionLogger.logActivityPage(this, getString(R.string.stats_house_chack_in), "1", "保存");

        // The defaults are 1 and empty text. The stored mode overrides them, and the first
        // expanded item overrides both.
        int option = 1;
        String remark = "";
        if (valnoTorInfoModel.checkinMode != null) {
            option = valnoTorInfoModel.checkinMode.enumCheckinMode;
            remark = valnoTorInfoModel.checkinMode.checkinModeExplain;
        }

        // If no item is expanded, index 0 is used for any error message, while option and remark
        // keep the stored values.
        int checkInModeIndex = 0;
        for (int i = 0, size = checkInModes.size(); i < size; i++) {
            if (checkInModes.get(i).isExpanded) {
                checkInModeIndex = i;
                option = checkInModes.get(i).enumCheckInMode;
                remark = checkInModes.get(i).remark;
                break;
            }
        }

        // initData always leaves checkinMode non-null, so in practice isSaveRemote decides which
        // path runs.
        if (valnoTorInfoModel.checkinMode != null && isSaveRemote) {
            // The choice is written into the model first because checkSensitiveWord and the later
            // save read it from there.
            valnoTorInfoModel.checkinMode.checkinModeExplain = remark;
            valnoTorInfoModel.checkinMode.enumCheckinMode = option;
            // The bounds are inclusive: a remark of 10 or 200 characters passes, while 9 or 201
            // fails and shows the notice.
            boolean isValid = !TextUtils.isEmpty(remark)
                && remark.length() > 0
                && remark.length() >= REMARK_MIN_LENGTH
                && remark.length() <= REMARK_MAX_LENGTH;

            if (!TextUtils.isEmpty(remark) && isValid) {
                checkSensitiveWord(checkInModeIndex);
            } else {
                // An invalid remark puts the notice text on the chosen item and keeps the page
                // open.
                checkInModes.get(checkInModeIndex).errorMessage = getResources().getString(R.string.check_in_mode_valid_notice_title);
                checkInModeAdapter.notifyDataSetChanged();
            }
        } else {
            // Without remote save, the choice is returned directly, with no length check.
            closeActivity(option, remark);
        }
    }

    public static void startMe(Activity activity, boolean isSaveRemote, ValnoTorInfoModel valnoTorInfoModel) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("startMe.(Landroid/app/Activity;ZLcom/syvero/publishhouse/publishhouse/activity/valnotor/model/ValnoTorInfoModel;)V", activity, new Boolean(isSaveRemote), valnoTorInfoModel);
            return;
        }

        Intent intent = new Intent(activity, CheckInModeActivity.class);
        intent.putExtra(IS_SAVE_REMOTE_EXTRA_NAME, isSaveRemote);
        // ValnoTorInfoModel is put in as a Serializable and read back with
        // getSerializableExtra in initData.
        intent.putExtra(HOUSE_EXPLAIN_INFO_MODEL_EXTRA_NAME, valnoTorInfoModel);
        activity.startActivityForResult(intent, CHECK_IN_MODE_REQUEST_CODE);
    }

    @Override
    public void onCheckInModeItemClick(int position) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onCheckInModeItemClick.(I)V", this, new Integer(position));
            return;
        }

        setCheckInModeListState(position);
    }

    private void initData() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("initData.()V", this);
            return;
        }

        // Missing extras fall back to false and a fresh model, so the rest of the page never sees
        // a null model.
        Intent intent = getIntent();
        if (intent != null) {
            isSaveRemote = intent.getBooleanExtra(IS_SAVE_REMOTE_EXTRA_NAME, false);
            valnoTorInfoModel = (ValnoTorInfoModel) intent.getSerializableExtra(HOUSE_EXPLAIN_INFO_MODEL_EXTRA_NAME);
        }

        if (valnoTorInfoModel == null) {
            valnoTorInfoModel = new ValnoTorInfoModel();
        }

        checkInModes.addAll(CheckInModeInfo.getCheckInModes(this));

        // The loop keeps the last item whose value matches the stored mode and clears the others.
        // If none matches, item 0 is still expanded and given the stored explanation.
        if (valnoTorInfoModel.checkinMode != null) {
            int selectedIndex = 0;
            for (int i = 0, size = checkInModes.size(); i < size; i++) {
                if (checkInModes.get(i).enumCheckInMode == valnoTorInfoModel.checkinMode.enumCheckinMode) {
                    selectedIndex = i;
                } else {
                    checkInModes.get(i).isExpanded = false;
                    checkInModes.get(i).remark = "";
                    checkInModes.get(i).errorMessage = "";
                }
            }
            checkInModes.get(selectedIndex).isExpanded = true;
            checkInModes.get(selectedIndex).remark = valnoTorInfoModel.checkinMode.checkinModeExplain;
        } else {
            // Storing mode 1 with empty text lets later code read checkinMode without a null
            // check; the first item is shown as chosen.
            valnoTorInfoModel.checkinMode = new HouseExplanationVo.CheckinMode(1, "");
            checkInModes.get(0).isExpanded = true;
        }

        // The adapter gets this same list and uses this activity as its click listener.
        checkInModeAdapter = new CheckInModeAdapter(this, checkInModes);
        checkInModeAdapter.setCheckInModeItemClickListener(this);
        checkInModeListView.setLayoutManager(new LinearLayoutManager(this));
        checkInModeListView.setAdapter(checkInModeAdapter);
    }

    private void setCheckInModeListState(int index) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("setCheckInModeListState.(I)V", this, new Integer(index));
            return;
        }

        // The tapped item keeps its remark, and every other item loses its remark and error, so
        // switching modes discards text typed for the previous one.
        for (int i = 0, size = checkInModes.size(); i < size; i++) {
            if (i == index) {
                checkInModes.get(i).isExpanded = true;
            } else {
                checkInModes.get(i).isExpanded = false;
                checkInModes.get(i).remark = "";
                checkInModes.get(i).errorMessage = "";
            }
        }

        checkInModeAdapter.notifyDataSetChanged();
    }

    private void closeActivity(int option, String remark) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("closeActivity.(ILjava/lang/String;)V", this, new Integer(option), remark);
            return;
        }

        // The keys are the public constants, so callers read the extras by the same names.
        Intent intent = new Intent();
        intent.putExtra(ENUM_CHECK_IN_MODE_EXTRA_NAME, option);
        intent.putExtra(REMARK_EXTRA_NAME, remark);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 敏感词校对
     */
    private void checkSensitiveWord(final int index) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("checkSensitiveWord.(I)V", this, new Integer(index));
            return;
        }

        // The request body holds only the mode value and its explanation, wrapped in a
        // CheckInModeModel.
        CheckInModeModel checkInModeModel = new CheckInModeModel();
        checkInModeModel.checkinMode = new CheckInModeModel.CheckInModeEntity();
        checkInModeModel.checkinMode.enumCheckinMode = valnoTorInfoModel.checkinMode.enumCheckinMode;
        checkInModeModel.checkinMode.checkinModeExplain = valnoTorInfoModel.checkinMode.checkinModeExplain;
        // The anonymous TypeToken subclass gives the network layer the response type to parse
        // into.
        Type type = new TypeToken<ValnoTorResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8587253078925816633L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(checkInModeModel);
        // The request parameters are copied from valnoTorInfoModel, so its fields must be set
        // before this call; clickSave does that.
        new RequestConfig.Builder<ValnoTorInfoModel>()
                .setParams(requestParams)
                .setResponseType(type)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/checksensitivewordforcheckinexplained").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2600190726277211065L;

            @Override
            public void onNetSuccess(Object data, Object tag) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
                    return;
                }

                // A null result, or one with empty explanation text, means no sensitive word was
                // found: the model is saved and the page closes. Non-empty text is shown as the
                // error under the item at index, and the page stays open.
                ValnoTorInfoModel valnoTorInfoModel = (ValnoTorInfoModel) data;
                if (valnoTorInfoModel == null) {
                    // updateValnoTor gets this activity as arguments, and closeActivity is called
                    // right after it returns.
                    UpdateValnoTorApi.updateValnoTor(CheckInModeActivity.this, CheckInModeActivity.this, CheckInModeActivity.this.valnoTorInfoModel);
                    closeActivity(CheckInModeActivity.this.valnoTorInfoModel.checkinMode.enumCheckinMode, CheckInModeActivity.this.valnoTorInfoModel.checkinMode.checkinModeExplain);
                } else {
                    if (StringUtils2.hasText(valnoTorInfoModel.getCheckinModeExplain())) {
                        checkInModes.get(index).errorMessage = valnoTorInfoModel.getCheckinModeExplain();
                        checkInModeAdapter.notifyDataSetChanged();
                    } else {
                        UpdateValnoTorApi.updateValnoTor(CheckInModeActivity.this, CheckInModeActivity.this, CheckInModeActivity.this.valnoTorInfoModel);
                        closeActivity(CheckInModeActivity.this.valnoTorInfoModel.checkinMode.enumCheckinMode, CheckInModeActivity.this.valnoTorInfoModel.checkinMode.checkinModeExplain);
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }

                // A failed check only shows a toast; the page stays open so the user can tap save
                // again.
                ToastUtils.show(getContext(), error.errorMessage);
            }
        });
    }


    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            return;
        }
    }

}
