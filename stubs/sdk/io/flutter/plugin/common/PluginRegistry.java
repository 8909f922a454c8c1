// Stand-in for Flutter's older (v1) plugin registry: registrars by plugin name, each giving the
// plugin its messenger, activity and context.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    boolean hasPlugin(String pluginKey);

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();

        Context context();
    }
}
