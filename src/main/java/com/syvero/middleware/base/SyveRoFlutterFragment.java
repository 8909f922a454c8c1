/*
 * Flutter page fragment that, once its activity is created, looks for showStatusBarTextDark inside
 * a SerializableMap stored under url_param in its arguments. When that value is 1, it makes the
 * status bar white with light mode on.
 */
package com.syvero.middleware.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.syvero.middleware.util.SerializableMap;
import com.syvero.project.utils.StatusBarUtil;

import java.util.Map;

public class SyveRoFlutterFragment extends FlutterBoostFragment {
    static final long serialVersionUID = -2700311202694543433L;
    public static final String SHOW_STATUS_BAR_TEXT_DARK = "showStatusBarTextDark";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("TJFlutterFragment", "call onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, so the fragment is attached to the activity that the status bar
        // calls use.
        handleStatusBar();
    }

    public void handleStatusBar() {
        // Defaults to off, so missing arguments, map or key leave the status bar untouched.
        boolean shouldSetLight = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            SerializableMap map = (SerializableMap) arguments.getSerializable("url_param");
            if (map != null) {
                Map<String, Object> bundle = map.getMap();
                if (bundle != null && bundle.size() > 0 && bundle.containsKey(SHOW_STATUS_BAR_TEXT_DARK)) {
                    // The cast needs an Integer value; 1 turns the styling on and any other number
                    // leaves it off.
                    shouldSetLight = (int) bundle.get(SHOW_STATUS_BAR_TEXT_DARK) == 1;
                }
            }
        }
        if (shouldSetLight) {
            StatusBarUtil.setStatusBarLightMode(getActivity(), true);
            StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
        }
    }

}
