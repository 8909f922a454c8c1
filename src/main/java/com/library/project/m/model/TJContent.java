/*
 * Serializable contract for response content to report base-level validity and emptiness.
 */
package com.library.project.m.model;

import java.io.Serializable;

public interface TJContent extends Serializable {

    public boolean isResponseRightByBase();

    public boolean isListEmptyByBase();
}
