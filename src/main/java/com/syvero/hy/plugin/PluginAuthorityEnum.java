package com.syvero.hy.plugin;

/**
 * Who may call a plugin method: any page (GLOBAL) or only pages of the plugin's own project.
 */
public enum PluginAuthorityEnum {
    GLOBAL,
    PROJECT
}
