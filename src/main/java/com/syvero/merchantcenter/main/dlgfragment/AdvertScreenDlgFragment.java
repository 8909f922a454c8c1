/*
 * Builds a cancellable alert with one button, which only dismisses it. The shown mark is written
 * as soon as setData gets an advert with an id, whether or not the dialog has appeared yet.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.syvero.merchantcenter.store.model.response.ScreenPopUpResponse;
import com.syvero.project.utils.PreferenceUtils;

/** An advert shown once on entry: once shown, its appScreenId is marked in the "pms_center" preference. */
public class AdvertScreenDlgFragment extends DialogFragment {
    private ScreenPopUpResponse.AdvertScreen data;

    public static AdvertScreenDlgFragment newInstance() {
        return new AdvertScreenDlgFragment();
    }

    /** May come after show. */
    public void setData(ScreenPopUpResponse.AdvertScreen data) {
        this.data = data;
        if (data != null && data.appScreenId != null) {
            // Keyed by appScreenId in the "pms_center" group, so each advert id is marked
            // separately; a null record or a null id writes nothing.
            PreferenceUtils.putBoolean("pms_center", data.appScreenId, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key and taps outside also close it.
        setCancelable(true);
        return new AlertDialog.Builder(getActivity())
                .setPositiveButton("知道了", null)
                .create();
    }
}
