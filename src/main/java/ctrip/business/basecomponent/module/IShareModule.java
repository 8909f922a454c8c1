/*
 * One call through which the components hand the host's share panel its data, title and copy
 * option.
 */
package ctrip.business.basecomponent.module;

import android.content.Context;

import org.json.JSONArray;

import ctrip.android.view.h5.plugin.H5Plugin;

/** The host app's share panel. */
public interface IShareModule {

    void callShareAction(Context context, H5Plugin h5Plugin, JSONArray dataList, String title, boolean isSupportCopy, String copyUrl);
}
