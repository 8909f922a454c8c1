/*
 * Base screen for a multi-step house posting flow, generic over the model type being edited. A
 * JSON snapshot of the model is taken whenever setModelSuccess runs or a save returns null.
 * isModelEquals lets the subclass copy form values into the model through updatePageModel, then
 * compares a fresh serialization against that snapshot, and onBackPressed uses the result to offer
 * saving. The model's reject reason drives a header error banner. Each instance registers with
 * EventBusHelper in initialize and finishes on any bus event with code 52, which postCloseEvent
 * broadcasts.
 */
package com.syvero.publishhouse.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.LogUtil2;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.view.fragment.HouseStatisticsProvider;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.utils.HouseNavigator;

import ui.util.TextViewUtils;
import unnamed.EventBusHelper;
import app.statistics.ClickTracker;
import app.statistics.PostNavLogger;

import java.util.Map;

public class PostNavBaseActivity<T extends BaseHouseInfo> extends BaseActivity implements HouseStatisticsProvider {
    /**
     * Baseline for change detection: null until a model is set, then the model's JSON, or an empty
     * string when the model set was null.
     */
    private Object mModelWhenEnter;
    public static final String POST_NAV_CLOSE_FROM_PAGE = "POST_NAV_CLOSE_FROM_PAGE";
    /**
     * 当前已提交成功了的model
     */
    public T mModelSuccess;
    /**
     * 区分第几步的index
     */
    public int mBaseCurrentPage;
    /**
     * Returned as the statistics house id; nothing in this class assigns it, so subclasses or
     * callers must.
     */
    public String mHouseUnitID;

    @Override
    public String getStatisticsHouseId() {
        return mHouseUnitID;
    }

    public void setModelSuccess(T model) {
        mModelSuccess = model;
        // The snapshot is taken together with storing the model, so a freshly set model compares
        // equal until the page edits it.
        mModelWhenEnter = (model == null ? "" : model.toJSON());
        if (null != model) {
            initBaseInfo(model.getRejectReason());
        }
    }

    /**
     * Shows or hides the reject reason banner exactly as initBaseInfo(String) does.
     */
    public void initBaseInfo(final String rejectReason, final String title, int barhange, PostNavBaseActivity toJump) {
        try {
            // A non-empty reason shows the banner, and null or empty hides it; a missing banner
            // view is caught and only printed.
            if (StringUtils2.isNotEmpty(rejectReason)) {
                try {
                    View llt_header_error_view = findViewById(R.id.linear_layout_header_error_view);
                    llt_header_error_view.setVisibility(View.VISIBLE);
                    TextView errorInfo = (TextView) llt_header_error_view.findViewById(R.id.text_header_error_info);
                    ImageView titleImageView = (ImageView) llt_header_error_view.findViewById(R.id.text_header_details);
                    errorInfo.setText(String.format("审核失败原因：%s", rejectReason));
                    // Uses a three-line limit, the same limit the click handler below checks.
                    TextViewUtils.toggleEllipsisIcon(errorInfo, titleImageView, 3);

                    llt_header_error_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback opens the full reason page only when the text is cut at
                            // three lines, so clicking a reason that fits does nothing.
                            TextViewUtils.notifyIfEllipsized(errorInfo, 3, new TextViewUtils.EllipsisCallback() {
                                @Override
                                public void onEllipsized() {
                                    HouseNavigator.openFailedReason(mContext, rejectReason);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                View llt_header_error_view = findViewById(R.id.linear_layout_header_error_view);
                llt_header_error_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initBaseInfo(final String rejectReason) {
        try {
            if (StringUtils2.isNotEmpty(rejectReason)) {
                try {
                    View llt_header_error_view = findViewById(R.id.linear_layout_header_error_view);
                    llt_header_error_view.setVisibility(View.VISIBLE);
                    TextView errorInfo = (TextView) llt_header_error_view.findViewById(R.id.text_header_error_info);
                    ImageView titleImageView = (ImageView) llt_header_error_view.findViewById(R.id.text_header_details);
                    errorInfo.setText(String.format("审核失败原因：%s", rejectReason));
                    TextViewUtils.toggleEllipsisIcon(errorInfo, titleImageView, 3);

                    llt_header_error_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextViewUtils.notifyIfEllipsized(errorInfo, 3, new TextViewUtils.EllipsisCallback() {
                                @Override
                                public void onEllipsized() {
                                    HouseNavigator.openFailedReason(mContext, rejectReason);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                View llt_header_error_view = findViewById(R.id.linear_layout_header_error_view);
                llt_header_error_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A BaseHouseInfo reply becomes the new model and baseline, and a Map reply may only carry a
     * toast text. A null reply means the current model was accepted as is, so its JSON becomes the
     * new baseline.
     */
    public void onSaveOrUpdateSuccess(Object result) {
        if (result != null) {
            try {
                if (result instanceof BaseHouseInfo) {
                    BaseHouseInfo info = (BaseHouseInfo) result;
                    // Through setModelSuccess this also resets the snapshot and refreshes the
                    // reject banner from the returned info.
                    setModelSuccess((T) info);
                    if (StringUtils2.isNotEmpty(info.getToastMessage())) {
                        ToastMaker.makeText((Context) this, (CharSequence) info.getToastMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (result instanceof Map && ((Map) result).containsKey("toastMessage")) {
                    String toastMessage = "" + ((Map) result).get("toastMessage");
                    if (StringUtils2.isNotEmpty(toastMessage)) {
                        ToastMaker.makeText((Context) this, (CharSequence) toastMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mModelSuccess != null) {
            // For example, after a save returning null, a back press finds no change and leaves
            // without the dialog.
            setModelWhenEnter(mModelSuccess.toJSON());
        }
    }

    /**
     * 比较前将页面数据更新到model中，由子类实现
     */
    public void updatePageModel() {
    }

    /**
     * 保存
     */
    public void onSave() {
    }

    /**
     * 关闭本workflow的所有界面
     *
     * @param closeAction 要关闭的来源页面
     */
    public void postCloseEvent(int closeAction) {
        // Code 52 is the value onEvent checks, so every registered instance of this class
        // finishes, the sender included.
        EventBusHelper.BusEvent eventMessage = new EventBusHelper.BusEvent(52);
        // onEvent reads only the event code, not this bundle entry.
        eventMessage.getBundle().putInt(POST_NAV_CLOSE_FROM_PAGE, closeAction);
        EventBusHelper.post(eventMessage);
    }

    @Override
    public void finish() {
        // The guard keeps a second finish request, such as the close event reaching a screen
        // already closing, from calling super.finish again.
        if (!isFinishing()) {
            super.finish();
        }
    }

    /**
     * 编辑页面发统计
     */
    public void postStatistics(String clickId, String clickResult, boolean isModifying) {
        PostNavLogger.logPostNavEnd(this, clickId, clickResult, isModifying);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Close events arrive only after this registration; onDestroy unregisters after the base
        // teardown.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEvent(EventBusHelper.BusEvent message) {
        if (message.getWhat() == 52) {
            finish();
        }
    }

    @Override
    public void onBackPressed(View view) {
        // When the data is unchanged, or no baseline exists yet, the page leaves directly without
        // asking.
        if (!isModelEquals()) {
            ConfirmDialog.newInstance("您已做了修改，是否保存您的修改？",
                    "\u63d0\u793a",
                    getString(R.string.btn_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirm button only saves; it does not call the back handler, so
                            // the page stays open.
                            onSave();
                            ClickTracker.logClick(PostNavBaseActivity.this, "1-2", "返回提醒弹窗-保存");
                        }
                    },
                    getString(R.string.btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel calls the base back handler directly, skipping the comparison
                            // and discarding the edits.
                            PostNavBaseActivity.super.onBackPressed(view);
                            ClickTracker.logClick(PostNavBaseActivity.this, "1-1", "返回提醒弹窗-放弃");
                        }
                    }).show(getSupportFragmentManager());
        } else {
            super.onBackPressed(view);
        }
    }

    public boolean isModelEquals() {
        return isModelEquals(mModelSuccess);
    }

    /**
     * 当前页面数据是否跟进入页面时的数据相同
     *
     * @return bool
     */
    public boolean isModelEquals(T model) {
        // Without a snapshot there is nothing to compare, so the page counts as unchanged.
        if (mModelWhenEnter == null) {
            return true;
        }
        // The subclass copies on-screen values into the model first; without this, edits not yet
        // written to the model would be missed.
        updatePageModel();
        // A null model serializes to an empty string and matches a snapshot taken from null.
        // Example: a snapshot "{"a":1}" with a current model serializing to "{"a":2}" differs, so
        // the method returns false.
        String newModel = (model == null ? "" : model.toJSON());
        LogUtil2.debug("isQuals", "enter:" + mModelWhenEnter + "\nnew:" + newModel);
        // The comparison is on exact strings, so field order and formatting produced by toJSON
        // matter.
        return StringUtils2.isEqual(newModel, mModelWhenEnter.toString());
    }

    /**
     * Replaces the baseline directly, without touching the model or the banner.
     */
    public void setModelWhenEnter(Object modelWhenEnter) {
        mModelWhenEnter = modelWhenEnter;
    }

    public Object getModelWhenEnter() {
        return mModelWhenEnter;
    }
}
