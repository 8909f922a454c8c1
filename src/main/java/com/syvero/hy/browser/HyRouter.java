/*
 * Maps a URL's scheme and host to a factory that creates the BrowserDelegate for a page, falling
 * back to a default factory that builds a new WebActivityPresenter on each call. One shared router
 * is reached through getInstance, and it also holds an optional TitleRightViewFactory for the
 * title bar.
 */
package com.syvero.hy.browser;

import android.net.Uri;

import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * app url路由
 */

public class HyRouter {
    public static final long serialVersionUID = -5037825162309272413L;
    private Map<String, HandlerFactory> handlers = new HashMap<>();
    private TitleRightViewFactory titleRightView;

    private HyRouter() {
    }

    /**
     * The holder class is initialized only on first access, so INSTANCE is created lazily and, by
     * JVM class initialization rules, only once.
     */
    public static class SingletonHolder {
        public static final long serialVersionUID = -4768170119012573464L;
        private static final HyRouter INSTANCE = new HyRouter();


        public static HyRouter getInstance() {
            return INSTANCE;
        }
    }

    public static String keyOf(Uri uri) {
        return buildKey(uri.getScheme(), uri.getHost());
    }

    public static String buildKey(String scheme, String domain) {
        return scheme + "://" + domain;
    }

    private DefaultHandlerFactory defaultFactory = new DefaultHandlerFactory();


    public void setTitleRightView(TitleRightViewFactory titleRightView) {
        this.titleRightView = titleRightView;
    }

    public TitleRightViewFactory getTitleRightView() {
        return titleRightView;
    }

    /**
     * @return {@link HyRouter}
     */
    public static final HyRouter getInstance() {
        return SingletonHolder.getInstance();
    }

    public BrowserDelegate handlerFor(String key) {
        HandlerFactory factory = handlers.get(key);
        if (factory == null) {
            factory = defaultFactory;
        }

        return factory.createHandler(key);
    }

    public interface HandlerFactory {
        BrowserDelegate createHandler(String key);
    }

    public static class DefaultHandlerFactory implements HandlerFactory {
        public static final long serialVersionUID = 1836320169994830973L;
        private DefaultHandlerFactory() {

        }

        @Override
        public BrowserDelegate createHandler(String key) {
            return new WebActivityPresenter();
        }
    }

    public interface ActivityFinishListener {
        void onActivityFinish();
    }
}
