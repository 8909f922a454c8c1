package com.syvero.ochatsdk.config;

import com.syvero.ochatsdk.model.PluginPanel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatSdkRes;

public class PluginPanelConfig {

    /**
     * One shared, mutable list; callers receive the same instance and changes are seen everywhere.
     */
    private static List<PluginPanel> list = new ArrayList<PluginPanel>() {{
        add(new PluginPanel(PluginPanelEnum.photo, ChatSdkRes.drawable.im_chat_photo, ChatSdkRes.string.im_chat_photo));
    }};

    public static List<PluginPanel> getPluginPanel() {
        return list;
    }
}
