/*
 * Finds @JsApi methods by reflection and builds a map from each API name to a PluginMethodInfo.
 * The name-based entry points resolve classes with Class.forName, and every path ends in
 * collectMethods, which does the actual scan. A failure anywhere throws and aborts the whole call,
 * so no partial map is returned.
 */
package com.syvero.hy.plugin;

import com.syvero.flash.core.runtime.FlashChange;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 插件管理中的class扫描工具类。（收集插件方法）
 */
public class PluginScanner { 
	public static transient volatile FlashChange $flashChange;
	
	public static final long serialVersionUID = -3364200359872338425L;

	public static Map<String,PluginMethodInfo> scanClassName(String className, final PluginAuthorityEnum type) throws Exception{
		FlashChange change = $flashChange;
		if (change != null) {
			return (Map<String, PluginMethodInfo>) change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hy/plugin/PluginAuthorityEnum;)Ljava/util/Map;", className, type);
		}
		// Class.forName also initializes the class, so its static initializers run during
		// registration; an unknown name throws ClassNotFoundException.
		return scanClass(Class.forName(className), type);
	}

	public static Map<String,PluginMethodInfo> scanClassNames(List<String> classNames, final PluginAuthorityEnum type) throws Exception{
		FlashChange change = $flashChange;
		if (change != null) {
			return (Map<String, PluginMethodInfo>) change._access$dispatch("a.(Ljava/util/List;Lcom/syvero/hy/plugin/PluginAuthorityEnum;)Ljava/util/Map;", classNames, type);
		}
		Map<String,PluginMethodInfo> container = new HashMap<String,PluginMethodInfo>();
		for(String className : classNames){
			container.putAll(scanClassName(className, type));
		}
		return container;
	}
	
	public static Map<String,PluginMethodInfo> scanClass(Class<?> clazz, final PluginAuthorityEnum type) throws Exception{
		FlashChange change = $flashChange;
		if (change != null) {
			return (Map<String, PluginMethodInfo>) change._access$dispatch("a.(Ljava/lang/Class;Lcom/syvero/hy/plugin/PluginAuthorityEnum;)Ljava/util/Map;", clazz, type);
		}
		Map<String, PluginMethodInfo> container = new HashMap<String, PluginMethodInfo>();
		collectMethods(clazz, container, type);
		return container;
	}
	
	/**
	 * 收集class中带有@ JsApi标注的类方法
	 * @param clazz 需要收集的类
	 */
	public static void collectMethods(Class<?> clazz, Map<String, PluginMethodInfo> container, final PluginAuthorityEnum type) throws Exception {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Ljava/lang/Class;Ljava/util/Map;Lcom/syvero/hy/plugin/PluginAuthorityEnum;)V", clazz, container, type);
			return;
		}
		// getDeclaredMethods covers only methods declared on this class, including non-public
		// ones, and none inherited from superclasses. Its order is unspecified, so when two
		// methods here declare the same name, which one wins is not fixed.
		for (Method theMethod : clazz.getDeclaredMethods()) {
			if (theMethod.isAnnotationPresent(JsApi.class)) {
				JsApi apiAnnotation = theMethod.getAnnotation(JsApi.class);
				PluginMethodInfo methodInfo = new PluginMethodInfo();
				methodInfo.className = clazz.getName();
				methodInfo.methodName= theMethod.getName();
				methodInfo.authority = type;
				String apiNames = apiAnnotation.value();
				// 根据竖线切分指定的插件名称
				String[] apiNameArr = apiNames.split("\\|");
				// 每一个插件都要单独存一份插件的信息
				List<String> aliases = new ArrayList<String>();
				for (int i = 0; i < apiNameArr.length; i++) {
					// Each piece is trimmed, so "open | close" yields the names open and close.
					String apiName = apiNameArr[i].trim();
					// Every alias points to the same methodInfo object, whose aliases list is
					// assigned after this loop; an existing entry under the same name is replaced.
					container.put(apiName, methodInfo);
					aliases.add(apiName);
				}
				methodInfo.aliases = aliases;
			}
		}
	}
	
	public static Map<String, PluginMethodInfo> scanClasses(List<Class> clazzs, final PluginAuthorityEnum type) throws Exception{
		FlashChange change = $flashChange;
		if (change != null) {
			return (Map<String, PluginMethodInfo>) change._access$dispatch("b.(Ljava/util/List;Lcom/syvero/hy/plugin/PluginAuthorityEnum;)Ljava/util/Map;", clazzs, type);
		}
		Map<String, PluginMethodInfo> container = new HashMap<String, PluginMethodInfo>();
		// One container is shared across classes, so a name from a later class in the list
		// overwrites the same name from an earlier one.
		for(Class<?> clazz: clazzs){
			collectMethods(clazz, container, type);
		}
		return container;
	}
}
