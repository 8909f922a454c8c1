/*
 * Publish response content holding a success URL, with the adapter's default checks.
 */
package com.syvero.house.publish.m.model;

import com.library.project.m.model.TJContentAdapter;

public class HousePublishContent extends TJContentAdapter {
    public String successUrl;

}
