package com.syvero.widget.emptyview;

/** The states an EmptyViewController can show in place of its content. */
public enum EnumViewType {
    Empty
}
