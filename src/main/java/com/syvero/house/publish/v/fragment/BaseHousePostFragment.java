/*
 * Base for the house-posting edit pages. It keeps a JSON snapshot of the last loaded or saved
 * house info, which isUnchanged compares with the current data to warn about unsaved edits when
 * leaving. The header's "保存" button and save/submit pass through the presenter; its onSaved and
 * onSubmitted results come back through onHouseLoaded, which refreshes the snapshot and fills in
 * the unit id, and then navigation. navigateToNext posts an event of type 52, and every registered
 * page finishes when it receives one.
 */
package com.syvero.house.publish.v.fragment;

import android.os.Bundle;
import android.view.View;

import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.v.activity.HousePostNavActivity;
import com.syvero.libs.view.base.BaseFragment;
import com.library.project.c.StatusFragmentWithHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HousePosition;

import unnamed.BasePostViewHolder;
import com.syvero.project.widget.dialog.ConfirmDialog;
import unnamed.EventBusHelper;
import unnamed.HousePostContract;
import unnamed.PageTimer;
import unnamed.R;
import unnamed.StringUtils;

/**
 * TH is the page's view holder and TI the house-info model the presenter edits.
 */
public abstract class BaseHousePostFragment<TH extends BasePostViewHolder<? extends BaseHousePostFragment, TI>, TI extends BaseHouseInfo>
        extends StatusFragmentWithHeader<TH, TI>
        implements HousePostContract.Viewer<TI> {

    /**
     * Filled from the first loaded info when still null; later loads do not overwrite it.
     */
    protected String houseUnitId;
    private HousePostContract.Presenter<TI> presenter;
    /**
     * Snapshot for change detection: null means no snapshot yet, and isUnchanged then treats the
     * page as unchanged.
     */
    private String savedJson;
    /**
     * Read from the intent in onCreate; it defaults to true when the extra is missing.
     */
    protected boolean draft;
    protected String extraInfo;

    public void setHouseInfo(BaseHouseInfo houseInfo) {
        if (houseInfo == null) {
            savedJson = "";
        } else {
            savedJson = houseInfo.toJSON();

            try {
                // Adopts the given info as data only if the page has none yet; the snapshot is
                // taken from houseInfo either way.
                if (this.data == null)
                    this.data = (TI) houseInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (presenter != null) {
            // The presenter receives this.data, which can differ from the houseInfo argument when
            // data was already set.
            presenter.updateHouseInfo((TI) this.data);
        }
    }

    public void setPresenter(HousePostContract.Presenter<TI> presenter) {
        super.attachPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so type-52 close events reach
        // every page alive in between.
        EventBusHelper.register(this);
        draft = getIntent().getBooleanExtra("IN_DATA_DRAFT", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        // 52 is the type posted by postNavClose, so each registered page finishes when any page
        // moves on.
        if (event.getType() == 52) {
            finish();
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        getHeader().setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts the page timer as the view is built; save, submit and leave pause, stop or
        // restart it.
        PageTimer.start(this);
        viewHolder.setDraft(draft);
    }

    protected void postNavClose(int fromPage) {
        EventBusHelper.BusEvent switchEvent = new EventBusHelper.BusEvent(52);
        switchEvent.getData().putInt("POST_NAV_CLOSE_FROM_PAGE", fromPage);
        EventBusHelper.post(switchEvent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void leave(final boolean isEditing) {
        // When data differs from the snapshot, isUnchanged shows a confirm dialog and returns
        // false, so leaving waits for that dialog's cancel button.
        if (isUnchanged(isEditing)) {
            onLeave(isEditing);
        }
    }

    @SuppressWarnings("unchecked")
    private void onLeave(boolean isEditing) {
        // Only the location page whose data is a HousePosition with a unit id jumps to the next
        // step before the normal leave.
        if (this instanceof HouseLocationFragment && this.data != null
                && this.data instanceof HousePosition) {
            if (StringUtils.isNotEmpty(houseUnitId))
                navigateToNext();
        }

        if (isEditing) {
            PageTimer.start((BaseFragment) this);
        }

        super.leave(isEditing);
    }

    protected void save() {
        // Without data nothing is saved, and the page timer keeps running.
        if (data != null) {
            releaseTracking();
            PageTimer.pause((BaseFragment) this);

            // The result comes back through onSaved.
            presenter.save(draft);
            viewHolder.onSaved();
        }
    }

    public void submit() {
        releaseTracking();
        PageTimer.stop(this);
        presenter.submit();
    }

    protected void releaseTracking() {
        if (draft)
            PageTimer.pause(this);
    }

    protected void onHouseLoaded(BaseHouseInfo info) {
        // Posted on every load result, including a null one.
        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
        if (info != null) {
            setHouseInfo(info);

            // Only on the first load is the unit id copied, along with both GUIDs, into data, so
            // later saves carry the ids the server returned.
            if (houseUnitId == null)
            {
                houseUnitId = info.getHouseUnitId();
                ((BaseHouseInfo) this.data).setHouseUnitId(houseUnitId);
                ((BaseHouseInfo) this.data).setGroupGlobalGuid(info
                        .getGroupGlobalGuid());

                ((BaseHouseInfo) this.data).setTavernGuid(info.getTavernGuid());
            }
            if (StringUtils.isNotEmpty(info.getToastMessage())) {
                setExtraInfo(info.getToastMessage());
            }
        } else {
            // A null info makes the current data the new baseline; data must be non-null here.
            savedJson = ((BaseHouseInfo) this.data).toJSON();

        }
    }

    @SuppressWarnings("unchecked")
    public boolean isUnchanged(final boolean isEditing) {
        boolean flag = false;

        if (savedJson == null) {
            flag = true;
        } else {
            String currentJson = ((BaseHouseInfo) data).toJSON();
            // Compares whole JSON strings, so any field difference counts as an unsaved change.
            flag = savedJson.equals(currentJson);

            if (!flag) {
                // Confirm only saves and stays on the page; cancel discards the edits by leaving
                // at once.
                ConfirmDialog
                        .newInstance(getUnsavedMessage(), "提示",
                                getConfirmText(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        save();
                                    }
                                }, getCancelText(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onLeave(isEditing);
                                    }
                                })
                        .show(
                                getActivity()
                                        .getFragmentManager());
            }
        }

        // False whenever the confirm dialog was shown, telling leave not to proceed yet.
        return flag;
    }

    /**
     * The three getters below are hooks that subclasses can override to change the unsaved-changes
     * dialog text.
     */
    public String getConfirmText() {
        return getString(R.string.btn_confirm);
    }

    public String getCancelText() {
        return getString(R.string.btn_cancel);
    }

    public String getUnsavedMessage() {
        return "您已做了修改，是否保存您的修改？";
    }

    @Override
    public void onSubmitted(BaseHouseInfo info) {
        // After submit the flow always moves on, whatever the draft flag.
        onHouseLoaded(info);
        navigateToNext();
    }

    @Override
    public void onSaved(BaseHouseInfo info) {
        onHouseLoaded(info);

        // A draft save stays in the flow through the hook; a non-draft save moves to the next
        // page.
        if (draft)
            onSaveSucceeded();
        else
            navigateToNext();
    }

    protected void onSaveSucceeded() {
    }

    protected void navigateToNext() {
        // Opens the navigation screen for this unit, tells the other pages to close, then closes
        // this one.
        HousePostNavActivity.start(this, houseUnitId);
        postNavClose(1);
        finish();
    }

    public String getHouseUnitId() {
        return houseUnitId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isInfoComplete() {
        // A page with no data counts as complete.
        return data == null ? true
                : ((BaseHouseInfo) data).isComplete();
    }
}
