/*
 * Keeps an ordered stack of HyView pages inside one activity's container, with the last list
 * element as the visible top page. Only the top two views stay attached to the container. push2
 * detaches the third from the top, and goBack, showViewByName and backToIndex reattach the views
 * below as the views above are removed. Each view's HyWebViewInfo is added to the activity item's
 * listeners on push and removed when the view leaves the list, so the two lists stay matched. The
 * popToUrl family searches each view's UrlStack from the top down. While $flashChange is set,
 * every method forwards to it instead of running its body.
 */
package com.syvero.hy.browser;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.titlebar.UrlStack;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.webview.HyWebViewInfo;

import java.util.LinkedList;
import java.util.List;

public class HyViewStack {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1498160927460605328L;
    /**
     * Index 0 is the bottom page and the last element is the top one; the container may hold fewer
     * views than this list.
     */
    private LinkedList<HyView> views = new LinkedList();
    private ViewGroup container = null;
    private HyWebBaseActivity activity = null;

    public HyViewStack(ViewGroup paramViewGroup, HyWebBaseActivity paramHyWebBaseActivity) {
        this.container = paramViewGroup;
        this.activity = paramHyWebBaseActivity;
    }

    public void push2(HyView hyView) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Lcom/syvero/hy/browser/HyView;)V", this, hyView);
            return;
        }
        // The view is attached and registered before it joins the list, so it becomes visible as
        // the new top at once.
        this.container.addView(hyView);
        addActivityItem(hyView.getWebViewInfo());
        if (this.views.size() == 0) {
            this.views.add(hyView);
            return;
        }
        this.views.add(hyView);
        int viewCount = this.views.size();
        // With five views, viewCount is 5 and the view at index 2 is detached, which leaves
        // indices 3 and 4 attached. With two or fewer views there is nothing below to detach.
        if (viewCount <= 2)
            return;
        // Only the two topmost views stay attached to the container
        HyView localHyView = this.views.get(viewCount - 3);
        this.container.removeView(localHyView);
    }

    /**
     * For each view from bottom to top, collects the URLs of the history entries before its
     * current one, so each view's current page is left out. For example, a view whose current
     * index is 2 adds its entries 0 and 1.
     */
    public List<String> getHistoryUrls() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (List) localFlashChange._access$dispatch("a.()Ljava/util/List;", this);
        List<String> localLinkedList = new LinkedList<>();
        for (HyView hyView : this.views) {
            WebBackForwardList localWebBackForwardList = hyView.getHyLoadingView().getiHyWebView().getWebBackForwardList();
            int currentIndex = localWebBackForwardList.getCurrentIndex();
            for (int j = 0; j < currentIndex; j++)
                localLinkedList.add(localWebBackForwardList.getItemAtIndex(j).getUrl());
        }
        return localLinkedList;
    }

    /**
     * Searches from the top view down. The first view whose UrlStack holds url becomes the top,
     * and every view above it is destroyed. It then loads the URL that popUrl returns. A null or
     * empty url returns false without searching.
     */
    public boolean popToUrl(String url) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (Boolean) localFlashChange._access$dispatch("a.(Ljava/lang/String;)Z", this, url);
        if (!TextUtils.isEmpty(url)) {
            for (int i = this.views.size() - 1; i >= 0; i--) {
                HyView localHyView = this.views.get(i);
                UrlStack localUrlStack = localHyView.getUrlStack();
                if (localUrlStack.contains(url)) {
                    showViewByName(localHyView.getName());
                    localHyView.loadUrl(localUrlStack.popUrl(url));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as popToUrl, but it matches on host and path through containsHostPath and loads what
     * popUrlPath returns.
     */
    public boolean popToUrlPath(String url) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (Boolean) localFlashChange._access$dispatch("b.(Ljava/lang/String;)Z", this, url);
        if (!TextUtils.isEmpty(url)) {
            for (int i = this.views.size() - 1; i >= 0; i--) {
                HyView localHyView = this.views.get(i);
                UrlStack localUrlStack = localHyView.getUrlStack();
                if (localUrlStack.containsHostPath(url)) {
                    showViewByName(localHyView.getName());
                    localHyView.loadUrl(localUrlStack.popUrlPath(url));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the view the same way as popToUrlPath and brings it to the top, but only pops its
     * UrlStack and loads nothing.
     */
    public boolean discardUrlPath(String url) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (Boolean) localFlashChange._access$dispatch("c.(Ljava/lang/String;)Z", this, url);
        if (!TextUtils.isEmpty(url)) {
            for (int i = this.views.size() - 1; i >= 0; i--) {
                HyView localHyView = this.views.get(i);
                UrlStack localUrlStack = localHyView.getUrlStack();
                if (localUrlStack.containsHostPath(url)) {
                    showViewByName(localHyView.getName());
                    localUrlStack.popUrlPath(url);
                    return true;
                }
            }
        }
        return false;
    }

    public void clearUrlStacks() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("b.()V", this);
            return;
        }
        for (HyView hyView : this.views) {
            hyView.getUrlStack().clear();
        }
    }

    /**
     * Records url on the top view's UrlStack. The call is ignored when the stack is empty or url
     * is empty.
     */
    public void pushUrl(String url) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("d.(Ljava/lang/String;)V", this, url);
            return;
        }
        HyView topView = getTopView();
        if (topView == null)
            return;
        if (TextUtils.isEmpty(url))
            return;
        topView.getUrlStack().push(url);
    }

    /**
     * Returns true only when a view was popped. With one view, that view stays in place and false
     * is returned. With none, peekLast gives null, pauseMedia returns early and the result is
     * false.
     */
    public boolean goBack() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (Boolean) localFlashChange._access$dispatch("c.()Z", this);
        pauseMedia(this.views.peekLast());
        int viewCount = this.views.size();
        // Before the pop, the view two below the top is put back at position 0 so that two views
        // are attached again afterwards. With four views, index 1 is reattached.
        if (viewCount > 2) {
            HyView localHyView4 = this.views.get(viewCount - 3);
            this.container.addView(localHyView4, 0);
        }
        if (viewCount > 1) {
            HyView localHyView2 = this.views.pollLast();
            removeActivityItem(localHyView2.getWebViewInfo());
            HyView localHyView3 = this.views.peekLast();
            Intent localObject;
            // If the new top has no result intent, it takes the popped view's intent, which may be
            // null. Otherwise it keeps its own intent and nests the popped view's intent under
            // "activity_result_next_data".
            if (localHyView3.getActivityResultData() == null) {
                localObject = localHyView2.getActivityResultData();
            } else {
                localObject = localHyView3.getActivityResultData();
                if (localHyView2.getActivityResultData() != null)
                    localObject.putExtra("activity_result_next_data", localHyView2.getActivityResultData());
            }
            localHyView3.setResult(localHyView3.getActivityResultCode(), localObject);
            focusView(localHyView3);
            // Destroyed only after focus has moved to the new top, which detaches it and runs its
            // onDestroy.
            destroyView(localHyView2);
            return true;
        }
        if (viewCount == 1) {
            removeActivityItem(this.views.peekLast().getWebViewInfo());
            return false;
        }
        return false;
    }

    private void pauseMedia(HyView hyView) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("b.(Lcom/syvero/hy/browser/HyView;)V", this, hyView);
            return;
        }
        if ((hyView == null) || (hyView.getHyLoadingView() == null))
            return;
        // Pause every audio and video element on the page
        String pauseScript = new StringBuilder().append("javascript: ")
                .append("(function(){try{ var audios = document.getElementsByTagName('audio'); var videos = document.getElementsByTagName('video');" + "for(var i=0;i<audios.length;i++){audios[i].pause();}for(var i=0;i<videos.length;i++){videos[i].pause();}}catch(err){} })()")
                .toString();
        hyView.getHyLoadingView().loadUrl(pauseScript, null);
    }

    private void focusView(HyView hyView) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("c.(Lcom/syvero/hy/browser/HyView;)V", this, hyView);
            return;
        }
        if (hyView == null)
            return;
        // 130 is View.FOCUS_DOWN, so focus enters the view from the top.
        hyView.requestFocus(130);
    }

    /**
     * viewIndex is a view index, where -1 means do nothing; steps is a history step count,
     * usually negative.
     */
    public void backToIndex(int viewIndex, int steps) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(II)V", this, new Integer(viewIndex), new Integer(steps));
            return;
        }
        // viewIndex must otherwise be a valid index, or the get below throws.
        if (viewIndex == -1)
            return;
        // When the target is the current top, only its own web view history moves, and no view is
        // removed.
        if (getViews().get(viewIndex) == getTopView()) {
            getTopView().getHyLoadingView().getiHyWebView().goBackOrForward(steps);
            return;
        }
        HyView localHyView1 = this.views.get(viewIndex);
        // Otherwise the target moves back in its history, is reattached if detached, and gets the
        // view below it reattached, so that it ends up as the top with one attached view
        // underneath.
        localHyView1.goBack(steps);
        if (localHyView1.getParent() == null)
            this.container.addView(localHyView1, 0);
        if (viewIndex != 0)
            this.container.addView(this.views.get(viewIndex - 1), 0);
        int k = this.views.size();
        int m = viewIndex + 1;
        // The loop removes the views between the target and the old top one at a time, each at
        // position m as the list shifts; the old top is removed last so focus moves before it is
        // destroyed. With five views and viewIndex 1, m is 2, the loop removes the original views
        // 2 and 3, and the next line removes the original 4.
        for (int n = m; n < k - 1; n++) {
            HyView localHyView5 = this.views.remove(m);
            removeActivityItem(localHyView5.getWebViewInfo());
            destroyView(localHyView5);
        }
        HyView localHyView4 = this.views.remove(m);
        removeActivityItem(localHyView4.getWebViewInfo());
        focusView(localHyView1);
        destroyView(localHyView4);
    }

    public void showViewByName(String name) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("e.(Ljava/lang/String;)V", this, name);
            return;
        }
        // Already the top: nothing is trimmed. An unknown name, with index -1, also returns
        // without change.
        if (isTopView(name))
            return;
        int index = indexOfView(name);
        HyLog.logInfo("TEST", toString());
        if (index == -1)
            return;
        HyView localHyView1 = this.views.get(index);
        // Reattaching the target and the view below it at position 0 keeps them behind the views
        // that are about to be removed.
        if (localHyView1.getParent() == null)
            this.container.addView(localHyView1, 0);
        if (index != 0)
            this.container.addView(this.views.get(index - 1), 0);
        int k = this.views.size();
        int m = index + 1;
        // Removes everything above the target with the same steps and counts as backToIndex, but
        // leaves the target's history where it is.
        for (int n = m; n < k - 1; n++) {
            HyView localHyView5 = this.views.remove(m);
            removeActivityItem(localHyView5.getWebViewInfo());
            destroyView(localHyView5);
        }
        HyView localHyView4 = this.views.remove(m);
        removeActivityItem(localHyView4.getWebViewInfo());
        focusView(localHyView1);
        destroyView(localHyView4);
    }

    public HyView getTopView() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (HyView) localFlashChange._access$dispatch("d.()Lcom/syvero/hy/browser/HyView;", this);
        return this.views.peekLast();
    }

    private int indexOfView(String name) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return ((Number) localFlashChange._access$dispatch("f.(Ljava/lang/String;)I", this, name)).intValue();
        // Searches from the top, so when names repeat, ignoring case, the topmost match wins.
        // Returns -1 when there is no match.
        for (int i = this.views.size() - 1; i >= 0; i--) {
            if (this.views.get(i).getName().equalsIgnoreCase(name))
                return i;
        }
        return -1;
    }

    private boolean isTopView(String name) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (Boolean) localFlashChange._access$dispatch("g.(Ljava/lang/String;)Z", this, name);
        if (getTopView().getName().equalsIgnoreCase(name))
            return true;
        return false;
    }

    private void destroyView(HyView hyView) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("d.(Lcom/syvero/hy/browser/HyView;)V", this, hyView);
            return;
        }
        this.container.removeView(hyView);
        hyView.onDestroy();
    }

    public LinkedList<HyView> getViews() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (LinkedList) localFlashChange._access$dispatch("e.()Ljava/util/LinkedList;", this);
        return this.views;
    }

    public void destroyAll() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("f.()V", this);
            return;
        }
        int viewCount = this.views.size();
        // Runs onDestroy on each view directly. Unlike destroyView, it leaves the views in the
        // container and does not remove their info from the activity item before the list is
        // cleared.
        for (int j = 0; j < viewCount; j++) {
            this.views.get(j).onDestroy();
        }
        HyLog.logInfo("TEST", toString());
        this.views.clear();
    }

    private void addActivityItem(HyWebViewInfo webViewInfo) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Lcom/syvero/hy/webview/e;)V", this, webViewInfo);
            return;
        }
        // Adds to the listeners of the item returned by the owning activity's getActivityItem;
        // removeActivityItem undoes this for views leaving the stack.
        this.activity.getActivityItem().addListener(webViewInfo);
    }

    private void removeActivityItem(HyWebViewInfo webViewInfo) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("b.(Lcom/syvero/hy/webview/e;)V", this, webViewInfo);
            return;
        }
        this.activity.getActivityItem().removeListener(webViewInfo);
    }
}
