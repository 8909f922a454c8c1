/*
 * Inflates a layout resource with a Context taken from the host: an Activity itself, the Activity
 * of an androidx or platform Fragment, or a View's own context. The two-argument form inflates
 * with no parent and without attaching.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvero.base.core.BaseApplication;

/**
 * 视图填充创建
 * 
 */
public class ViewInflater {

/**
 * 填充视图
 * 
 * @param host activity/fragment/view
 */
public static View inflateView(Object host, int layoutResId) {
	return inflateView(host, layoutResId, null, false);
}

/**
 * 填充视图
 * 
 * @param host activity/fragment/view
 */
public static View inflateView(Object host, int layoutResId, ViewGroup root, boolean attachToRoot) {
	Context context = null;
	if (host instanceof Activity) {
		context = (Activity) host;
	} else if (host instanceof Fragment) {// 支持androidx Fragment
		context = ((Fragment) host).getActivity();
	} else if (host instanceof android.app.Fragment) {// 支持系统Fragment
		context = ((android.app.Fragment) host).getActivity();
	} else if (host instanceof View) {// 支持system view.
		context = ((View) host).getContext();
	}
	// A Fragment whose getActivity returns null, or a host of any other type including null,
	// leaves no context, so the context from BaseApplication is used instead.
	if (context == null) {
		context = BaseApplication.getContext();
	}
	LayoutInflater infla = LayoutInflater.from(context);
	return infla.inflate(layoutResId, root, attachToRoot);
}
}
