/*
 * Process-wide singleton, created lazily through the holder class, that owns one WebCarrier and
 * hands out new UnifiedNavigation objects. WebCarrier stores the two web activity classes under
 * fixed keys. UnifiedNavigation is a stack of page URLs that app-side calls (appPush, appPop,
 * appRemoveInvalidUrl) and page-side calls (the h5 methods) both edit, along with a list of URLs
 * that appPush skips.
 */
package com.syvero.webbridge;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.syvero.base.core.BaseActivity;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

import unnamed.StringHelper;

/**
 * 单例模式
 *
 */

public class WebManager {


	public class WebCarrier {

		/**
		 * 4B版本的h5 Webview
		 */
		public static final int WEBCLASS4B = 1;

		/**
		 * 4c版本的h5 Webview
		 */
		public static final int WEBCLASS4C = 0;

		/**
		 * 用于存放注入web Class
		 */
		private SparseArray webClassArray = new SparseArray();

		/**
		 * Overwrites both slots on every call and always returns true; either class may be null.
		 */
		public boolean injectWebClass(
				Class<? extends BaseActivity> webClass4c,
				Class<? extends BaseActivity> webClass4b) {

			webClassArray.put(WEBCLASS4C, webClass4c);
			webClassArray.put(WEBCLASS4B, webClass4b);
			return true;

		}

		/**
		 * The argument is used as a slot key, WEBCLASS4C or WEBCLASS4B; any other value gives
		 * null.
		 */
		public Class getWebClass(int url) {
			if (webClassArray.get(url) != null) {
				return (Class) webClassArray.get(url);
			}
			return null;
		}

	}




	public class UnifiedNavigation {
		private ArrayList<String> ignoreUnifiedUrls = new ArrayList<>();
		private Stack<String> urlStack = new Stack<String>();

		public boolean canGoback() {
			return urlStack.size() > 0;
		}

		/**
		 * app自己添加的统一导航堆栈，防止重复
		 *
		 * @param url url
		 */
		public void appPush(String url) {
			// Skips null URLs, ignored URLs and URLs already on the stack, so a URL added this way
			// is held at most once.
			if (null != url && !ignoreUnifiedUrls.contains(url) && !urlStack.contains(url)) {
				urlStack.push(url);
			}
		}


		public String appPop() {
			String url = null;
			try {
				// Drops the top entry and returns the one beneath it, which is also removed: [a,
				// b, c] returns b and leaves [a]. With one entry or none, nothing changes and the
				// result is null.
				if (urlStack.size() > 1) {
					urlStack.pop();
					url = urlStack.pop();
				}

			} catch (EmptyStackException e) {
				e.printStackTrace();
			}
			return url;
		}

		public void clear() {

			if (null != urlStack)
				urlStack.clear();

			if (null != ignoreUnifiedUrls)
				ignoreUnifiedUrls.clear();
		}

		/**
		 * 同步清理url过程中，每种原因下的非正常url
		 * @param url
		 */
		public void appRemoveInvalidUrl(String url) {
			if (StringHelper.isNotEmpty(url)) {

				// Removes only the first occurrence, wherever it is in the stack.
				int index = urlStack.indexOf(url);
				if (index >= 0) {
					urlStack.remove(index);

				}
			}
		}


		/**
		 * 需要客户H5 主动调用
		 *
		 * @param url url
		 *            <p/>
		 *            1.判断url 在堆栈中是否存在，
		 *            2.如果存在， 移除此url 以及此index后所有url
		 *            3.如果不存在， push 该url 到堆栈中
		 */
		public void h5Push(String url) {
			if (StringHelper.isNotEmpty(url)) {
				int index = urlStack.indexOf(url);
				if (index >= 0) {
					// A known URL is cut off together with everything above it, so [a, b, c] with
					// b leaves [a]; a new URL goes through appPush, so the ignore list and the
					// duplicate check still apply.
					urlStack.subList(index, urlStack.size()).clear();
				} else {
					appPush(url);
				}
			}
		}

		/**
		 * 需要客户H5 主动调用
		 *
		 * @param url url
		 *            <p/>
		 *            1.判断url 在堆栈中是否存在，
		 *            2.如果存在， 移除此url 以及此index前一个所有url
		 *            3.什么都不处理
		 */
		public void h5Pop(String url) {
			if (StringHelper.isNotEmpty(url)) {
				int index = urlStack.indexOf(url);
				if (index >= 0) {
					// Also removes the entry just below the match, except at the bottom: [a, b, c]
					// with c leaves [a], and with a leaves an empty stack.
					urlStack.subList(index == 0 ? index : index - 1, urlStack.size()).clear();
				}
			}
		}


		public void h5AddIgnoreUrl(String url) {
			if (StringHelper.isNotEmpty(url)) {
				// Duplicates are allowed; the list affects only later appPush calls, not URLs
				// already on the stack.
				ignoreUnifiedUrls.add(url);
			}
		}

		/**
		 * 转换堆栈中的数据为JSON格式
		 *
		 * @return json
		 */
		public String h5GetUrlStack4Json() {
			if (urlStack.size() > 0) {
				// An empty stack gives null, not an empty JSON array.
				return new Gson().toJson(urlStack);
			}

			return null;
		}

		/**
		 * h5需要自己保证行为正确性
		 *
		 * @param step 可以识别一个负数
		 *             垂直移除堆栈数据
		 */
		public void h5GoHistory(int step) {
			// Acts only on a negative step no deeper than the stack: with size 3, step -2 keeps
			// the bottom entry, while step -4 or any non-negative step does nothing.
			if (step < 0 && urlStack.size() >= Math.abs(step)) {
				urlStack.subList(urlStack.size() + step, urlStack.size()).clear();
			}
		}

		public Stack<String> getUrlStack() {
			// Returns the live stack, so changes made by the caller change this navigation's
			// state.
			return urlStack;
		}

		public void setUrlStack(Stack<String> urlStack) {
			this.urlStack = urlStack;
		}


	}

	/**
	 * getInstance from holder
	 */
	public static WebManager getInstance() {
		return Holder.instance;
	}

	private static class Holder {
		private final static WebManager instance = new WebManager();
	}

	private WebManager() {

	}


	public WebCarrier getWebCarrier() {
		return webCarrier;
	}

	public UnifiedNavigation getUnifiedNavigation() {
		// Creates a new object on every call, so callers never share a stack through this method.
		return new UnifiedNavigation();
	}

	private WebCarrier webCarrier = new WebCarrier();

}
