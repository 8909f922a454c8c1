/*
 * Default content whose base checks report a correct, non-empty response; subclasses may override
 * either.
 */
package com.library.project.m.model;

public class TJContentAdapter implements TJContent {

    @Override
    public boolean isResponseRightByBase() {
        return true;
    }

    @Override
    public boolean isListEmptyByBase() {
        return false;
    }
}
