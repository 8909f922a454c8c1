/*
 * Plain data holder with one public, mutable url string and no behavior.
 */
package com.syvero.merchantcenter.store.model.request;

public class SaveAvatarRequestParams {
    public String url;
}
