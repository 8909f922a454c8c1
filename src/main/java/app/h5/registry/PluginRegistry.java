/*
 * Supplies a fixed list of seven H5 plugin classes, in the order they are added.
 */
package app.h5.registry;

import com.syvero.hotel.h5.plugins.CameraPermissionPlugin;
import com.syvero.hotel.h5.plugins.ParkingInfoPlugin;
import com.syvero.hotel.h5.plugins.LocationPermissionPlugin;
import com.syvero.hotel.h5.plugins.LocationCoordPlugin;
import com.syvero.hotel.h5.plugins.ShotVideoPlugin;
import com.syvero.hotel.h5.plugins.TakePhotoPlugin;
import com.syvero.hotel.h5.plugins.VoiceRecorderPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件注册表
 * 集中列出所有 H5 插件类
 */
public class PluginRegistry {

    /**
     * Builds a new list on every call, so a caller can add or remove classes without changing what
     * later callers receive.
     */
    public static List<Class> getPluginClasses() {
        ArrayList<Class> classes = new ArrayList<>();
        classes.add(LocationPermissionPlugin.class);
        classes.add(CameraPermissionPlugin.class);
        classes.add(ShotVideoPlugin.class);
        classes.add(LocationCoordPlugin.class);
        classes.add(ParkingInfoPlugin.class);
        classes.add(TakePhotoPlugin.class);
        classes.add(VoiceRecorderPlugin.class);
        return classes;
    }
}
