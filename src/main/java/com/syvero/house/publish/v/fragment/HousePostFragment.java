/*
 * Base for house-posting pages: each instance registers on the event bus in onCreate and
 * unregisters in onDestroy, and finishes its host when an event with code 52 arrives, which is the
 * event postCloseEvent posts. The header's right button and the dialog's confirm button both call
 * save. On back, confirmLeave compares the current data's JSON with the snapshot stored by
 * handleResult; if they match, finishBack runs at once, otherwise a dialog lets the user save or
 * leave.
 */
package com.syvero.house.publish.v.fragment;

import android.os.Bundle;
import android.view.View;

import com.library.project.c.BaseFragment;
import com.library.project.c.StatusFragmentWithHeader;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.publishhouse.model.response.HousePosition;

import unnamed.DialogHelper;
import unnamed.EventBus;
import unnamed.Navigator;
import unnamed.Presenter;
import unnamed.R;
import unnamed.StringUtils;

public abstract class HousePostFragment<TH extends Presenter<? extends StatusFragmentWithHeader, TI>, TI extends BaseHouseInfo> extends StatusFragmentWithHeader<TH, TI> {
    /**
     * Read from the host intent in onCreate; when true, save and leave also store a draft through
     * Navigator before going on.
     */
    protected boolean draft;
    // JSON of the last saved info, compared with the current data before leaving
    private String snapshot;
    public void saveSnapshot(BaseHouseInfo info){

        snapshot = info.toJSON();
    }

    public abstract String getTitle();

    public abstract String getDraftKey();

    public abstract boolean isEditable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        // Defaults to true when the intent carries no such extra.
        draft = this.getHostIntent().getBooleanExtra("IN_DATA_DRAFT", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    public void onEvent(EventBus.Event event) {
        // 52 is the code postCloseEvent uses, so any page posting it closes the host of every
        // instance still registered.
        if (event.getCode() == 52) {
            this.finishHost();
        }
    }

    @Override
    protected void ensureArguments() {
        super.ensureArguments();

        getHeaderBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HousePostFragment.this.save();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        Navigator.onPageInit(this);
    }

    protected void postCloseEvent(int fromPage) {
        EventBus.Event e = new EventBus.Event(52);
        e.getBundle().putInt("POST_NAV_CLOSE_FROM_PAGE", fromPage);
        EventBus.post(e);
    }

    @Override
    public void handleBack(boolean saveDraft) {
        if (confirmLeave(saveDraft))
            finishBack(saveDraft);
    }

    private void finishBack(boolean saveDraft) {
        // Only the location page takes this step, and only when the data is a HousePosition with a
        // non-empty unit id.
        if (this instanceof HouseLocationFragment)
            if (data != null && data instanceof HousePosition && StringUtils.isNotEmpty(((HousePosition) data).getHouseUnitId()))
                ((HouseLocationFragment) this).updatePosition((HousePosition) data);

        // The page-back notice is sent only when a draft is to be kept; super.handleBack always
        // runs afterwards.
        if (saveDraft)
            Navigator.onPageBack((BaseFragment) this);

        super.handleBack(saveDraft);
    }

    protected void save() {
        // The draft is stored before the submit call, so a draft exists even if the submit does
        // not finish.
        saveIfDraft();
        Navigator.submit((BaseFragment) this);
    }

    public void leave() {
        saveIfDraft();
        Navigator.onLeave(this);
    }

    private void saveIfDraft() {
        if (draft)
            Navigator.saveDraft(this);
    }

    protected void handleResult(BaseHouseInfo result) {
        // A null result leaves the old snapshot unchanged.
        if (result != null) {
            saveSnapshot(result);
            if (StringUtils.isNotEmpty(result.getToastMessage()))
                showConfirmDialog(result.getToastMessage());
        }
    }

    /**
     * Returns true when no snapshot was ever stored or the JSON is unchanged; otherwise it shows
     * the dialog and returns false, so handleBack waits and the chosen button decides.
     */
    public boolean confirmLeave(final boolean saveDraft) {
        if (snapshot == null)
            return true;
        String dataStr=((BaseHouseInfo)data).toJSON();
        boolean result = snapshot.equals(dataStr);
        if (result==false)
            DialogHelper.create("您已做了修改，是否保存您的修改？", "提示",
                                    getString(R.string.btn_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HousePostFragment.this.save();
                        }
                    }, getString(R.string.btn_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HousePostFragment.this.finishBack(saveDraft);
                        }
                    }
            ).show(getActivity().getFragmentManager());
        return result;
    }
}
