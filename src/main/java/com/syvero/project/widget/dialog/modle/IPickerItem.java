/*
 * A contract for picker entries: a string id plus a display name.
 */
package com.syvero.project.widget.dialog.modle;

public interface IPickerItem {
    String getId();

    String getName();

    long serialVersionUID = 5357816308801112446L;
}
