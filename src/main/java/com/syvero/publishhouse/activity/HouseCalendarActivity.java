/*
 * Shows a HouseCalendarFragment for the house ids passed in the launching Intent, but only when
 * the stored store info grants permission 10; otherwise it shows a toast and closes. onCreate
 * reads the "idList" and "code" extras, URL-decodes the ids, packs them into the fragment's
 * arguments and adds the fragment to the content container. startMe supplies only the id list, and
 * isHasPermission reads the permission set from AppConfig's store home info.
 */
package com.syvero.publishhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.base.core.BaseApplication;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.view.fragment.HouseCalendarFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.publishhouse.R;

import java.net.URLDecoder;

public class HouseCalendarActivity extends BaseActivity {
    // Hot-patch hook: when set, method calls are redirected to the patch.
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5781712932505768165L;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_calendar);
        String idList = getIntent().getStringExtra("idList");
        String sourceCode = getIntent().getStringExtra("code");
        // The ids may arrive URL-encoded; for example, "1%2C2" becomes "1,2". If decoding fails,
        // the encoded string is kept.
        if (StringUtils2.isNotEmpty(idList)) {
            try {
                idList = URLDecoder.decode(idList, "UTF-8");
            } catch (Exception e) {
            }
        }
        Bundle args = new Bundle();
        // Permission is checked before any fragment is built; a denied user never reaches the
        // calendar.
        if (HouseCalendarActivity.isHasPermission(10)) {
            if (StringUtils2.isNotEmpty(idList)) {
                args.putString("house_ids", idList);
            }
            // The "code" extra is optional; startMe never sets it, so on that path no source_code
            // argument is added.
            if (StringUtils2.isNotEmpty(sourceCode)) {
                args.putString("source_code", sourceCode);
            }
            // Always passed, so the fragment is told to offer a back action.
            args.putBoolean("need_back", true);

            HouseCalendarFragment fragment = HouseCalendarFragment.newInstance(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.house_calendar_content, fragment)
                    .commit();
        } else {
            ToastMaker.makeText(BaseApplication.getContext(), "您的账号无查看日历权限", 1).show();
            // Closes right after the toast so an empty screen is never left open.
            finish();
        }
    }

    public static boolean isHasPermission(int permissionId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isHasPermission.(I)Z", new Integer(permissionId))).booleanValue();
        } else {
            StoreHomeInfo storeInfo = AppConfig.getStoreHomeInfo();
            // Returns false for a negative id, missing store info or a missing permission set, so
            // a user without loaded config is treated as having no permission.
            if (permissionId < 0 || storeInfo == null || storeInfo.permissionSet == null) {
                return false;
            }
            // The int is autoboxed to Integer for the set lookup.
            return storeInfo.permissionSet.contains(permissionId);
        }
    }

    /**
     * Starts the calendar with just the id list. The caller's context is used directly and no
     * extra flags are added.
     */
    public static void startMe(Context context, String idList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;)V", context, idList);
            return;
        }
        Intent intent = new Intent(context, HouseCalendarActivity.class);
        intent.putExtra("idList", idList);
        context.startActivity(intent);
    }

    /**
     * Calls BaseActivity.onCreate directly, skipping this class's override and its dispatch check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
