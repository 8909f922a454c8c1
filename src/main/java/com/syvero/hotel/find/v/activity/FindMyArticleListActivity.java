package com.syvero.hotel.find.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.FindMyArticleListFragment;
import com.syvero.tav.R;

/**
 * A member's discovery page (routes mypublish, discovery/myPublish): their profile head and
 * articles. The member is the int extra "id"; none (0) means the user's own page.
 */
public class FindMyArticleListActivity extends BaseActivity {

    public static void startMe(Context context, int memberId) {
        Intent intent = new Intent(context, FindMyArticleListActivity.class);
        intent.putExtra("id", memberId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_contain);
        if (savedInstanceState == null) {
            FindMyArticleListFragment fragment = FindMyArticleListFragment.newInstance(getIntent().getIntExtra("id", 0));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.app_activity_contain_id, fragment);
            ft.commitAllowingStateLoss();
        }
    }
}
