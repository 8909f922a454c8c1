// Stand-in for the registrant that Flutter's tooling generates for the Dart packages' Android plugins.
// No such plugins are built here, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
