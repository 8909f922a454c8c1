package com.syvero.hy.browser;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.hy.utils.UrlParser;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HyWebLauncher {
    public static final long serialVersionUID = -665031965229110920L;
    public static class Builder {
        public static final long serialVersionUID = -501510107155061997L;
        /**
         * These defaults are sent when no setter overrides them; rightMenu, mixedMode, method and
         * query have no setter, so they are fixed values in every built URL.
         */
        private String type = "navibar_none";
        private String title = "";
        private String statusBar = "";
        private String rightMenu = "1";
        private int enterAnim = -1;
        private int exitAnim = -1;
        private boolean banBackAction;
        private int mixedMode = 0;
        private int method = 0;
        private String query = "";
        private boolean titleLine;
        private int titleLeftIconValue = -2;
        private Serializable requestHeader;

        /**
         * Cast to Activity in open, so it must be an Activity or launching throws
         * ClassCastException.
         */
        private Context context;

        public Builder(Context con) {
            context = con;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setStatusBar(String statusBar) {
            this.statusBar = statusBar;
            return this;
        }

        public Builder hideTitleLine() {
            this.titleLine = false;
            return this;
        }

        public Builder showTitleLine() {
            this.titleLine = true;
            return this;
        }

        public Builder setTitleLeftIcon(int titleLeftIconValue) {
            this.titleLeftIconValue = titleLeftIconValue;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRequestHeader(Serializable requestHeader) {
            this.requestHeader = requestHeader;
            return this;
        }

        public Builder setEnterAnim(int enterAnim) {
            this.enterAnim = enterAnim;
            return this;
        }

        public Builder setExitAnim(int exitAnim) {
            this.exitAnim = exitAnim;
            return this;
        }

        public Builder setBanBackAction(boolean banBackAction) {
            this.banBackAction = banBackAction;
            return this;
        }

        public void open(String url, final HyRouter.ActivityFinishListener callback) {
            Bundle bundle = new Bundle();
            // A URL that already has the hybrid prefix is passed on as params alone, without the
            // extras written in the else branch, so for it only the animations of the builder take
            // effect.
            if (!TextUtils.isEmpty(url) && url.startsWith("syvero://hy?")) {
                bundle.putString("params", url);
            } else {
                Uri uri = Uri.parse(url);
                // A right-menu value read from the target URL takes precedence over the default of
                // 1.
                String rmenu = new UrlParser(uri).getRightMenu();
                StringBuilder builder = new StringBuilder("syvero://hy?");
                builder.append("type=").append(type);

                if (!TextUtils.isEmpty(rmenu)) {
                    builder.append("&rmenu=").append(rmenu);
                } else {
                    builder.append("&rmenu=").append(rightMenu);
                }
                builder.append("&title=").append(title);

                builder.append("&method=").append(method);
                builder.append("&query=").append(query);

                builder.append("&mixedmode=").append(mixedMode);
                try {
                    builder.append("&url=").append(URLEncoder.encode(url, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bundle.putString("params", builder.toString());
                // From here on the callback is keyed by the built hybrid URL, not by the one the
                // caller passed.
                url=builder.toString();
                if (requestHeader != null) {
                    bundle.putSerializable("requestHeader", requestHeader);
                }
                bundle.putBoolean("titleLine", titleLine);
                bundle.putInt("titleLeftIcon", titleLeftIconValue);
                bundle.putBoolean("banBackAction", banBackAction);
                bundle.putString("statusBar", statusBar);
            }
            // Without a callback, or with an empty URL, nothing is registered and the page is
            // simply launched.
            if (callback!=null&&!TextUtils.isEmpty(url)) {
                HyWebManager.getInstance().putCallback(url, callback);
            }
            HyWebManager.getInstance().launch((Activity) context, bundle, enterAnim, exitAnim);
        }
    }

    public static Builder newBuilder(Context con) {
        return new Builder(con);
    }

}
