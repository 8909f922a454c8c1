/*
 * Opens the article publishing screen: a FindPublishFragment placed in a plain container layout.
 * Four startMe overloads launch it for a result from a Fragment, a BaseFragment or an Activity,
 * and they differ only in which extras they add. The result returns to the caller under the given
 * request code. Each method forwards to $flashChange when that static field is set.
 */
package com.syvero.hotel.find.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.FindPublishFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.tav.R;

public class FindPublishActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    /**
     * startMe writes these keys as string literals with the same values, so a renamed constant
     * must also be changed there.
     */
    public static final String BASE_IN_DATA = "base_in_data";
    public static final String IN_TAGS = "IN_TAGS_SELECT";
    public static final long serialVersionUID = 2553069615230500246L;

    /**
     * Adds no extras, so the publish screen gets none of base_in_data, article_type, fromType or
     * the tags.
     */
    public static void startMe(Fragment fragment, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroidx/fragment/app/Fragment;I)V", fragment, new Integer(requestCode));
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FindPublishActivity.class), requestCode);
    }

    /**
     * Launches through the fragment, so Android delivers the result to that fragment's
     * onActivityResult.
     */
    public static void startMe(BaseFragment fragment, int baseInData, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/libs/view/base/BaseFragment;II)V", fragment, new Integer(baseInData),
                    new Integer(requestCode));
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FindPublishActivity.class)
                .putExtra("base_in_data", baseInData), requestCode);
    }

    /**
     * article_type is stored as a String and fromType as an int; a null articleType is still put
     * as an extra.
     */
    public static void startMe(Activity activity, int baseInData, String articleType, int requestCode, int fromType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;ILjava/lang/String;II)V", activity, new Integer(baseInData),
                    articleType, new Integer(requestCode), new Integer(fromType));
            return;
        }
        activity.startActivityForResult(new Intent(activity, FindPublishActivity.class).putExtra("base_in_data", baseInData)
                .putExtra("article_type", articleType).putExtra("fromType", fromType), requestCode);
    }

    /**
     * Tags go in as a String array, so a call with no tags stores an empty array rather than
     * leaving the extra out.
     */
    public static void startMe(Activity from, int REQUEST_CODE, String... tags) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;I[Ljava/lang/String;)V", from, new Integer(REQUEST_CODE), tags);
            return;
        }
        from.startActivityForResult(
                new Intent(from, FindPublishActivity.class)
                        .putExtra("IN_TAGS_SELECT", tags), REQUEST_CODE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_contain);
        if (savedInstanceState == null) {
            FindPublishFragment fragment = FindPublishFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The target container comes from app_activity_contain set just above, so
            // setContentView must run before this transaction.
            ft.add(R.id.app_activity_contain_id, fragment);
            // Commit tolerates state loss; the fragment is added only on first creation, and the
            // fragment manager restores it on recreation.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
