package com.syvero.base.core;

/**
 * An activity hosting Flutter pages, known by its flutter activity id rather than its class name.
 */
public interface FlutterActivityIdHolder {

    String getFlutterActivityId();
}
