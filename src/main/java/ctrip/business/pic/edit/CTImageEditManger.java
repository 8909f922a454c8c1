package ctrip.business.pic.edit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/** Opens the single-image editor from a fragment; the result comes back to it under the config's result code. */
public class CTImageEditManger {

    public static void open(Fragment fragment, CTImageEditConfig config) {
        if (fragment == null || config == null || fragment.getActivity() == null || config.getOrgImagePath() == null) {
            return;
        }
        String key = "CTImageEdit_" + System.currentTimeMillis();
        CTImageEditDataHolder.put(key, config);
        Intent intent = new Intent(fragment.getActivity(), CTImageEditActivity.class);
        intent.putExtra("tag", key);
        fragment.startActivityForResult(intent, config.getResultCode());
    }
}
