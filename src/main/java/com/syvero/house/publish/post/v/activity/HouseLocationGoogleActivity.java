package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The house location step for overseas merchants. It is the location screen of
 * HouseLocationV2Activity, started under its own name so the overseas flow can be told apart.
 */
public class HouseLocationGoogleActivity extends HouseLocationV2Activity {

    public static void startMe(Context context, String houseGuid) {
        Intent intent = new Intent(context, HouseLocationGoogleActivity.class);
        intent.putExtra("houseGuid", houseGuid);
        context.startActivity(intent);
    }
}
