/*
 * Fills a chat screen's header from the peer's cached profile: the title gets the user name, and
 * the right-side button is shown only for landlords, where it opens the landlord detail screen. On
 * a cache miss it fetches the profile from the server, saves it, and calls itself again so the
 * same display path runs with the new data.
 */
package com.syvero.hotel.nim.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.session.SessionCustomization;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.im.model.GetUserInfoResponse;
import com.syvero.hotel.im.model.TJUserInfo;

import unnamed.AppCache;
import unnamed.RequestCallbacks;
import unnamed.StringUtils;
import unnamed.UserInfoApi;
import unnamed.UserInfoDao;

public class SyveroHeaderPanelAction implements SessionCustomization.HeadPanelAction {


    @Override
    public void onInit(final TextView title, final View rightButton, final String id) {
        TJUserInfo userInfo = AppCache.getInstance().getUserInfo(id, true); // 通过chatId找到userInfo如果没有则去获取
        if (userInfo == null) {
            UserInfoApi.fetchUserInfo(id, new RequestCallbacks.ResponseCallback<GetUserInfoResponse>() {
                @Override
                public void onResponse(GetUserInfoResponse response) {
                    // Only a response with ErrorCode 0, a non-empty result list and a non-empty
                    // UserName is used; any other response leaves the title and button untouched.
                    if (response != null && response.ErrorCode == 0 && response.RefreshAvatarResultList != null
                            && response.RefreshAvatarResultList.size() > 0) {
                        TJUserInfo newuserInfo = response.RefreshAvatarResultList.get(0);
                        if (!StringUtils.isEmpty(newuserInfo.UserName)) {
                            // 存储到数据库
                            UserInfoDao.getInstance().saveUserInfo(newuserInfo);
                            // Re-entering with the same views repeats the lookup now that the
                            // record has been saved.
                            onInit(title, rightButton, id);
                        }
                    }
                }
            }, null, R.id.userId);
        } else {
            // A record whose ChatUserId differs from the requested id is ignored, leaving the
            // header as it was.
            if (userInfo.ChatUserId.equals(id)) {
                title.setText(userInfo.UserName);

                // 是房东才显示右侧按钮
                if (userInfo.IsLandlord) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = title.getContext();
                            Intent intent = new Intent(context, LandlordDetailActivity.class);
                            // The chat id goes into the extra as an int, so id must be a decimal
                            // number within int range or parseInt throws NumberFormatException
                            // when the button is tapped.
                            intent.putExtra("extra_chat_id", Integer.parseInt(id));
                            context.startActivity(intent);
                        }
                    });

                } else {
                    rightButton.setVisibility(View.GONE);
                }
            }
        }

    }
}
