/*
 * Builds its layout in code: a top spacer, a row holding the icon, the title and subtitle, and the
 * button text, then a bottom spacer. The caller sets the scene with setSource or the
 * three-argument updateInfo, asks the server with updateInfo, and on a loaded answer calls update
 * to fill the row. The click handler opens a page only after update has stored an info with a
 * navigateUrl. Two listener interfaces carry the same result, and two log overloads report
 * showings and taps to TAVOpenApi.
 */
package com.syvero.messagemodule.business.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.business.ui.model.WechatInfo;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.router.UrlRouter;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * A banner inviting the user to follow the official WeChat account, asked of the server for one
 * scene of the app; a tap opens its page. Spacers above and below can be shown apart.
 */
public class WechatBannerView extends LinearLayout {

    /**
     * onInfoLoaded gets only a WechatInfo with a non-empty title. An empty title, content of
     * another type or a network error all arrive as onNoInfo.
     */
    public interface OnInfoListener {
        void onInfoLoaded(WechatInfo info);

        void onNoInfo();
    }

    /** The same answers under the names the message page uses. */
    public interface WechatBannerCallback {
        void onWechatInfo(WechatInfo info);

        void onWechatHidden();
    }

    private final View topSpace;
    private final View bottomSpace;
    private final ImageView icon;
    private final TextView title;
    private final TextView subTitle;
    private final TextView button;
    private String scene;
    private int sceneType;
    private String clickKey;
    private WechatInfo info;

    public WechatBannerView(Context context) {
        this(context, null);
    }

    public WechatBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topSpace = new View(context);
        bottomSpace = new View(context);
        // 10dp in pixels, for example 30 on a density-3 screen. Each spacer is one unit high, and
        // the icon is a square of four units (40dp).
        int space = (int) (10 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        row.addView(icon, new LayoutParams(space * 4, space * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        texts.addView(title);
        texts.addView(subTitle);
        // Zero width with weight 1 lets the text column take whatever space the icon and button
        // leave.
        row.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        button = new TextView(context);
        row.addView(button);
        addView(topSpace, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomSpace, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space));
        setOnClickListener(v -> {
            // Taps before update, or on an info with no link, neither open nor log anything.
            if (info != null && !TextUtils.isEmpty(info.navigateUrl)) {
                // Logs the tap under clickKey with the scene as module and position 0.
                log(this, clickKey, scene, 0, true);
                UrlRouter.openUrl(getContext(), info.navigateUrl);
            }
        });
    }

    /** The scene the banner stands in (sent to the server), its type, and the key its taps are logged under. */
    public void setSource(String scene, int sceneType, String clickKey) {
        this.scene = scene;
        this.sceneType = sceneType;
        this.clickKey = clickKey;
    }

    /** updateInfo for the message page, which names the scene it asks for (such as "chat"). */
    public void updateInfo(Context context, final WechatBannerCallback callback, String scene) {
        // The scene is overwritten before the request so that it is the one sent; sceneType keeps
        // whatever setSource last set, 0 if it never ran.
        this.scene = scene;
        updateInfo(context, new OnInfoListener() {
            @Override
            public void onInfoLoaded(WechatInfo info) {
                callback.onWechatInfo(info);
            }

            @Override
            public void onNoInfo() {
                callback.onWechatHidden();
            }
        });
    }

    /** Asks the server for this scene's banner; the listener hears what came back. */
    public void updateInfo(Context context, final OnInfoListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Scene and type are read from fields, so setSource or the three-argument updateInfo must
        // run first, or the scene value is null.
        params.put("scene", scene);
        params.put("type", sceneType);
        Type type = new TypeToken<SimpleResponse<WechatInfo>>() {
        }.getType();
        new RequestConfig.Builder<SimpleResponse<WechatInfo>>().setParams(RequestParams.getRequestParams(params)).setResponseType(type)
                .setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/wechat/getbannerinfo").create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        // instanceof is false for null, so an empty content also ends in onNoInfo.
                        if (content instanceof WechatInfo && !TextUtils.isEmpty(((WechatInfo) content).title)) {
                            listener.onInfoLoaded((WechatInfo) content);
                        } else {
                            listener.onNoInfo();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        listener.onNoInfo();
                    }
                });
    }

    /**
     * info must not be null, since it is dereferenced at once. The subtitle is removed from the
     * layout when empty, leaving only the title in the text column.
     */
    public void update(WechatInfo info) {
        this.info = info;
        title.setText(info.title);
        subTitle.setText(info.subTitle);
        subTitle.setVisibility(TextUtils.isEmpty(info.subTitle) ? GONE : VISIBLE);
        button.setText(info.buttonText);
        ImageEngine.load(info.iconUrl).into(icon);
    }

    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) for one spacer.
     */
    public void showTopOrBottom(int topVisibility, int bottomVisibility) {
        topSpace.setVisibility(topVisibility);
        bottomSpace.setVisibility(bottomVisibility);
    }

    /**
     * Edits the layout params in place; they exist because the constructor added the spacer with
     * its own params, and requestLayout applies the new height in pixels.
     */
    public void setTopViewHeight(int height) {
        topSpace.getLayoutParams().height = height;
        topSpace.requestLayout();
    }

    /**
     * Sets the bottom spacer's height in pixels, the same way the top spacer's height is set.
     */
    public void setButtonViewHeight(int height) {
        bottomSpace.getLayoutParams().height = height;
        bottomSpace.requestLayout();
    }

    /** The message page's report: module, position and name in the data, with the conversation. */
    public void log(View view, String key, String module, String position, String name, long conversationId, boolean isClick) {
        try {
            JSONObject data = new JSONObject();
            data.put("key", key);
            data.put("moduleid", module);
            data.put("position", position);
            data.put("name", name);
            data.put("conversationId", conversationId);
            if (isClick) {
                // Taps go through uploadCustomText along with the key; showings go through
                // setExposureText, which takes only the view and the data.
                TAVOpenApi.uploadCustomText(view, data, key);
            } else {
                TAVOpenApi.setExposureText(view, data);
            }
        } catch (JSONException ignored) {
        }
    }

    /** Reports a showing (isClick false) or a tap of the banner under key, for the module and position. */
    public void log(View view, String key, String module, int position, boolean isClick) {
        // A JSONException from building the data drops the report and throws nothing to the
        // caller.
        try {
            JSONObject data = new JSONObject();
            data.put("key", key);
            data.put("moduleid", module);
            data.put("position", position);
            if (isClick) {
                TAVOpenApi.uploadCustomText(view, data, key);
            } else {
                // Showings in this overload go through uploadExposureText, which is also given the
                // position.
                TAVOpenApi.uploadExposureText(view, data, position);
            }
        } catch (JSONException ignored) {
        }
    }
}
