/*
 * Rewrites an incoming unit detail router URL to the house detail route and opens it, then closes
 * without showing a screen.
 */
package com.syvero.hotel.business.product.newUnitDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.router.UrlRouter;

public class RouterDispachActivity  extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3246517569699355546L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uri = intent.getStringExtra(Routers.KEY_RAW_URL);
        // With no raw URL nothing is opened and the activity just finishes.
        if(!TextUtils.isEmpty(uri)){
            UrlRouter.open(this,uri.replace("/unitdetail?","/housedetail_a?"));
        }
        finish();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
