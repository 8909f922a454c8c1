/*
 * Describes one @JsApi method as found by PluginScanner. One instance is shared by all of its
 * alias names, and PluginManager uses className, authority and aliases to create and cache the
 * receiver.
 */
package com.syvero.hy.plugin;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * @desc: 调用类和方法的描述信息
 */
public class PluginMethodInfo {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2410902826438219558L;
    
    /** 调用类的完全限定名：{类名} */
    public String className  = null;
    /** 调用类的方法名:{方法名} */
    public String methodName = null;
    /** 插件作用域，决定插件实例保存在全局还是项目中 */
    public PluginAuthorityEnum authority = null;

    /** 插件方法名的别名列表 */
    public List<String> aliases = null;
}
