/*
 * Bottom-anchored dialog base that holds paging state for a list loaded in pages and fills an
 * empty-state view for network or service errors. The constructor sizes and places the window.
 * Subclasses set the content afterwards and update the protected counters and loading flag as
 * requests start and finish.
 */
package ctrip.base.ui.videogoods.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import ctrip.android.basebusiness.ui.vacantstate.CtripEmptyStateView;
import ctrip.android.basebusiness.ui.vacantstate.EmptyStateViewType;
import ctrip.android.commoncomponent.R;
import ctrip.foundation.util.DeviceUtil;

public class MoreDataLoadingDialog extends Dialog {


    /**
     * Subclasses compare each response's video id with this one, ignoring case, and treat a
     * mismatch like a failed reply.
     */
    protected String currentVideoId;

    /**
     * These hold the last page applied, the page being requested, the page total from the latest
     * data, and the adapter's item count after the last append.
     */
    protected int currentPageIndex = 0;
    protected int nextPageIndex = 0;
    protected int totalPageCount = 0;
    protected int totalDataCount = 0;


    /**
     * True while a request is out; the scroll pager in a subclass starts no further load while it
     * is set.
     */
    protected boolean isDataLoading = false;

    /**
     * Follows only show and dismiss calls made on this object.
     */
    public boolean isShown;
    @Override
    public void show() {
        super.show();
        isShown = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShown = false;
    }

    /**
     * The retry text and listener are set only when a listener is given.
     */
    protected void initNetworkErrorEmptyView(CtripEmptyStateView emptyStateView,
                                             final CtripEmptyStateView.OnEmptyStateViewClickListener onEmptyStateViewClickListener) {
        if (emptyStateView == null) {
            return;
        }
        emptyStateView.setMainText(getContext().getString(R.string.video_goods_network_error));
        emptyStateView.setSubText(getContext().getString(R.string.video_goods_please_check_your_network), null, null, null);
        emptyStateView.setupCtripEmptyStateView(EmptyStateViewType.NO_NETWORK, "public_video");
        if (onEmptyStateViewClickListener != null) {
            emptyStateView.setRetryButtonText(getContext().getString(R.string.video_goods_try_again), onEmptyStateViewClickListener);
        }
    }

    protected void initServiceErrorEmptyView(CtripEmptyStateView emptyStateView,
                                             final CtripEmptyStateView.OnEmptyStateViewClickListener onEmptyStateViewClickListener) {
        if (emptyStateView == null) {
            return;
        }
        emptyStateView.setMainText(getContext().getString(R.string.video_goods_loading_failed));
        emptyStateView.setupCtripEmptyStateView(EmptyStateViewType.ERROR, "public_video");
        if (onEmptyStateViewClickListener != null) {
            emptyStateView.setRetryButtonText(getContext().getString(R.string.video_goods_try_again), onEmptyStateViewClickListener);
        }
    }


    public MoreDataLoadingDialog(@NonNull Context context) {
        super(context, R.style.Ct_Theme_Light_BottomSheetDialog);
        init();
    }

    private void init() {
        Window window = getWindow();
        // Window features must be requested before any content is added, so this runs in the
        // constructor, ahead of a subclass's setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Height is capped at 567dp: a display shorter than that wraps the content, and a taller
        // one gets exactly 567dp. Width -1 is MATCH_PARENT.
        if (displayMetrics.heightPixels < DeviceUtil.getPixelFromDip(567)) {
            getWindow().setLayout(-1,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(-1,
                    DeviceUtil.getPixelFromDip(567));
        }
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        window.setAttributes(param);
    }
}
