package ctrip.business.pic.album.ui.base;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.List;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;

/**
 * Base of the album pages: one loading (process) dialog at a time, and Back offered first to the
 * topmost album fragment.
 */
public class AlbumBaseActivity extends CtripBaseActivity {

    private static final String PROCESS_TAG = "AlbumProcessView";

    private CtripBaseDialogFragmentV2 processView;

    /**
     * Shows the loading dialog, replacing one already shown.
     *
     * @param backable            Back closes it
     * @param tag                 fragment tag; empty for the default
     * @param spaceable           a tap outside closes it
     * @param bussinessCancleable it shows a cancel button
     * @param keepOnPause         unused by the framework dialog; kept for the callers' signature
     * @param text                text under the spinner; empty for none
     * @param cancelCallBack      told when the cancel button is pressed
     */
    public void showProcessView(boolean backable, String tag, boolean spaceable, boolean bussinessCancleable,
                                boolean keepOnPause, String text, CtripSingleDialogFragmentCallBack cancelCallBack) {
        removeProcessView();
        if (isFinishing()) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS, TextUtils.isEmpty(tag) ? PROCESS_TAG : tag);
        builder.setBackable(backable).setSpaceable(spaceable).setBussinessCancleable(bussinessCancleable);
        if (!TextUtils.isEmpty(text)) {
            builder.setDialogContext(text);
        }
        processView = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        if (cancelCallBack != null && processView instanceof CtripProcessDialogFragmentV2) {
            ((CtripProcessDialogFragmentV2) processView).setSingleDialogFragmentCallBack(cancelCallBack);
        }
    }

    public void removeProcessView() {
        if (processView != null) {
            try {
                processView.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            processView = null;
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof AlbumBaseFragment && fragment.isVisible()) {
                if (((AlbumBaseFragment) fragment).onBack()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        removeProcessView();
        super.onDestroy();
    }
}
