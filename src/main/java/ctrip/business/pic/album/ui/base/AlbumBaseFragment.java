package ctrip.business.pic.album.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.foundation.util.UBTLogUtil;

/**
 * Base of the album fragments: builds the view through initView, logs a page view under
 * getPageCode when the fragment shows, and reaches the album page's loading dialog and finish.
 */
public class AlbumBaseFragment extends Fragment {

    private LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        return initView(null, container, savedInstanceState);
    }

    /** The fragment's view; the first argument is unused by the album fragments and is null. */
    public View initView(View rootFragment, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected LayoutInflater layoutInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(requireContext());
        }
        return inflater;
    }

    /** True when the fragment handled Back itself. */
    public boolean onBack() {
        return false;
    }

    /** The page code its page view is logged under; none when null or empty. */
    public String getPageCode() {
        return null;
    }

    protected Map<String, Object> generatePageInfo() {
        return new HashMap<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageCode = getPageCode();
        if (!TextUtils.isEmpty(pageCode)) {
            UBTLogUtil.logPageView(pageCode, generatePageInfo());
        }
    }

    public void showProcessView(boolean backable, String tag, boolean spaceable, boolean bussinessCancleable,
                                boolean keepOnPause, String text, CtripSingleDialogFragmentCallBack cancelCallBack) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AlbumBaseActivity) {
            ((AlbumBaseActivity) activity).showProcessView(backable, tag, spaceable, bussinessCancleable, keepOnPause, text, cancelCallBack);
        }
    }

    public void removeProcessView() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AlbumBaseActivity) {
            ((AlbumBaseActivity) activity).removeProcessView();
        }
    }

    public void finishCurrentActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
