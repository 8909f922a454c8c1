/*
 * Adapts the mobile login screen for a merchant app. updateOthers keeps the parent's setup, then
 * hides the back button, registration, other login options and password login, and sets a default
 * area code. onKeyDown makes the back key need two presses within two seconds to exit; the second
 * press ends the activity, the application and the process.
 */
package com.syvero.lib.business.login.activity;

import android.view.KeyEvent;
import android.widget.Toast;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.PreferenceUtils;

/**
 * 商户APP登录页面
 *
 */
public class LoginMobileMerchantAppActivity extends LoginMobileActivity {
    /**
     * flash change 's instance is not null means class is changed
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4632555026135533511L;

    @Override
    public void updateOthers() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateOthers.()V", this);
            return;
        }

        super.updateOthers();
        setBackVisible(false);
        hideRegisterVisible();
        setDefaultAreaCode("+81");
        hideOtherLogin();
        hidePasswordLogin();
    }


    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms gives 10000 > 2000, so the toast shows and
            // exitTime becomes 10000. A second press at 11500 gives 1500, which exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastMaker.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Before exiting, the upgrade_version_new preference is reset to false; then the
                // activity, the application and the process are ended in that order.
                PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
                finish();
                ((BaseApplication) getApplication()).exit();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Back key-down events are consumed in both branches, so the parent's onKeyDown never
            // sees them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$updateOthers() {
        super.updateOthers();
    }
}
