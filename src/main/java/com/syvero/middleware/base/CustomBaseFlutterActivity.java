/*
 * A lighter base for Flutter pages that only maps getPageName and getPageParams to the subclass
 * resolve methods, with no plugin setup or lifecycle handling; any dispatching is left to
 * subclasses.
 */
package com.syvero.middleware.base;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.Map;

import unnamed.FlutterPageContainer;
import unnamed.MethodCallDispatcher;

public abstract class CustomBaseFlutterActivity extends BoostFlutterActivity implements FlutterPageContainer, MethodCallDispatcher {

    public abstract String resolvePageName();

    public abstract Map resolvePageParams();

    @Override
    public String getPageName() {
        return resolvePageName();
    }

    @Override
    public Map getPageParams() {
        return resolvePageParams();
    }
}
