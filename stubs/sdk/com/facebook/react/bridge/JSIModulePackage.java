// Stand-in for React Native's package of JSI modules.
package com.facebook.react.bridge;

import java.util.List;

public interface JSIModulePackage {
    List<JSIModuleSpec> getJSIModules(ReactApplicationContext reactApplicationContext,
                                      JavaScriptContextHolder jsContext);
}
