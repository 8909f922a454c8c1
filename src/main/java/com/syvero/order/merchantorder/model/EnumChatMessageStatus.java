/*
 * Enumerates chat message states, each pairing a numeric code with a string resource id for its
 * label. getValue gives the code that message models such as ClientChatMessage.status store, and
 * getName turns the resource id into text. Both accessors first read the static $flashChange hook,
 * and when it is set they forward the call to it with the method's signature string and return its
 * result instead of the field.
 */
package com.syvero.order.merchantorder.model;

import android.content.Context;

import androidx.annotation.StringRes;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;

public enum EnumChatMessageStatus {
    Deleted(-1, R.string.pms_order_Enum_Deleted),

    None(0, R.string.pms_order_Enum_Unknown),

    HasRead(1, R.string.pms_order_EnumChatMessageStatus_HasRead),

    UnRead(2, R.string.pms_order_EnumChatMessageStatus_UnRead),

    UnSend(3, R.string.pms_order_EnumChatMessageStatus_UnSend),
    Sending(4, R.string.pms_order_EnumChatMessageStatus_Sending);

    public static transient volatile FlashChange $flashChange;
    @StringRes
    private int name;
    private int value;

    private EnumChatMessageStatus(int value, @StringRes int name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }
        return this.value;
    }

    public String getName(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getName.(Landroid/content/Context;)Ljava/lang/String;", this,
                    context);
        }
        // The context must be non-null; the label is resolved from the current resources on every
        // call, not cached.
        return context.getString(this.name);
    }
}
