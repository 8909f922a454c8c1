/*
 * Loads the system build.prop file into a Properties table and answers key lookups from it,
 * falling back to the caller's default when a key is absent. Each getInstance call builds a new
 * object and reads the file again, so a read failure surfaces as an IOException at that call.
 */
package app.device2;

import android.os.Environment;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

    /**
     * When this is set, each method forwards its arguments to _access$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7506137417575697671L;


    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public String getProperty(String name, String defaultValue) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", this, name, defaultValue);
        }
        return properties.getProperty(name, defaultValue);
    }

    public static BuildProperties getInstance() throws IOException {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BuildProperties) change._access$dispatch("a.()Ldq/a;");
        }
        return new BuildProperties();
    }


}
