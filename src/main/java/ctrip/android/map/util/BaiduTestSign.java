/*
 * Reads sign-related values from the Baidu SDK for debugging, using the application context from
 * FoundationContextHolder. Each of the three getters wraps its work in a try block and turns any
 * Exception into text starting with "Exception:", so callers always get a string back instead of a
 * thrown error.
 */
package ctrip.android.map.util;

import android.content.Context;

import com.baidu.mapsdkplatform.comapi.util.a_2;

import ctrip.foundation.FoundationContextHolder;

import java.lang.reflect.Method;

/**
 * Description:百度SDK Sign检测工具
 */
public class BaiduTestSign {
    
    public static String getBaiduSign() {
        try {
            Class<?> cls = Class.forName("com.baidu.lbsapi.auth.d");
            Method method = cls.getDeclaredMethod("a",Context.class);
            method.setAccessible(true);//强制访问
            return String.valueOf(method.invoke(cls,FoundationContextHolder.getContext()));
        } catch (Exception e) {
            return "Exception:"+e.toString();
        }
    }

    public static String getBaiduSign2() {
        try {
            return a_2.a(FoundationContextHolder.getContext());
        } catch (Exception e) {
            return "Exception:"+e.toString();
        }
    }
    
    public static String getBaiduSign3() {
        try {
            Class<?> cls = Class.forName("com.baidu.lbsapi.auth.d");
            Method method = cls.getDeclaredMethod("b",Context.class);
            method.setAccessible(true);//强制访问
            String[] signs = (String[]) method.invoke(cls,FoundationContextHolder.getContext());
            String main = "";
            // A separator follows every entry, including the last, so entries "x" and "y" give
            // "x、y、" and an empty array gives "". A null array or a result that is not a String[]
            // throws and is reported through the catch branch.
            for (String sign : signs) {
                main = main + sign + "、";
            }
            return main;
        } catch (Exception e) {
            return "Exception:"+e.toString();
        }
    }
}
