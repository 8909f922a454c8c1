/*
 * Base screen for editing and posting a house listing: it keeps a JSON snapshot of the model taken
 * on entry and compares it with the edited model when the user goes back. If the two differ, a
 * dialog offers to save or to leave. Save and next clicks run logging, an overridable pre-save
 * hook, and then the presenter's check and save calls; save callbacks update the held model,
 * refresh the snapshot and close the screen. Instances close each other through an EventBusHelper
 * event with id 52. When the static `$flashChange` field is set, every method hands its call to
 * that object and skips its own body.
 */
package com.syvero.house.publish.post.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostRefusedInfoActivity;
import com.syvero.house.publish.post.v.holder.HousePostHolder;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import house.publish.callback.HouseInfoCallbacks;
import unnamed.EventBusHelper;
import app.statistics.UserActionLogger;

/**
 * TH is the holder type bound to this fragment and TI is the house model it edits; the same TI
 * types the presenter and the save callback.
 */
public abstract class BaseHousePostFragment<TH extends HousePostHolder<? extends BaseHousePostFragment, TI>, TI extends BaseHouseInfo>
        extends StatusFragmentWithHeader<TH, TI> implements HouseStatisticsProvider, HouseInfoCallbacks.SaveCallback<TI> {
    /**
     * When non-null, every method below forwards its call, with a signature string and its
     * arguments, to this object and returns its result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6937797536893861271L;
    /**
     * Set to true in onCreate. It selects the draft paths: logging in beforeSaveHouseInfo, the
     * submit flag, the check and loading calls, and jumpNext rather than jumpPost after an update.
     */
    public boolean mDraftHouse;
    /**
     * Read from the intent extra IN_DATA_UNIT_ID in onCreate. If still null when a save succeeds,
     * it is filled from the server result.
     */
    public String mHouseUnitID;
    /**
     * JSON of the model at entry or after the last successful save. It stays null until
     * setModelWhenEnter runs.
     */
    private String mModelWhenEnter;
    /**
     * Kept here as well as in the superclass so that this class can call the typed presenter
     * methods.
     */
    private HouseInfoCallbacks.HouseInfoViewCallback<TI> mPresenter;
    public static final String POST_NAV_CLOSE_FROM_PAGE = "POST_NAV_CLOSE_FROM_PAGE";
    public static final String IN_DATA_UNIT_ID = "IN_DATA_UNIT_ID";
    public String mStatsPageAlias;

    public BaseHousePostFragment() {
    }

    @Override
    public String getStatisticsHouseId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getStatisticsHouseId.()Ljava/lang/String;", this);
        }
        return mHouseUnitID;
    }

    /**
     * Takes the entry snapshot. A null model leaves an empty snapshot, so any held model whose
     * JSON is not empty later counts as changed. The held model is only adopted if none is held
     * yet.
     */
    public void setModelWhenEnter(BaseHouseInfo model) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setModelWhenEnter.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, model);
            return;
        }

        if (model == null) {
            this.mModelWhenEnter = "";
        } else {
            this.mModelWhenEnter = model.toJSON();
            try {
                if (mModelSuccess == null)
                    this.mModelSuccess = (TI) model;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The presenter hears about the change only if setPresenter ran first, and it gets the
        // held model, which may be null.
        if (mPresenter != null)
            mPresenter.onInfoChanged(mModelSuccess);
    }

    public void setPresenter(HouseInfoCallbacks.HouseInfoViewCallback<TI> presenter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPresenter.(Ldh/a$a;)V", this, presenter);
            return;
        }

        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        mDraftHouse = true;
        // The unit id comes from the host's extras. A missing extra leaves it null, so the first
        // successful save adopts the id from the result.
        mHouseUnitID = getStringExtra(IN_DATA_UNIT_ID);
    }

    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEvent(EventBusHelper.BusEvent eventMessage) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEvent.(Lgs/a$a;)V", this, eventMessage);
            return;
        }

        // Id 52 is the event that postCloseEvent posts, so a close posted from any instance
        // finishes every registered instance that receives it.
        switch (eventMessage.getId()) {
            case 52:
                finish();
                break;
        }
    }

    @Override
    public void onStatusHolderCreated() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStatusHolderCreated.()V", this);
            return;
        }

        super.onStatusHolderCreated();
        // Adds a save button to the header, labelled "保存", which runs the same save path as the
        // dialog's confirm button.
        getHolderHeader().setRightButton("保存", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5537802610098015350L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                // Reports the click to TASMDispatcher with the listener, the view and a descriptor
                // of onClick before the save runs.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onClickTopSave();
            }
        });
    }

    @Override
    public void onSuccessHolderCreated() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSuccessHolderCreated.()V", this);
            return;
        }

        super.onSuccessHolderCreated();
        UserActionLogger.logPostStart(this);
        // The holder is told the draft state only once the success holder exists, so
        // mHolderSuccess is valid here.
        mHolderSuccess.setDraft(mDraftHouse);
    }

    /**
     * fromPage travels in the event bundle under POST_NAV_CLOSE_FROM_PAGE. jumpPost always sends
     * 1.
     */
    public void postCloseEvent(int fromPage) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("postCloseEvent.(I)V", this, new Integer(fromPage));
            return;
        }

        EventBusHelper.BusEvent message = new EventBusHelper.BusEvent(52);
        message.getBundle().putInt(POST_NAV_CLOSE_FROM_PAGE, fromPage);
        EventBusHelper.post(message);
    }

    @Override
    public void onBackPressed(View backV) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.(Landroid/view/View;)V", this, backV);
            return;
        }

        // When the model changed, isModelEquals has already shown the prompt, so back is cancelled
        // here and the dialog's buttons decide what happens next.
        if (!isModelEquals(backV)) {
            return;
        }
        onBackPressedInner(backV);
    }

    /**
     * Goes back through the superclass without the change check. The dialog's cancel button uses
     * this to leave even though edits remain.
     */
    public void onBackPressedInner(View backV) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressedInner.(Landroid/view/View;)V", this, backV);
            return;
        }

        super.onBackPressed(backV);
    }

    /**
     * Does nothing without a held model. Otherwise it logs, runs beforeSaveHouseInfo, and asks the
     * presenter to set submit to the reverse of the draft flag. Only if that returns true does the
     * check and save run after a 200 delay.
     */
    public void onClickTopSave() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickTopSave.()V", this);
            return;
        }

        if (mModelSuccess == null) {
            return;
        }
        UserActionLogger.logHouseClick((HouseStatisticsProvider) this);
        beforeSaveHouseInfo();
        // For a draft (mDraftHouse true) this passes false, and for a non-draft it passes true.
        if (mPresenter.setSubmitEnabled(!mDraftHouse)) {
            postDelay(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4653965456187361894L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }

                    doSomethingBeforeSaveOrUpdate(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 1211216702556270157L;

                        @Override
                        public void run() {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("run.()V", this);
                                return;
                            }

                            // The loading call runs only when the presenter's check passes. The
                            // holder's onResume runs whether or not it passes.
                            if (mPresenter.checkInfo(mModelSuccess, mDraftHouse)) {
                                mPresenter.setLoading2(mDraftHouse);
                            }
                            mHolderSuccess.onResume();
                        }
                    });
                }
            }, 200);
        }
    }

    /**
     * Hook run before every check-and-save. This version runs the continuation at once. An
     * override must still call runnable.run(), or the save and next flows stop at this point.
     */
    public void doSomethingBeforeSaveOrUpdate(Runnable runnable) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("doSomethingBeforeSaveOrUpdate.(Ljava/lang/Runnable;)V", this, runnable);
            return;
        }

        runnable.run();
    }

    /**
     * Unlike the save button, this always checks with draft false and, on success, calls the
     * presenter's onFinish instead of the loading call.
     */
    public void onViewNextButtonClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onViewNextButtonClick.()V", this);
            return;
        }

        UserActionLogger.logFragmentView((BaseFragment) this);
        beforeSaveHouseInfo();
        doSomethingBeforeSaveOrUpdate(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1765828675776649728L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }

                if (mPresenter.checkInfo(mModelSuccess, false)) {
                    mPresenter.onFinish();
                }
            }
        });
    }

    /**
     * Logs the end of posting, but only for drafts. Both the save and next flows call it first.
     */
    public void beforeSaveHouseInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("beforeSaveHouseInfo.()V", this);
            return;
        }

        if (mDraftHouse) {
            UserActionLogger.logPostEnd(this);
        }
    }

    /**
     * Shared by both save callbacks. It posts queryhouseview on the bus and, on a first save,
     * copies the new unit id, group guid and tavern guid into the held model. It then shows any
     * non-empty toast and resets the snapshot to the saved model, so a later back press with no
     * new edits is not blocked.
     */
    public void onSaveOrUpdateSuccess(BaseHouseInfo info) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSaveOrUpdateSuccess.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, info);
            return;
        }

        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
        if (info != null) {
            // Runs only while no unit id is known, so ids already assigned are never overwritten
            // by a later result.
            if (mHouseUnitID == null) {
                mHouseUnitID = info.getHouseUnitId();
                mModelSuccess.setHouseUnitId(mHouseUnitID);
                mModelSuccess.setGroupGlobalGuid(info.getGroupGlobalGuid());
                mModelSuccess.setTavernGuid(info.getTavernGuid());
            }
            if (StringUtils2.isNotEmpty(info.getToastMessage())) {
                showPresenterToast(info.getToastMessage());
            }
        }
        mModelWhenEnter = mModelSuccess.toJSON();
    }

    /**
     * Returns true when back may proceed. For example, if the snapshot is {"price":1} and the
     * current JSON is {"price":2}, it shows the prompt and returns false.
     */
    public boolean isModelEquals(View backV) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("isModelEquals.(Landroid/view/View;)Z", this, backV);
        }

        // A null snapshot means setModelWhenEnter was never called, and a null held model means
        // none was loaded. Back is then allowed with no prompt and no comparison.
        if (mModelWhenEnter == null || mModelSuccess == null)
            return true;
        // Both sides are full JSON strings, so the test is an exact text match. Any field
        // difference, or any change in field order, counts as a change.
        String model = mModelSuccess.toJSON();
        boolean equal = mModelWhenEnter.equals(model);
        if (!equal) {
            showModelChangePrompt(backV);
        }
        return equal;
    }

    /**
     * Confirm runs the top save, and cancel leaves without saving. The dialog is shown through the
     * host activity's support fragment manager, so the fragment must be attached at this point.
     */
    public void showModelChangePrompt(final View backV) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showModelChangePrompt.(Landroid/view/View;)V", this, backV);
            return;
        }

        ConfirmDialog.newInstance(
                getConfirmMessage(),
                "提示",
                getModifyDialogConfirmButtonString(),
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 3274075763417133480L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }

                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        onClickTopSave();
                    }
                },
                getModifyDialogCancelButtonString(),
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3201114937120770836L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange1 = $flashChange;
                        if (flashChange1 != null) {
                            flashChange1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }

                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        onBackPressedInner(backV);
                    }
                }).show(this.getActivity().getSupportFragmentManager());
    }


    /**
     * Label for the dialog's save button. Overrides can change the wording without changing the
     * flow.
     */
    public String getModifyDialogConfirmButtonString() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getModifyDialogConfirmButtonString.()Ljava/lang/String;", this);
        }

        return getString(R.string.btn_confirm);
    }

    /**
     * Label for the button that leaves without saving.
     */
    public String getModifyDialogCancelButtonString() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getModifyDialogCancelButtonString.()Ljava/lang/String;", this);
        }

        return getString(R.string.btn_cancel);
    }

    /**
     * A fresh save always ends by closing with an OK result, whatever the draft flag says.
     */
    @Override
    public void onHouseInfoSaved(BaseHouseInfo result) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseInfoSaved.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, result);
            return;
        }

        onSaveOrUpdateSuccess(result);
        jumpPost();
    }

    /**
     * After an update, a draft moves on through jumpNext, while a non-draft closes through
     * jumpPost.
     */
    public void onHouseInfoUpdated(BaseHouseInfo result) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseInfoUpdated.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, result);
            return;
        }

        onSaveOrUpdateSuccess(result);
        if (mDraftHouse) {
            jumpNext();
        } else {
            jumpPost();
        }
    }

    public void jumpPost() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("jumpPost.()V", this);
            return;
        }

        jumpPost(true);
    }

    /**
     * Sets RESULT_OK only when asked, then broadcasts the close event from page 1 and finishes
     * this screen. Other instances that receive the event finish too.
     */
    public void jumpPost(boolean resultOk) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("jumpPost.(Z)V", this, new Boolean(resultOk));
            return;
        }

        if (resultOk) {
            setResult(Activity.RESULT_OK);
        }
        postCloseEvent(1);
        finish();
    }

    public void jumpNext() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("jumpNext.()V", this);
            return;
        }

    }

    /**
     * Returns false for any info here. Subclasses can override it to report the checked error as
     * handled.
     */
    @Override
    public boolean onSaveHouseInfoCheckedError(BaseHouseInfo info) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("onSaveHouseInfoCheckedError.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)Z", this, info);
        }

        return false;
    }

    /**
     * Same value as getStatisticsHouseId. It is null until the unit id arrives from the extras or
     * from a first save.
     */
    public String getHouseUnitId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getHouseUnitId.()Ljava/lang/String;", this);
        }

        return mHouseUnitID;
    }

    /**
     * Returns the alias set through setStatsPageAlias, or null if it was never set.
     */
    public String getPostPageName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getPostPageName.()Ljava/lang/String;", this);
        }

        return mStatsPageAlias;
    }

    public void setStatsPageAlias(String statsPageAlias) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setStatsPageAlias.(Ljava/lang/String;)V", this, statsPageAlias);
            return;
        }

        this.mStatsPageAlias = statsPageAlias;
    }

    /**
     * A missing model counts as complete. Otherwise the model decides.
     */
    public boolean isCompleted() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("isCompleted.()Z", this);
        }

        if (mModelSuccess == null)
            return true;
        return mModelSuccess.isComplete();
    }

    /**
     * Opens the refused-info screen with a fixed title and heading, followed by the error text
     * passed in.
     */
    public void onHeaderErrorClick(String errorList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHeaderErrorClick.(Ljava/lang/String;)V", this, errorList);
            return;
        }

        HousePostRefusedInfoActivity.startMe(this, "退回原因", "审核失败原因：", errorList);
    }

    /**
     * Text shown in the unsaved-changes dialog. Overrides must not return null.
     */
    @NonNull
    public String getConfirmMessage() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getConfirmMessage.()Ljava/lang/String;", this);
        }

        return "您已做了修改，是否保存您的修改？";
    }
}
