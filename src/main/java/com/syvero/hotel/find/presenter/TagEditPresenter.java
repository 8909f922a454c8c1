/*
 * Loads the user's tag data for the tag editing screen and hands it to the bound view. confirmTags
 * sends a no-argument request to the user-tag endpoint and sets the page to loading. On reply it
 * sets success and passes the parsed FindTagEditContent to the view, or it sets error with the
 * server's error message.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.content.FindTagEditContent;
import com.syvero.hotel.find.m.model.request.DiscoverNoArgRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;

import app.find.callback.TagEditCallback.TagEditActions;
import app.find.callback.TagEditCallback.TagEditLoadCallback;
import net.prirarel.ViewBoundCallback;

/**
 * Class Desc:标签编辑
 */

public class TagEditPresenter extends ViewBoundCallback<TagEditLoadCallback> implements TagEditActions {

    private Context context;
    private FindService findService;

    public TagEditPresenter(Context context, TagEditLoadCallback view, FindService findService) {
        setView(view);
        this.findService = findService;
        this.context = context;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * 获取用户标签
     */
    @Override
    public void confirmTags() {
        String getAllTagUrl = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetUserTag);
        DiscoverNoArgRequest noArgRequest = new DiscoverNoArgRequest();
        Type typeToken = new TypeToken<SimpleResponse<FindTagEditContent>>() {
        }.getType();

        // The view is used here without a null check, so confirmTags must be called while a view
        // is bound. The callbacks check it again because the reply may arrive after unbinding.
        view.setPageStatus(NetEnumPageStatus.loading);

        // The request is not stored, so it cannot be cancelled from this presenter.
        new RequestConfig.Builder().setParams(noArgRequest)
                .setUrl(getAllTagUrl)
                .setResponseType(typeToken)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object reference) {
                        if (view == null) return;
                        view.setPageStatus(NetEnumPageStatus.success);
                        // Status becomes success even when the response is not a
                        // FindTagEditContent, and in that case no content is passed on.
                        if (response instanceof FindTagEditContent) {
                            FindTagEditContent findTagEditContent = (FindTagEditContent) response;
                            view.setSuccessContent(findTagEditContent);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object reference) {
                        if (view == null) return;
                        // The error status carries the server's error text so the view can show
                        // it.
                        view.setPageStatus(NetEnumPageStatus.error, tjError.errorMessage);
                    }
                });

    }

}
