/*
 * Routes named actions sent from page script to one HyView, driving its title bar, loading view,
 * web view and the activity's URL stack. invoke first maps the action name to an integer code,
 * then a second switch on that code performs the effect and usually reports the result through the
 * callback's onCallback. The last models received for the title bar buttons, and a navigation mode
 * code, are kept as instance state and read back through the getters. Every method first checks
 * the static $flashChange field and, when it is set, hands the call to its _access$dispatch and
 * skips its own body.
 */
package browser.bridge;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HyView;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftBrowserNavigationActionModel;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftCustomActionModel;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftUrlStackNavigationActionModel;
import com.syvero.hy.browser.action.actionModel.TitleBarRightCustomActionModel;
import com.syvero.hy.browser.titlebar.TitleBarView;
import com.syvero.hy.browser.titlebar.UrlStack;
import com.syvero.hy.browser.titlebar.rightView.TitleBarRightActions;
import com.syvero.hy.plugin.JsInvoker;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.plugin.PluginCallback;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.hy.webview.WebViewStateAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to the single HyView given to its constructor and keeps its model and
 * mode state across invoke calls.
 */
public class BrowserActionPlugin implements JsInvoker {
    /**
     * Static, so it is shared by every instance. While it is null, all methods here run their own
     * logic; while it is set, each of them returns or acts through its _access$dispatch instead.
     */
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -4738057589947290553L;
    /**
     * The four model fields are written only by invoke, when a param of the matching model type
     * arrives. A later call with a param of another type leaves the stored model unchanged.
     */
    private TitleBarLeftBrowserNavigationActionModel leftNavigationModel;
    private TitleBarLeftCustomActionModel leftCustomModel;
    private TitleBarLeftUrlStackNavigationActionModel leftUrlStackModel;
    private TitleBarRightCustomActionModel rightCustomModel;
    /**
     * Stays -1 until a navigation action runs. It becomes 1 after
     * action_start_web_browser_naviation, 2 after action_show_custom_navigation, 3 after either
     * URL stack action and 0 after action_stop_navigation.
     */
    private int navigationMode = -1;
    private HyView hyView;

    /**
     * Static accessor for the enclosing instance's view. The anonymous state adapter in reloadUrl
     * reaches hyView through it, so that read also defers to $flashChange when that field is set.
     */
    public static HyView hyViewOf(BrowserActionPlugin plugin) {
        FlashChange change = $flashChange;
        return change != null ? (HyView) change._access$dispatch("a.(Ldk/a;)Lcom/syvero/hy/browser/HyView;", plugin) : plugin.hyView;
    }

    /**
     * The view may be null. In that case invoke does nothing and sends no callback, and reloadUrl
     * returns false.
     */
    public BrowserActionPlugin(HyView view) {
        this.hyView = view;
    }

    /**
     * Returns the browser-navigation model stored by action_start_web_browser_naviation, or null
     * if no model of that type has been received.
     */
    public TitleBarLeftBrowserNavigationActionModel getLeftNavigationModel() {
        FlashChange change = $flashChange;
        return change != null ? (TitleBarLeftBrowserNavigationActionModel) change._access$dispatch("a.()Lcom/syvero/hy/browser/action/actionModel/TitleBarLeftBrowserNavigationActionModel;", this) : this.leftNavigationModel;
    }

    /**
     * Returns the model stored by action_show_custom_navigation, or null before one arrives.
     */
    public TitleBarLeftCustomActionModel getLeftCustomModel() {
        FlashChange change = $flashChange;
        return change != null ? (TitleBarLeftCustomActionModel) change._access$dispatch("b.()Lcom/syvero/hy/browser/action/actionModel/TitleBarLeftCustomActionModel;", this) : this.leftCustomModel;
    }

    /**
     * Returns the model stored by action_show_right_button, which also supplies the right button's
     * text.
     */
    public TitleBarRightCustomActionModel getRightCustomModel() {
        FlashChange change = $flashChange;
        return change != null ? (TitleBarRightCustomActionModel) change._access$dispatch("c.()Lcom/syvero/hy/browser/action/actionModel/TitleBarRightCustomActionModel;", this) : this.rightCustomModel;
    }

    /**
     * Returns the model stored by action_set_url_stack_navigation or get_webview_url_stack, or
     * null before either receives a model of that type.
     */
    public TitleBarLeftUrlStackNavigationActionModel getLeftUrlStackModel() {
        FlashChange change = $flashChange;
        return change != null ? (TitleBarLeftUrlStackNavigationActionModel) change._access$dispatch("d.()Lcom/syvero/hy/browser/action/actionModel/TitleBarLeftUrlStackNavigationActionModel;", this) : this.leftUrlStackModel;
    }

    /**
     * Handles one script action. If hyView or its activity is null, the call returns with no
     * effect and no callback. The callback may be null, and each branch then acts without
     * reporting. Most branches answer with the same action name they received and a boolean
     * result. webview.push answers with a text message, and the URL stack actions answer with the
     * stack list.
     */
    @Override // com.syvero.hy.plugin.JsInvoker
    public void invoke(PluginCallContext context, final PluginCallback callback, String actionName, Object param) {
        Class clazz;
        // -1 marks an unknown name. No case in the second switch matches it, so such a call has no
        // effect and sends no callback.
        int action = -1;
        // Read only by the webview.reload branch, where it stays false unless reloadUrl runs and
        // succeeds.
        boolean isSuccess = false;
        FlashChange change = $flashChange;
        if (change != null) {
            // Dispatch replaces the whole body, so none of the state updates below happen on this
            // path.
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/plugin/e;Ljava/lang/String;Ljava/lang/Object;)V", this, context, callback, actionName, param);
        } else if (this.hyView != null && this.hyView.getAct() != null) {
            // Stays null when there is no callback, which leaves clazz null further down.
            Method onCallback = null;
            if (callback != null) {
                try {
                    // Looked up by reflection only to read the declared type of its value
                    // parameter. The lookup does not invoke the method. If the method is absent,
                    // the error is printed and clazz ends up null.
                    onCallback = callback.getClass().getMethod("onCallback", PluginCallContext.class, String.class, Object.class);
                    // Only the method's parameter types are read afterwards, and the method itself
                    // is never called through this reference.
                    onCallback.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            // declared type of the callback's value parameter, checked against the url stack below
            if (onCallback != null) {
                Type[] types = onCallback.getGenericParameterTypes();
                // Index 2 is the third parameter, the Object value. For example, if the callback
                // class declares it as Object, clazz is Object.class and any non-null stack list
                // passes the isInstance check below.
                clazz = (Class) types[2];
            } else {
                clazz = null;
            }
            // A switch on a String calls hashCode, so a null actionName throws
            // NullPointerException here.
            switch (actionName) {
                case "action_show_custom_navigation":
                    action = 3;
                    break;
                case "action_set_url_stack_navigation":
                    action = 5;
                    break;
                case "action_show_left_button":
                    action = 8;
                    break;
                case "action_set_title":
                    action = 2;
                    break;
                case "webview_url_pop":
                    action = 19;
                    break;
                case "webview.pop":
                    action = 14;
                    break;
                case "action_enable_navigation":
                    action = 6;
                    break;
                case "action_ban_back_action":
                    action = 23;
                    break;
                case "action_show_share_menu":
                    action = 7;
                    break;
                case "hide_loading":
                    action = 12;
                    break;
                case "action_hide_left_button":
                    action = 9;
                    break;
                case "action_show_right_button":
                    action = 4;
                    break;
                case "webview.reload":
                    action = 20;
                    break;
                case "action_stop_navigation":
                    action = 10;
                    break;
                case "action_browser_icon":
                    action = 21;
                    break;
                case "action_browser_line":
                    action = 22;
                    break;
                case "webview_url_push":
                    action = 18;
                    break;
                case "clear_urlStack":
                    action = 16;
                    break;
                case "unified_go_history":
                    action = 17;
                    break;
                case "get_webview_url_stack":
                    action = 15;
                    break;
                case "show_loading":
                    action = 11;
                    break;
                case "webview.push":
                    action = 13;
                    break;
                case "action_hide_right_button":
                    action = 1;
                    break;
                case "action_start_web_browser_naviation":
                    action = 0;
                    break;
                default:
                    action = -1;
                    break;
            }
            // Each case below reads the param it expects with instanceof checks. A param that is
            // null or of another type fails those checks, so the branch reports false or does
            // nothing rather than throwing.
            switch (action) {
                case 0:
                    // The mode is set before the type check, so it changes even when param is not
                    // a browser-navigation model.
                    this.navigationMode = 1;
                    // The callback receives true in both this branch and the else branch, so a
                    // wrong param type does not show up as a failure.
                    if (param instanceof TitleBarLeftBrowserNavigationActionModel) {
                        this.leftNavigationModel = (TitleBarLeftBrowserNavigationActionModel) param;
                        // When the close button is enabled, its text is the model's title if that
                        // is non-empty, otherwise a fixed default label. When it is disabled,
                        // nothing is hidden here, unlike the URL stack case.
                        if (this.leftNavigationModel.enableCloseButton) {
                            if (!TextUtils.isEmpty(this.leftNavigationModel.mTitle)) {
                                this.hyView.setLeftBtnTextStr(this.leftNavigationModel.mTitle);
                            } else {
                                this.hyView.setLeftBtnTextStr("\u5173\u95ed");
                            }
                            this.hyView.getTitleBarView().showLeftTextBtn();
                        }
                        if (callback != null) {
                            callback.onCallback(context, "action_show_custom_navigation", true);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "action_show_custom_navigation", true);
                        break;
                    }
                    break;
                case 1:
                    // Hides the right button without touching rightCustomModel, so
                    // getRightCustomModel still returns the last model.
                    this.hyView.hideTitleBarRightButton();
                    if (callback != null) {
                        callback.onCallback(context, "action_hide_right_button", true);
                        break;
                    }
                    break;
                case 2:
                    // Reports false in three situations: param is not a JSONObject, it has no
                    // "title" key, or reading that key throws JSONException.
                    if (param instanceof JSONObject) {
                        if (((JSONObject) param).has("title")) {
                            try {
                                String title = ((JSONObject) param).getString("title");
                                this.hyView.setTitleStr(title);
                                if (callback != null) {
                                    callback.onCallback(context, "action_set_title", true);
                                    break;
                                }
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                if (callback != null) {
                                    callback.onCallback(context, "action_set_title", false);
                                    break;
                                }
                            }
                        } else if (callback != null) {
                            callback.onCallback(context, "action_set_title", false);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "action_set_title", false);
                        break;
                    }
                    break;
                case 3:
                    // As in case 0, the mode changes before param is checked. Here a non-model
                    // param is reported as false.
                    this.navigationMode = 2;
                    if (param instanceof TitleBarLeftCustomActionModel) {
                        this.leftCustomModel = (TitleBarLeftCustomActionModel) param;
                        // This branch always uses the fixed default label and ignores any title on
                        // the model.
                        if (this.leftCustomModel.enableCloseButton) {
                            this.hyView.getTitleBarView().showLeftTextBtn();
                            this.hyView.setLeftBtnTextStr("\u5173\u95ed");
                        }
                        if (callback != null) {
                            callback.onCallback(context, "action_show_custom_navigation", true);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "action_show_custom_navigation", false);
                        break;
                    }
                    break;
                case 4:
                    // The model is stored before the button is shown, and its rightBtnStr becomes
                    // the button text.
                    if (param instanceof TitleBarRightCustomActionModel) {
                        this.rightCustomModel = (TitleBarRightCustomActionModel) param;
                        this.hyView.showTitleBarRightButton();
                        this.hyView.setRightBtnTextStr(this.rightCustomModel.rightBtnStr);
                        if (callback != null) {
                            callback.onCallback(context, "action_show_right_button", true);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "action_show_right_button", false);
                        break;
                    }
                    break;
                case 5:
                    // The mode becomes 3 whatever param is, and the title bar is only reconfigured
                    // when param is a URL stack model.
                    this.navigationMode = 3;
                    if (param instanceof TitleBarLeftUrlStackNavigationActionModel) {
                        this.leftUrlStackModel = (TitleBarLeftUrlStackNavigationActionModel) param;
                        // The left text button is explicitly hidden when the close button is
                        // disabled, so a later call with the flag off undoes an earlier one.
                        if (this.leftUrlStackModel.enableCloseButton) {
                            if (!TextUtils.isEmpty(this.leftUrlStackModel.mTitle)) {
                                this.hyView.setLeftBtnTextStr(this.leftUrlStackModel.mTitle);
                            } else {
                                this.hyView.setLeftBtnTextStr("\u5173\u95ed");
                            }
                            this.hyView.getTitleBarView().showLeftTextBtn();
                        } else {
                            this.hyView.getTitleBarView().hideLeftTextBtn();
                        }
                    }
                    // The stack is read from the activity whether or not param was a model, so
                    // this action also serves as a query.
                    List<String> urlStack = this.hyView.getAct().getAllUrlStack();
                    // The stack is only handed to the callback when it is an instance of the
                    // declared parameter class. When it is not, or clazz is null because no
                    // onCallback was found, the method returns without any callback.
                    if (clazz != null && clazz.isInstance(urlStack)) {
                        if (callback != null) {
                            callback.onCallback(context, "action_set_url_stack_navigation", urlStack);
                            break;
                        }
                    } else {
                        return;
                    }
                    break;
                case 6:
                    // A Boolean param toggles the title bar's visibility, true showing it. Any
                    // other type leaves the title bar as it is and reports false.
                    if (param instanceof Boolean) {
                        this.hyView.setTitleVisible(((Boolean) param).booleanValue());
                        if (callback != null) {
                            callback.onCallback(context, "action_enable_navigation", true);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "action_enable_navigation", false);
                        break;
                    }
                    break;
                case 7:
                    // Each missing link in the chain reports false: no title bar or no right-side
                    // action view. Any exception thrown while refreshing the menu also reports
                    // false.
                    TitleBarView titleBarView = this.hyView.getTitleBarView();
                    if (titleBarView != null) {
                        TitleBarRightActions rightActionView = titleBarView.getRightFunction();
                        if (rightActionView != null) {
                            try {
                                // The raw param is passed through as the menu definition, together
                                // with the web view taken from the loading view.
                                rightActionView.refreshTitleBarMenu(this.hyView.getHyLoadingView().getiHyWebView(), param);
                                if (callback != null) {
                                    callback.onCallback(context, "action_show_share_menu", true);
                                    break;
                                }
                            } catch (Exception e3) {
                                if (callback != null) {
                                    callback.onCallback(context, "action_show_share_menu", false);
                                    break;
                                }
                            }
                        } else if (callback != null) {
                            callback.onCallback(context, "action_show_share_menu", false);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "action_show_share_menu", false);
                        break;
                    }
                    break;
                case 8:
                    // Cases 8, 9 and 10 change the left text button and send no callback, even
                    // when one is given.
                    this.hyView.getTitleBarView().showLeftTextBtn();
                    break;
                case 9:
                    this.hyView.getTitleBarView().hideLeftTextBtn();
                    break;
                case 10:
                    // Resets the mode to 0 and hides the left text button. The stored left models
                    // are kept.
                    this.navigationMode = 0;
                    this.hyView.getTitleBarView().hideLeftTextBtn();
                    break;
                case 11:
                    // Cases 11 and 12 always report true, because no param is read and no outcome
                    // is checked.
                    this.hyView.getHyLoadingView().showLoading();
                    if (callback != null) {
                        callback.onCallback(context, "show_loading", true);
                        break;
                    }
                    break;
                case 12:
                    this.hyView.getHyLoadingView().hideLoading();
                    if (callback != null) {
                        callback.onCallback(context, "hide_loading", true);
                        break;
                    }
                    break;
                case 13:
                    // The null test is already covered by instanceof. Any non-JSON param, null
                    // included, receives the failure text message.
                    if (param == null || !(param instanceof JSONObject)) {
                        if (callback != null) {
                            callback.onCallback(context, "webview.push", "打开页面失败");
                            break;
                        }
                    } else {
                        // The JSON is passed on as its string form, not as the object.
                        this.hyView.getAct().openFromApi(param.toString());
                        if (callback != null) {
                            callback.onCallback(context, "webview.push", "打开页面成功");
                            break;
                        }
                    }
                    break;
                case 14:
                    // The empty default means back navigation is used whenever param is not JSON,
                    // has no "url" key, or holds an empty url.
                    String url = "";
                    if (param != null && (param instanceof JSONObject)) {
                        JSONObject json = (JSONObject) param;
                        if (json.has("url")) {
                            url = json.optString("url");
                        }
                    }
                    // For example, {"url":"a"} navigates back to "a", while {} or {"url":""} takes
                    // a plain back press. Both paths report true.
                    if (!TextUtils.isEmpty(url)) {
                        this.hyView.getAct().backTo(url);
                    } else {
                        this.hyView.getAct().onBackPressed(true, false);
                    }
                    if (callback != null) {
                        callback.onCallback(context, "webview.pop", true);
                        break;
                    }
                    break;
                case 15:
                    // Repeats the URL stack navigation setup of case 5, mode change included, but
                    // reports the stack under the name get_webview_url_stack.
                    this.navigationMode = 3;
                    if (param instanceof TitleBarLeftUrlStackNavigationActionModel) {
                        this.leftUrlStackModel = (TitleBarLeftUrlStackNavigationActionModel) param;
                        if (this.leftUrlStackModel.enableCloseButton) {
                            if (!TextUtils.isEmpty(this.leftUrlStackModel.mTitle)) {
                                this.hyView.setLeftBtnTextStr(this.leftUrlStackModel.mTitle);
                            } else {
                                this.hyView.setLeftBtnTextStr("\u5173\u95ed");
                            }
                            this.hyView.getTitleBarView().showLeftTextBtn();
                        } else {
                            this.hyView.getTitleBarView().hideLeftTextBtn();
                        }
                    }
                    List<String> urlStack2 = this.hyView.getAct().getAllUrlStack();
                    if (clazz != null && clazz.isInstance(urlStack2)) {
                        if (callback != null) {
                            callback.onCallback(context, "get_webview_url_stack", urlStack2);
                            break;
                        }
                    } else {
                        return;
                    }
                    break;
                case 16:
                    // Always reports true, because clearUrlStack returns nothing to check.
                    this.hyView.getAct().clearUrlStack();
                    if (callback != null) {
                        callback.onCallback(context, "clear_urlStack", true);
                        break;
                    }
                    break;
                case 17:
                    // Cases 17, 18 and 19 each require a String param, pass it to the matching
                    // activity URL stack call and report true, or report false without any effect.
                    if (param instanceof String) {
                        this.hyView.getAct().popGoHostPathUrl((String) param);
                        if (callback != null) {
                            callback.onCallback(context, "unified_go_history", true);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "unified_go_history", false);
                        break;
                    }
                    break;
                case 18:
                    if (param instanceof String) {
                        this.hyView.getAct().pushUrl((String) param);
                        if (callback != null) {
                            callback.onCallback(context, "webview_url_push", true);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "webview_url_push", false);
                        break;
                    }
                    break;
                case 19:
                    if (param instanceof String) {
                        this.hyView.getAct().popUrl((String) param);
                        if (callback != null) {
                            callback.onCallback(context, "webview_url_pop", true);
                            break;
                        }
                    } else if (callback != null) {
                        callback.onCallback(context, "webview_url_pop", false);
                        break;
                    }
                    break;
                case 20:
                    if (param instanceof String) {
                        // A non-String param leaves isSuccess false, and the callback still
                        // receives the result wrapped as a Boolean.
                        isSuccess = reloadUrl((String) param);
                    }
                    if (callback != null) {
                        callback.onCallback(context, "webview.reload", Boolean.valueOf(isSuccess));
                        break;
                    }
                    break;
                case 21:
                    // Sets the left button icon from a String param and sends no callback.
                    if ((param instanceof String) && this.hyView != null) {
                        this.hyView.getTitleBarView().setLeftButtonIcon((String) param);
                        break;
                    }
                    break;
                case 22:
                    // True shows the title bar's bottom line and false hides it. A non-Boolean
                    // param does nothing, and no callback is sent either way.
                    if (param instanceof Boolean) {
                        if (((Boolean) param).booleanValue()) {
                            this.hyView.getTitleBarView().showBottomLine();
                            break;
                        } else {
                            this.hyView.getTitleBarView().hideBottomLine();
                            break;
                        }
                    }
                    break;
                case 23:
                    // Passes the flag on to the view's ban-back setting and sends no callback.
                    if ((param instanceof Boolean) && this.hyView != null) {
                        this.hyView.setBanBackAction(((Boolean) param).booleanValue());
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Returns false, with no side effect, when there is no view or the URL is null or empty.
     * Otherwise it clears the view's URL stack, starts loading the URL and returns true. The true
     * result means only that loading was started, not that it finished.
     */
    private boolean reloadUrl(final String param) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", this, param)).booleanValue();
        }
        if (this.hyView == null || TextUtils.isEmpty(param)) {
            return false;
        }
        UrlStack urlStack = this.hyView.getUrlStack();
        // The stack is cleared only when it exists and is non-empty, so a null stack is skipped
        // without error.
        if (urlStack != null && !urlStack.isEmpty()) {
            urlStack.clear();
        }
        this.hyView.loadUrl(param);
        // Registered after loadUrl is called. It clears history at the next URL change, which lets
        // the reloaded page start with no back entries.
        this.hyView.addWebViewState(new WebViewStateAdapter() {
            // This field is separate from the outer class's $flashChange. It redirects only this
            // adapter's onUrlChanged.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3152150111876919187L;

            @Override
            public void onUrlChanged(HyWebView2 webViewHost, String url) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.(Lcom/syvero/hy/webview/h;Ljava/lang/String;)V", this, webViewHost, url);
                    return;
                }
                // The base handler runs first, and only then are history and the listener changed.
                super.onUrlChanged(webViewHost, url);
                // the first page loaded after a reload becomes the start of history
                hyViewOf(BrowserActionPlugin.this).clearHistory();
                // Removing the adapter makes it one-shot, so later navigations build history
                // normally.
                hyViewOf(BrowserActionPlugin.this).removeWebViewState(this);
            }

            // Calls the base onUrlChanged directly and bypasses the override above, so it neither
            // clears history nor unregisters the adapter.
            public void super$onUrlChanged(HyWebView2 webViewHost, String url) {
                super.onUrlChanged(webViewHost, url);
            }
        });
        return true;
    }

    /**
     * Returns one of -1, 0, 1, 2 or 3 as set by invoke. The dispatch result is cast to Number so
     * that any numeric box converts to an int.
     */
    public int getNavigationMode() {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("e.()I", this)).intValue() : this.navigationMode;
    }

    /**
     * Has a single abstract method, so a lambda can implement it. The left button click hook
     * defaults to accept on the same URL.
     */
    public interface UrlMatcher {
        boolean accept(String url);

        default boolean onTitleBarLeftBtnClick(String url) {
            return accept(url);
        }
    }

    /**
     * Like UrlMatcher, but its default hook handles clicks on the right button and also returns
     * accept.
     */
    public interface UrlInterceptor {
        boolean accept(String url);

        default boolean onTitleBarRightBtnClick(String url) {
            return accept(url);
        }
    }

    /**
     * Like UrlMatcher, but its default hook handles clicks on the left button's text and also
     * returns accept.
     */
    public interface UrlFilter {
        boolean accept(String url);

        default boolean onTitleBarLeftBtnTextClick(String url) {
            return accept(url);
        }
    }
}
