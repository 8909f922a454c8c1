package com.syvero.publishhouse.model.response;

/**
 * A listing section that counts its filled items against the items it has.
 */
public interface Summarizing {

    int getCompleteNum();

    int getTotalNum();
}
