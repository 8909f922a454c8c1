/*
 * Routes JS calls to native plugin objects. Registration scans classes for @JsApi methods into
 * tables that map each name to a PluginMethodInfo. dispatchJsMessage looks a name up, reuses or
 * creates the receiver object and hands it the call; when the lookup or the call fails, it replies
 * through the bridge with an error code. The two global maps are static and shared by every
 * manager, while each instance owns its project maps. Receivers are created lazily on the first
 * call.
 */
package com.syvero.hy.plugin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.utils.StatusCode;

import app.webbridge.MessageHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * @desc: 插件管理类，做两件事：1)提供注册通道，注册后被js感知，为globalPluginInfos赋值；2)接收js调用通道，处理js调用native接口并向js回调结果。
 * <br/> 工作线程：主线程，处理Js发起的本地调用。
 */
public class PluginManager {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7817736225476947155L;
    /**
     * Receiver instances keyed by alias; being static, this map is shared by every manager and
     * outlives any one of them.
     */
    private static final Map<String, JsMessageReceiver> globalPlugins = Collections.synchronizedMap(new HashMap<String, JsMessageReceiver>());
    /**
     * Method descriptions keyed by API name and filled by the register methods. Only names found
     * here or in projectPluginInfos get a plugin call from dispatchJsMessage; any other name gets
     * an error reply.
     */
    private static Map<String, PluginMethodInfo> globalPluginInfos = Collections.synchronizedMap(new HashMap<String, PluginMethodInfo>());
    private Map<String, JsMessageReceiver> projectPlugins = Collections.synchronizedMap(new HashMap<String, JsMessageReceiver>());
    /**
     * Created empty in the constructor and consulted before the global table, so a project entry
     * under the same name wins.
     */
    private Map<String, PluginMethodInfo> projectPluginInfos = null;

    /**
     * Bound to the main looper, so dispatched calls run on the main thread whichever thread calls
     * dispatchJsMessage.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The anonymous Runnable in dispatchJsMessage reads all four maps through these static
     * accessors.
     */
    public static Map getProjectPluginInfos(PluginManager pluginManager) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("a.(Lcom/syvero/hy/plugin/i;)Ljava/util/Map;", pluginManager);
        }
        return pluginManager.projectPluginInfos;
    }

    public static Map getProjectPlugins(PluginManager pluginManager) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("b.(Lcom/syvero/hy/plugin/i;)Ljava/util/Map;", pluginManager);
        }
        return pluginManager.projectPlugins;
    }

    public static Map getGlobalPluginInfos() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("d.()Ljava/util/Map;");
        }
        return globalPluginInfos;
    }

    public static Map getGlobalPlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("e.()Ljava/util/Map;");
        }
        return globalPlugins;
    }

    public PluginManager() {
        projectPluginInfos = Collections.synchronizedMap(new HashMap<String, PluginMethodInfo>());
    }

    /**
     * 注册插件类
     * @param clazzs 需要被js调用的native的类
     */
    public static void registerGlobalClasses(List<Class> clazzs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", clazzs);
            return;
        }
        // scanClasses builds its whole result before putAll, so if any class fails, nothing from
        // this list is added; the failure is only logged and the caller is not told.
        try {
            Map<String, PluginMethodInfo> container = PluginScanner.scanClasses(clazzs, PluginAuthorityEnum.GLOBAL);
            globalPluginInfos.putAll(container);
        } catch (Exception e) {
            HyLog.logError("HyTag", e.getMessage());
        }
    }
    
    /**
     * 注册插件名称
     * @param clazzNames 插件名称
     */
    public static void registerGlobalNames(List<String> clazzNames) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", clazzNames);
            return;
        }
        // An unknown class name throws from Class.forName inside the scan, which drops the entire
        // list; names that already exist in globalPluginInfos are overwritten by the new entries.
        try {
            Map<String, PluginMethodInfo> container = PluginScanner.scanClassNames(clazzNames, PluginAuthorityEnum.GLOBAL);
            globalPluginInfos.putAll(container);
        } catch (Exception e) {
            HyLog.logError("TEST", e.getMessage());
        }
    }

    public List<String> getPluginNames() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<String>) change._access$dispatch("a.()Ljava/util/List;", this);
        }
        // Global names come first, then project names; a name in both tables appears twice,
        // because the list does not remove duplicates.
        List<String> projectAliases = new ArrayList<String>();
        projectAliases.addAll(globalPluginInfos.keySet());
        projectAliases.addAll(projectPluginInfos.keySet());
        return projectAliases;
    }

    /**
     * 接收moudle类中js发过来的消息，然后尝试着转发消息
     * @param context
     */
    public final void dispatchJsMessage(final PluginCallContext context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;)V", this, context);
            return;
        }
        // Posting returns at once; the lookup and the plugin call happen later on the main thread,
        // so the caller never sees exceptions from them.
        mainHandler.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -4075658903769463426L;

            @Override
            public void run() {
                String apiName = context.apiName;
                // A null or empty API name is dropped without any response to JS.
                if (TextUtils.isEmpty(apiName)) {
                    return;
                }
                // 先查project插件信息，再查global插件信息
                PluginMethodInfo methodInfo = (PluginMethodInfo) PluginManager.getProjectPluginInfos(PluginManager.this).get(apiName);
                if (methodInfo == null) {
                    methodInfo = (PluginMethodInfo) PluginManager.getGlobalPluginInfos().get(apiName);
                }
                try {
                    if (methodInfo != null) {
                        // Receivers are looked up in the same project-then-global order, keyed by
                        // the called name, which is one of the aliases the receiver is cached
                        // under.
                        JsMessageReceiver receiver = (JsMessageReceiver) PluginManager.getProjectPlugins(PluginManager.this).get(apiName);
                        if (receiver == null) {
                            receiver = (JsMessageReceiver) PluginManager.getGlobalPlugins().get(apiName);
                        }
                        if (receiver == null) {
                            String clazzName = methodInfo.className;
                            PluginAuthorityEnum pluginPermission = methodInfo.authority;
                            List<String> aliasList = methodInfo.aliases;
                            // newInstance needs an accessible no-argument constructor. A missing
                            // class or constructor, or a class that is not a JsMessageReceiver,
                            // ends in the generic catch below, and JS gets ERROR_EXCEPTION.
                            Class clazz = Class.forName(clazzName);
                            receiver = (JsMessageReceiver) clazz.newInstance();
                            // The new instance is stored under every alias of this method. For
                            // example, a method annotated "a|b" shares one receiver between calls
                            // to a and b. With a null alias list or any other authority, nothing
                            // is cached and each call creates a new instance.
                            if (pluginPermission == PluginAuthorityEnum.GLOBAL) {
                                if (aliasList != null) {
                                    for (String alias : aliasList) {
                                        synchronized (PluginManager.getGlobalPlugins()) {
                                            PluginManager.getGlobalPlugins().put(alias, receiver);
                                        }
                                    }
                                }
                            } else if (pluginPermission == PluginAuthorityEnum.PROJECT) {
                                if (aliasList != null) {
                                    for (String alias : aliasList) {
                                        synchronized (PluginManager.getGlobalPlugins()) {
                                            PluginManager.getProjectPlugins(PluginManager.this).put(alias, receiver);
                                        }
                                    }
                                }
                            }
                        }
                        // A JSONException thrown here is reported as ERROR_PARAMS_TYPE_INVALID;
                        // other exceptions are logged and reported as ERROR_EXCEPTION.
                        receiver.receiveJsMsg(new MessageHolder(context), apiName);
                    } else {
                        // Neither table has method info for this name, so JS is told the API does
                        // not exist.
                        context.bridge.sendResponse(context.webView, context.callbackId, false, StatusCode.ERROR_API_NOT_EXIST.getCode(), StatusCode.ERROR_API_NOT_EXIST.getMsg(), null);
                    }
                } catch (JSONException jsonException) {
                    context.bridge.sendResponse(context.webView, context.callbackId, false, StatusCode.ERROR_PARAMS_TYPE_INVALID.getCode(), StatusCode.ERROR_PARAMS_TYPE_INVALID.getMsg(), null);
                } catch (Exception exception) {
                    HyLog.logThrowable(exception);
                    context.bridge.sendResponse(context.webView, context.callbackId, false, StatusCode.ERROR_EXCEPTION.getCode(), StatusCode.ERROR_EXCEPTION.getMsg(), null);
                }
            }
        });
    }

    /**
     * 销毁当前Context所在域，被托管的插件对象。
     */
    public void destroyProjectPlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        HyLog.logInfo("TEST", "------开始销毁project插件------");
        // Compares by identity, not equals, so two distinct but equal plugin objects are each
        // destroyed.
        Set<JsMessageReceiver> handled = Collections.newSetFromMap(new IdentityHashMap<JsMessageReceiver, Boolean>());
        // Each instance appears under several aliases, so onDestory runs only once per instance.
        for (JsMessageReceiver jsMessageReceiver : projectPlugins.values()) {
            if (jsMessageReceiver != null) {
                if (!handled.contains(jsMessageReceiver)) {
                    HyLog.logInfo("TEST", "plugin=" + jsMessageReceiver.toString());

                    handled.add(jsMessageReceiver);
                    jsMessageReceiver.onDestory();
                }
            }
        }
        handled.clear();
        // Clearing drops the cached instances but keeps projectPluginInfos, so a later call to the
        // same name creates a fresh receiver.
        projectPlugins.clear();
        HyLog.logInfo("TEST", "------结束销毁project插件------");
    }

    /**
     * 销毁所有的global插件
     */
    public void destroyGlobalPlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        HyLog.logInfo("TEST", "------开始销毁global插件------");
        Set<JsMessageReceiver> handled = Collections.newSetFromMap(new IdentityHashMap<JsMessageReceiver, Boolean>());
        // The loop holds the map's own lock for the whole iteration, as a synchronizedMap
        // requires, so no put from another thread can interleave with it.
        synchronized (globalPlugins) {
            for (JsMessageReceiver jsMessageReceiver : globalPlugins.values()) {
                String name = jsMessageReceiver.getClass().getName();
                if (handled.contains(jsMessageReceiver)) {
                    continue;
                }
                if (jsMessageReceiver != null) {
                    HyLog.logInfo("TEST", "plugin=" + jsMessageReceiver.toString());

                    handled.add(jsMessageReceiver);
                    jsMessageReceiver.onDestory();
                }
            }
        }
        handled.clear();
        // Because globalPlugins is static, this clears cached receivers for every PluginManager.
        // globalPluginInfos is kept, so global names stay callable and get new instances.
        globalPlugins.clear();
        HyLog.logInfo("TEST", "------结束销毁global插件------");
    }
}
