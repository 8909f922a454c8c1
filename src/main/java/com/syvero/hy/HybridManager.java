/*
 * Process-wide holder of the app Context, debug and log flags, an app name and a map from hybrid
 * id to HybridContainer. HybridApp stores the Context here at startup, getContainer makes one
 * container per id on first request, and getContainers serves the all-detached check in
 * HybridContainer.removeWebView. Plugin registration calls pass straight to PluginManager's static
 * methods. Each method first forwards to $flashChange when that hook is set.
 */
package com.syvero.hy;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HybridManager {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 5999839830989129252L;
	/**
	 * Created when the class loads, so getInstance needs no locking and never returns null unless
	 * the hook returns null.
	 */
	private static volatile HybridManager instance = new HybridManager();
	/**
	 * Keys are hybrid ids after getContainer has mapped an empty id to the default key.
	 */
	private Map<String, HybridContainer> containers = null;
	// APP context;
	private Context context;

	/**
	 * Changed only through setDebug; it is a separate flag from the WebView debugging switch that
	 * HybridApp sets.
	 */
	private boolean debug = false;
	// 是否启动 log 日志输出；
	private boolean logEnabled = false;
	private String appName;

	private HybridManager() {
		containers = new HashMap<String, HybridContainer>();
	}

	public static HybridManager getInstance() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (HybridManager) change._access$dispatch("a.()Lcom/syvero/hy/c;");
		}
		return instance;
	}

	/**
	 * 返回所有 hybrid 容器；
	 */
	public Collection<HybridContainer> getContainers() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Collection) change._access$dispatch("b.()Ljava/util/Collection;", this);
		}
		// Returns the HashMap's live values view, so containers created later show up in it, and
		// adding one through getContainer while another thread iterates can throw
		// ConcurrentModificationException.
		return containers.values();
	}

	public String getAppName() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("c.()Ljava/lang/String;", this);
		}
		return appName;
	}

	public void setAppName(String appName) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Ljava/lang/String;)V", this, appName);
			return;
		}
		this.appName = appName;
	}

	public void setContext(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
			return;
		}
		this.context = context;
	}

	public Context getContext() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Context) change._access$dispatch("d.()Landroid/content/Context;", this);
		}
		return context;
	}

	public boolean isDebug() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("e.()Z", this);
		}
		return debug;
	}

	public boolean isLogEnabled() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("f.()Z", this);
		}
		return logEnabled;
	}

	public void setLogEnabled(boolean logEnabled) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Z)V", this, new Boolean(logEnabled));
			return;
		}
		this.logEnabled = logEnabled;
	}

	public void setDebug(boolean debug) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("b.(Z)V", this, new Boolean(debug));
			return;
		}
		this.debug = debug;
	}

	/**
	 * 按名称把 plugin 交给 PluginManager；
	 *
	 * @param pluginNames plugin 名称
	 */
	public void removePlugins(List<String> pluginNames) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Ljava/util/List;)V", this, pluginNames);
			return;
		}
		// The names go to PluginManager.registerGlobalNames unchanged, with no check for null or
		// an empty list here.
		PluginManager.registerGlobalNames(pluginNames);
	}

	/**
	 * 添加 plugin；
	 *
	 * @param clazzs plugin 的类
	 */
	public void addPlugins(List<Class> clazzs) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("b.(Ljava/util/List;)V", this, clazzs);
			return;
		}
		PluginManager.registerGlobalClasses(clazzs);
	}

	/**
	 * 获取 container，如果没有就新建，有就直接返回；
	 *
	 * @param hybridId hybrid 的id，为空时使用默认 id
	 * @return container
	 */
	public HybridContainer getContainer(String hybridId) {
		// The default key is the literal "HybridId", so getContainer(null), getContainer("") and
		// getContainer("HybridId") all return the same container. Each new container builds its
		// own PluginManager and bridge, so distinct ids never share plugin instances.
		FlashChange change = $flashChange;
		if (change != null) {
			return (HybridContainer) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/hy/b;", this, hybridId);
		}
		if (TextUtils.isEmpty(hybridId)) {
			hybridId = "HybridId";
		}

		if (containers.containsKey(hybridId)) {
			return containers.get(hybridId);
		}

		HybridContainer container = new HybridContainer(hybridId);

		containers.put(hybridId, container);

		return container;
	}
}
