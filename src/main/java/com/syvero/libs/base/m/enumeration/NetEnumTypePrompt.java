package com.syvero.libs.base.m.enumeration;

/** How a request's error message is shown: as a toast or in a dialog. */
public enum NetEnumTypePrompt {
    toast, dialog
}
