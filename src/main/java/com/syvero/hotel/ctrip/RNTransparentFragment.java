/*
 * Transparent RN fragment that loads whatever page URL arrives in its arguments under "loadUrl".
 * After the view is created, it paints the root view with the transparent color resource. When no
 * URL is given, initPageUrl finishes the hosting activity and returns null.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.R;

public class RNTransparentFragment extends SyveRoCRNBaseFragment {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4490013618063363288L;

    public static RNTransparentFragment newInstance(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RNTransparentFragment) flashChange._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/ctrip/RNTransparentFragment;", bundle);
        }
        RNTransparentFragment fragment = new RNTransparentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", this, view, savedInstanceState);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getRootView().setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public String initPageUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("initPageUrl.()Ljava/lang/String;", this);
        }
        Bundle bundle = getArguments();
        // A missing bundle, or a null or empty "loadUrl", falls through to closing the activity.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("loadUrl"))) {
            return bundle.getString("loadUrl");
        }
        // getActivity can be null before attach or after detach, so the finish call is guarded.
        // Either way the method returns null.
        if (getActivity() != null) {
            getActivity().finish();
        }
        return null;
    }

    /**
     * Runs the superclass onViewCreated directly, skipping the transparent background step above.
     */
    @Override
    public void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
