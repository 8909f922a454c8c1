package ctrip.android.reactnative;

import androidx.fragment.app.Fragment;

/**
 * Hooks the app gives CRN fragments (CRNConfig.CRNContextConfig.getCRNFragmentShadow), called
 * from the fragment's own onStart and onStop. The base hooks do nothing.
 */
public abstract class CRNFragmentShadow {

    public void onStart(Fragment hostFragment) {
    }

    public void onStop(Fragment hostFragment) {
    }
}
