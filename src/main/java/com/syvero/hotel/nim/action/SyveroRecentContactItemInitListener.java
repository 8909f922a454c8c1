/*
 * Gives the recent-contacts list an avatar URL and a nickname for each account from the shared
 * user cache. A miss returns null at once, and the callback passed to the cache later refreshes
 * the adapter so the rows are bound again.
 */
package com.syvero.hotel.nim.action;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.session.SessionCustomization;
import com.syvero.hotel.im.model.TJUserInfo;

import unnamed.AppCache;

public class SyveroRecentContactItemInitListener implements SessionCustomization.RecentContactItemInitListener {
    @Override
    public String getAvatarByAccount(String account, final RecyclerView.Adapter baseQuickAdapter) {
        TJUserInfo userInfo = AppCache.getInstance().getUserInfo(account, true,
                new AppCache.UserInfoCallback() {
                    @Override
                    public void onCallback(TJUserInfo userInfo) {
                        // notifyDataSetChanged rebinds every row, not just this account's, so a
                        // single arriving profile refreshes the whole list.
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                }
        );
        return userInfo == null ? null : userInfo.AvatarUrl;
    }

    @Override
    public String getNicknameByAccount(String account, final RecyclerView.Adapter baseQuickAdapter) {
        TJUserInfo userInfo = AppCache.getInstance().getUserInfo(account, true,
                new AppCache.UserInfoCallback() {
                    @Override
                    public void onCallback(TJUserInfo userInfo) {
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                });
        return userInfo == null ? null : userInfo.UserName;
    }

}
