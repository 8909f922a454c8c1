/*
 * Extends the follow list with one step: when it is opened with have_new_fans true, it also sends
 * a no-argument acknowledgenewfollowers request, and its reply is ignored. Loading and showing the
 * fans list is left to the parent class.
 */
package com.syvero.hotel.find.v.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.FindNoArgResponse;
import com.syvero.hotel.find.m.model.request.DiscoverNoArgRequest;

import app.util.RequestHeaderBuilder;

/** The fans list; when the profile showed the new-fans dot, opening it tells the server the new fans were seen. */
public class DiscoverFansListFragment extends DiscoverConcernListFragment {

    /**
     * Adds have_new_fans to the bundle the parent class builds, so the parent's onCreate still
     * finds user_id and is_followers.
     */
    public static DiscoverFansListFragment newInstance(int userId, boolean isFollowers, boolean haveNewFans) {
        DiscoverFansListFragment fragment = new DiscoverFansListFragment();
        Bundle bundle = arguments(userId, isFollowers);
        bundle.putBoolean("have_new_fans", haveNewFans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means first creation, so a fragment rebuilt after a
        // configuration change does not send the acknowledgement again.
        if (savedInstanceState == null && getArguments().getBoolean("have_new_fans", false)) {
            new RequestConfig.Builder<Object>().addHeader(RequestHeaderBuilder.build(getActivity()))
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.acknowledgenewfollowers)).setParams(new DiscoverNoArgRequest())
                    .setResponseType(new TypeToken<FindNoArgResponse>() {
                    }.getType()).setContext(getActivity()).create(new NetCallback<Object>() {
                        // The result is not used; neither success nor failure changes the list.
                        @Override
                        public void onNetSuccess(Object result, Object requestParams) {
                        }

                        @Override
                        public void onNetError(TJError error, Object requestParams) {
                        }
                    });
        }
    }
}
