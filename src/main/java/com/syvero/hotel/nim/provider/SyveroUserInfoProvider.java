/*
 * Supplies the NIM SDK with avatars, display names and team icons, mainly for notification-bar
 * alerts. getUserInfo reads the NIM user cache and requests a remote fetch on a miss. It also asks
 * AppCache for the app's TJUserInfo and keeps any result in a map keyed by account. The notifier
 * methods check that map first and fall back to NIM data only when the account has no entry, so
 * app-side avatar URLs and names take precedence.
 */
package com.syvero.hotel.nim.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.syvero.hotel.R;
import com.syvero.hotel.im.model.TJUserInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppCache;

/**
 * 用户资料提供者。需要开发者自己实现，第三方通过这个获取用户头像、昵称等。
 */
public class SyveroUserInfoProvider implements UserInfoProvider{
    private Context context;
     
    /**
     * Filled only by getUserInfo, from AppCache's return value or from its callback, and never
     * cleared.
     */
    private Map<String, TJUserInfo> map = new HashMap<>();
	
    public SyveroUserInfoProvider(Context   context){
    	this.context    =    context;
    }

    @Override
    public UserInfo getUserInfo(final String account){
    	NimUserInfo	userInfo    =    NimUserInfoCache.getInstance().getUserInfo(account);
    	if(userInfo    ==    null){
    		// No callback is passed, so userInfo stays null for this call; a later call may find
    		// the user in the NIM cache.
    		NimUserInfoCache.getInstance().getUserInfoFromRemote(account,null);
    	}
    	
    	
    	// Runs even when NIM already had the user, so the map can gain app-side data through
    	// either the return value or the callback.
    	TJUserInfo	tInfo	=	AppCache.getInstance().getUserInfo(account ,    
    				true,new AppCache.UserInfoCallback() {
						
						@Override
						public void onCallback(TJUserInfo tjUserInfo) {
							map.put(account, tjUserInfo);
						}
					});
    	if(tInfo    !=    null){
    		map.put(account, tInfo);
    	}
    
        return userInfo;
    }

    @Override
    public int getDefaultIconResId(){
        return R.drawable.nim_avatar_default;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(String account){
        /**
         * 注意：这里最好从缓存里拿，如果读取本地头像可能导致UI进程阻塞，导致通知栏提醒延时弹出。
         */
    	String    urlString    =    null;
    	if(map.containsKey(account)){
    		urlString	=	map.get(account).AvatarUrl;
    	}else{
    		// This call also seeds the map for later notifications, but here only the NIM avatar
    		// is used.
    		UserInfo userInfo = getUserInfo(account);
            if (userInfo != null){
                urlString = userInfo.getAvatar();
            }
    	}
        return (urlString != null) ? ImageLoaderKit.getNotificationBitmapFromCache(urlString) : null;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType){
        /**
         * 同理，开发者最好维护一份本地的昵称缓存，那样可以快速返回。
         */
    	
    	String	name	=	null;
        
    	if(map.containsKey(account)){
    		name	=	map.get(account).UserName;
    	}else{
	    	String nick = null;
	        // P2P uses the NIM alias, and Team prefers the member's team nick, then the alias.
	        // Other session types end with a null name.
	        if (sessionType == SessionTypeEnum.P2P){
	            nick = NimUserInfoCache.getInstance().getAlias(account);
	        }else if (sessionType == SessionTypeEnum.Team){
	            nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
	            if (TextUtils.isEmpty(nick)){
	                nick = NimUserInfoCache.getInstance().getAlias(account);
	            }
	        }
	        name = !TextUtils.isEmpty(nick) ? nick : null;
    	}
    	return    name;
    }

    @Override
    public Bitmap getTeamIcon(String teamId){
        /**
         * 同理，最好从本地缓存拿群头像。
         */
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        Bitmap   btp = null;
        if (team != null){
            btp = ImageLoaderKit.getNotificationBitmapFromCache(team.getIcon());
            if(btp    !=    null){
            	return     btp;
            }
        }
        
        // Reached when the team is unknown or its icon is not cached. The group placeholder is
        // returned only if it is a BitmapDrawable; otherwise the result is null.
        Drawable drawable = context.getResources().getDrawable(R.drawable.nim_avatar_group);
        if (drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            btp = bitmapDrawable.getBitmap();
        }
        
        return btp;
    }
}
