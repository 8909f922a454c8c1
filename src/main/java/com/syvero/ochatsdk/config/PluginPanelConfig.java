/*
 * Holds the static list of chat plugin panels, which holds a single photo entry with its drawable
 * and label, and returns that same mutable list instance to every caller, so any change a caller
 * makes is seen by all.
 */
package com.syvero.ochatsdk.config;

import com.syvero.ochatsdk.model.PluginPanel;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class PluginPanelConfig {

    private static List<PluginPanel> list = new ArrayList<PluginPanel>() {{
        add(new PluginPanel(PluginPanelEnum.photo, R.drawable.im_chat_photo, R.string.im_chat_photo));
    }};

    public static List<PluginPanel> getPluginPanel() {
        return list;
    }
}
