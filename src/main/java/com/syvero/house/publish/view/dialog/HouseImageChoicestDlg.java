/*
 * A dialog fragment inflated from its layout and keyed by a house guid stored in its arguments.
 * Each time its view is created it logs a showing event. The confirm button logs a second event
 * for the same guid and then closes the dialog.
 */
package com.syvero.house.publish.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.widget.dialog.BaseDialogFragment;

import app.statistics.PhotoStatsTracker;
import unnamed.R;

/**
 * Tips on the photo upload page that the house's best pictures ("精选图片") are now marked and
 * checked; the button closes it. Its showing and closing are logged for the house.
 */
public class HouseImageChoicestDlg extends BaseDialogFragment {
    private static final String ARG_HOUSE_GUID = "houseGuid";

    public static HouseImageChoicestDlg newInstance(String houseGuid) {
        HouseImageChoicestDlg dialog = new HouseImageChoicestDlg();
        Bundle args = new Bundle();
        // The guid goes into the arguments rather than a field, so it is still there when the
        // system recreates the fragment.
        args.putString(ARG_HOUSE_GUID, houseGuid);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar has to be removed before the dialog's content is set, and that happens
            // after onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_house_image_choicest, container, false);
        // A missing argument bundle gives a null guid, and both events log that null as it is.
        final String houseGuid = getArguments() != null ? getArguments().getString(ARG_HOUSE_GUID) : null;
        PhotoStatsTracker.logPhotoEvent(view, true, "", "精选图片提示", "", houseGuid);
        view.findViewById(R.id.house_image_choicest_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoStatsTracker.logPhotoEvent(v, false, "", "精选图片提示-知道了", "", houseGuid);
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
