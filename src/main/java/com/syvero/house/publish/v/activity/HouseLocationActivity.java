/*
 * Screen that hosts the house location fragment. The start overloads fill in defaults (resource 1,
 * no content, no navigation). They pack the navigation flag, the resource, the draft flag and the
 * content's position into intent extras. inject reads the position back from the extras.
 * createLocationFragment builds the fragment with that position and gives it a
 * HouseLocationPresenter backed by a HousePostService.
 */
package com.syvero.house.publish.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.library.project.c.BaseFragment;
import com.library.project.c.DecorActivity;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.v.fragment.HouseLocationFragment;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.HouseViewContent;

import java.io.Serializable;

import unnamed.HouseLocationPresenter;
import unnamed.PresenterFactory;

public class HouseLocationActivity extends DecorActivity {

    private HousePosition position;

    @Override
    public BaseFragment createContentFragment(Bundle savedInstanceState) {
        return createLocationFragment(savedInstanceState);
    }

    public static void start(Context context) {
        start(context, 1);
    }

    public static void start(Context context, int resource) {
        start(context, null, resource, false);
    }

    public static void start(Context context, HouseViewContent content, boolean isNavigation) {
        start(context, content, 1, isNavigation);
    }

    public static void start(Context context, HouseViewContent content, int resource, boolean isNavigation) {
        Intent intent = new Intent(context, HouseLocationActivity.class);
        intent.putExtra("IN_DATA_NAVIGATION", isNavigation);
        intent.putExtra("IN_DATA_RESOURCE", resource);
        if (content != null) {
            intent.putExtra("IN_DATA_DRAFT", content.isDraft());
            intent.putExtra("base_in_data", content.getHousePositionVo());
        }
        // From an Activity the screen is started for a result with request code 1, so the caller
        // can receive it in onActivityResult; other contexts, such as an application context,
        // start it without a result.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, 1);
        else
            context.startActivity(intent);
    }

    @Override
    protected void inject() {
        super.inject();
        Serializable serializable = getIntent().getSerializableExtra("base_in_data");
        // A missing or differently typed extra leaves position null, and that null is passed on to
        // the fragment and presenter.
        if (serializable != null && serializable instanceof HousePosition) {
            position = (HousePosition) serializable;
        }

    }

    protected HouseLocationFragment createLocationFragment(Bundle savedInstanceState) {
        HouseLocationFragment f = HouseLocationFragment.newInstance(position);
        f.setCallback(new HouseLocationPresenter(f, PresenterFactory.create(this, HousePostService.class), position));
        return f;
    }

}
