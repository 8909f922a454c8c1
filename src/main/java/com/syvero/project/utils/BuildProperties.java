/*
 * Reads the device's build.prop from the Android system root directory into a Properties table and
 * answers lookups from it, returning the caller's default for absent keys.
 */
package com.syvero.project.utils;

import android.os.Environment;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
  /**
   * flashChange
   */
  public static transient volatile FlashChange $flashChange;

  private final Properties properties;
  /**
   * serialVersionUID
   */
  public static final long serialVersionUID = 6971618058942401377L;

  private BuildProperties() throws IOException {
    properties = new Properties();
    // A missing or unreadable file throws IOException out of the constructor and getInstance.
    properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
  }

  public String getProperty(String name, String defaultValue) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((String) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", this, name, defaultValue));
    }
    return properties.getProperty(name, defaultValue);
  }

  public static BuildProperties getInstance() throws IOException {
    FlashChange change = $flashChange;
    if (change != null) {
      return (BuildProperties) change._access$dispatch("a.()Lcom/syvero/project/utils/g;");
    }
    // Nothing is cached: each call reads the file again.
    return new BuildProperties();
  }
}
