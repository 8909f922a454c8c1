/*
 * Maintains a stack of ActionInfo entries (action, URL and title). The action for a URL is the
 * path segment that matches one of the allowed actions, or the whole URL when the allowed list is
 * empty. push removes any earlier entry with the same action, together with every entry above it,
 * and then adds the new one on top. popUrl and popAction cut the stack back to just below the
 * newest entry for an action. containsAction and isUrlOfAction decide the action for a URL.
 */
package com.syvero.webbridge;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * url堆栈辅助类
 * 这里的堆栈只在功能相关的Activity才有用
 * 如果跳转到新的Activity上的则可以释放了
 *
 */
public class UrlStackHelper {

    /**
     * 要添加的Action列表
     */
    protected List<String> mAllowedActions = new ArrayList<String>();

    /**
     * 当前Url堆栈的包含的Action
     */
    protected List<ActionInfo> mActionStack = new ArrayList<ActionInfo>();

    /**
     * 默认构造函数
     *
     * @param actions 要加入的Actions
     */
    public UrlStackHelper(String[] actions) {
        //转换List成List<String>
        mAllowedActions = Arrays.asList(actions);
    }

    /**
     * 是否可以返回
     *
     * @return True表示可以
     */
    public boolean canGoBack() {
        if (mActionStack.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * 这里的Url必须真正的model，入/MobileServices/fcfa4338-adaa-4e31-20f4-f14d5057918d
     *
     * @param url url地址
     */
    public boolean push(String url, String title) {


        Log.d("Bridge", "+PushAction:" + url);
        Log.d("Bridge", "+PushActionStackSize:" + mActionStack.size());


        // obj is null when no allowed action matches the URL, and otherwise holds [true, action].
        Object[] obj = containsAction(url);
        if (obj != null && (Boolean) obj[0]) {
            String action = (String) obj[1];
            // Popping the same action first keeps at most one entry per action: with [list,
            // detail], pushing another list URL leaves just the new list entry.
            popAction(action);
            ActionInfo urlStackInfo = new ActionInfo();
            urlStackInfo.action = action;
            urlStackInfo.url = url;
            urlStackInfo.title = title;
            mActionStack.add(urlStackInfo);
            Log.d("Bridge", "+PushActionStackSize:" + mActionStack.size());
            return true;
        } else {
            Log.d("Bridge", "+PushAction Not Add");
            return false;
        }

    }

    public ActionInfo popUrl(String url) {

        // Matches the URL the same way push does, so a URL that matches no action returns null and
        // leaves the stack unchanged.
        Object[] obj = containsAction(url);
        if (obj != null && (Boolean) obj[0]) {
            String action = (String) obj[1];
            return popAction(action);
        } else {
            return null;
        }
    }

    /**
     * 弹出一个ActionInfo
     *
     * @param action 要查找的Action
     * @return 返回ActionInfo
     */
    public ActionInfo popAction(String action) {
        Log.d("Bridge", "-PopAction:" + action);
        Log.d("Bridge", "-PopActionStackSize:" + mActionStack.size());
        ActionInfo urlStackInfo = null;
        if (mActionStack.size() != 0) {
            // Searches from the top, so the newest entry with the action (compared ignoring case)
            // is the cut point; that entry and all above it are removed, so [a, b, c] with action
            // b leaves [a] and returns b's info.
            for (int i = mActionStack.size() - 1; i >= 0; i--) {
                urlStackInfo = mActionStack.get(i);
                if (urlStackInfo.action.equalsIgnoreCase(action)) { //删除这个元素及其后的元素
                    for (int j = mActionStack.size() - 1; j >= i; j--) {
                        mActionStack.remove(j);
                    }
                    Log.d("Bridge", "-PopActionStackSize2:" + mActionStack.size());
                    return urlStackInfo;
                }
            }
            Log.d("Bridge", "-PopAction: Not Pop 2");
        } else {
            Log.d("Bridge", "-PopAction Not Pop");
        }
        return null;
    }

    /**
     * 弹出一个ActionInfo
     *
     * @return 返回ActionInfo
     */
    public ActionInfo pop() {
        // Removes only the top entry; an empty stack gives null.
        ActionInfo urlStackInfo = null;
        if (mActionStack.size() != 0) {
            urlStackInfo = mActionStack.get(mActionStack.size() - 1);
            mActionStack.remove(mActionStack.size() - 1);
        }
        return urlStackInfo;
    }

    /**
     * 是否包含Action
     *
     * @param url    url地址
     * @param action 要查找的Action
     * @return True表示包含
     */
    private boolean isUrlOfAction(String url, String action) {
        boolean bIsAction = false;

        try {
            // A URL with no scheme, or with a scheme that has no handler, throws
            // MalformedURLException and counts as no match.
            URL currentURL = new URL(url);

            String pathStr = currentURL.getPath();
            String[] urls = null;
            if (pathStr != null) {
                // Segments must match exactly and case matters: path "/a/list/5" splits into "",
                // "a", "list" and "5", so "list" matches but "lis" does not.
                urls = currentURL.getPath().split("/");
                bIsAction = Arrays.asList(urls).contains(action);
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return bIsAction;
    }

    /**
     * 是否包含Action
     *
     * @param url url地址
     * @return 是否包含action
     */
    private Object[] containsAction(String url) {
        Object[] obj = null;
        if (mAllowedActions.size() > 0) {
            // The loop does not stop at the first hit, so when several allowed actions match, the
            // last one in the list wins.
            for (int i = 0; i < mAllowedActions.size(); i++) {

                if (isUrlOfAction(url, mAllowedActions.get(i))) {
                    obj = new Object[]{true, mAllowedActions.get(i)};
                }
            }
        } else {
            // With no allowed actions, every URL matches and is its own action, so push and popUrl
            // work on whole URLs.
            obj = new Object[]{true, url};
        }

        return obj;
    }

    public void clear() {
        mActionStack.clear();
    }

}
