package com.syvero.house.publish.path.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.fragment.HouseNavPathListFragment;
import com.syvero.house.publish.path.v.fragment.HousePathDescriptionFragment;
import com.syvero.house.publish.path.v.fragment.HousePathEditFragment;
import com.syvero.house.publish.path.v.fragment.HousePathLocationFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HouseViewContent;

/**
 * Host of the check-in path pages: the list of a house's routes, the editing of one route, and
 * the picking of a node's location. The pages share the house location, the image host and the
 * node being edited through the static fields below, which the caller fills before starting.
 */
public class HousePathEditActivity extends DecorActivity<BaseFragment> {

    /** House location; nodes must lie near it. */
    public static double latitude;
    public static double longitude;
    /** Host that the relative picture and cover paths of a route are loaded from. */
    public static String imageHostUrl;
    /** The node whose picture, description and location are being edited. */
    public static HouseWayNode pathImageModel;
    /** Name of the route's start, asked for on its first picture. */
    public static String pathStartName;

    public static final String IN_DATA_PAGE = "in_data_path_page";
    public static final String IN_DATA_UNIT_GUID = "in_data_unit_guid";
    public static final String IN_DATA_FIRST_PATH = "in_data_first_path";

    private static final int PAGE_LIST = 0;
    private static final int PAGE_EDIT = 1;
    private static final int PAGE_LOCATION = 2;
    private static final int PAGE_DESCRIPTION = 3;

    /** The route list of a house; its result tells the caller the first route. */
    public static void start(Fragment from, HouseViewContent content) {
        Intent intent = new Intent(from.getActivity(), HousePathEditActivity.class);
        intent.putExtra(IN_DATA_PAGE, PAGE_LIST);
        intent.putExtra(BaseFragment.BASE_IN_DATA, content);
        from.startActivityForResult(intent, 10);
    }

    /** A new route of the house; request code 11, as for an existing one. */
    public static void startEditPath(Fragment from, String unitGuid, boolean firstPath) {
        Intent intent = new Intent(from.getActivity(), HousePathEditActivity.class);
        intent.putExtra(IN_DATA_PAGE, PAGE_EDIT);
        intent.putExtra(IN_DATA_UNIT_GUID, unitGuid);
        intent.putExtra(IN_DATA_FIRST_PATH, firstPath);
        from.startActivityForResult(intent, 11);
    }

    /** An existing route; the list reloads when it comes back OK. */
    public static void startEditPath(Fragment from, HouseWayContent content, boolean firstPath) {
        Intent intent = new Intent(from.getActivity(), HousePathEditActivity.class);
        intent.putExtra(IN_DATA_PAGE, PAGE_EDIT);
        intent.putExtra(BaseFragment.BASE_IN_DATA, content);
        intent.putExtra(IN_DATA_FIRST_PATH, firstPath);
        from.startActivityForResult(intent, 11);
    }

    /** The location of pathImageModel. */
    public static void startLocation(Fragment from, byte requestCode) {
        Intent intent = new Intent(from.getActivity(), HousePathEditActivity.class);
        intent.putExtra(IN_DATA_PAGE, PAGE_LOCATION);
        from.startActivityForResult(intent, requestCode);
    }

    /** The picture and description of pathImageModel, the node at index of the route. */
    public static void startDescription(Fragment from, int index, int requestCode) {
        Intent intent = new Intent(from.getActivity(), HousePathEditActivity.class);
        intent.putExtra(IN_DATA_PAGE, PAGE_DESCRIPTION);
        intent.putExtra("in_data_image_index", index);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public BaseFragment createContentFragment(Bundle savedInstanceState) {
        switch (getIntent().getIntExtra(IN_DATA_PAGE, PAGE_LIST)) {
            case PAGE_EDIT:
                mContentFragment = new HousePathEditFragment();
                break;
            case PAGE_LOCATION:
                mContentFragment = new HousePathLocationFragment();
                break;
            case PAGE_DESCRIPTION:
                mContentFragment = new HousePathDescriptionFragment();
                break;
            default:
                mContentFragment = new HouseNavPathListFragment();
                break;
        }
        return mContentFragment;
    }
}
