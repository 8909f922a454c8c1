/*
 * Builds the list of check-in modes offered for a house, one entry per slot, filling each with its
 * type ID, display name and a localized hint title read from the given Context's resources.
 * CheckInMode is the mutable per-mode record; its errorMessage, remark and isExpanded fields are
 * left at their defaults by this builder.
 */
package com.syvero.house.publish.post.m.model;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.EnumCheckinType;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInModeInfo implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    private static final int DEFAULT_SIZE = 5;
    public static final long serialVersionUID = 3751181933627852098L;

    /**
     * Each call builds and returns a fresh list; being static, the hook dispatch passes only the
     * context and no instance.
     */
    public static ArrayList<CheckInMode> getCheckInModes(Context context)
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (ArrayList)change._access$dispatch("getCheckInModes.(Landroid/content/Context;)Ljava/util/ArrayList;", context);
        ArrayList<CheckInMode> modes = new ArrayList<>();
        int i = 0;
        while (true)
        {
            // The loop covers indices 0 to 4, so the returned list always holds five entries in
            // slot order.
            if (i >= 5)
                return modes;
            CheckInMode mode = new CheckInMode();
            // each position matches the check-in type whose ID is position + 1
            if (i == EnumCheckinType.INTELLIGENT_LOCK.getID() - 1)
            {
                // The branches are tested in order, so for i = 0 this one runs only if
                // INTELLIGENT_LOCK's ID is 1, and if two types shared an ID the earlier branch
                // would win.
                mode.enumCheckInMode = EnumCheckinType.INTELLIGENT_LOCK.getID();
                mode.displayName = EnumCheckinType.INTELLIGENT_LOCK.getName();
                // The context is only dereferenced inside a matching branch, so a null context
                // fails here rather than at the start of the method.
                mode.hintTitle = context.getResources().getString(R.string.check_in_mode_smart_lock_hint_title_name);
            }
            else if (i == EnumCheckinType.CODE_LOCK.getID() - 1)
            {
                mode.enumCheckInMode = EnumCheckinType.CODE_LOCK.getID();
                mode.displayName = EnumCheckinType.CODE_LOCK.getName();
                mode.hintTitle = context.getResources().getString(R.string.check_in_mode_code_lock_hint_title_name);
            }
            else if (i == EnumCheckinType.KEY_BOX.getID() - 1)
            {
                mode.enumCheckInMode = EnumCheckinType.KEY_BOX.getID();
                mode.displayName = EnumCheckinType.KEY_BOX.getName();
                mode.hintTitle = context.getResources().getString(R.string.check_in_mode_key_box_hint_title_name);
            }
            else if (i == EnumCheckinType.PECEPTION.getID() - 1)
            {
                mode.enumCheckInMode = EnumCheckinType.PECEPTION.getID();
                mode.displayName = EnumCheckinType.PECEPTION.getName();
                mode.hintTitle = context.getResources().getString(R.string.check_in_mode_peception_hint_title_name);
            }
            else if (i == EnumCheckinType.OTHER.getID() - 1)
            {
                mode.enumCheckInMode = EnumCheckinType.OTHER.getID();
                mode.displayName = EnumCheckinType.OTHER.getName();
                mode.hintTitle = context.getResources().getString(R.string.check_in_mode_other_hint_title_name);
            }
            // A slot whose index matches no type's ID minus one is still added, with null
            // displayName and hintTitle and enumCheckInMode 0.
            modes.add(mode);
            i++;
        }
    }

    /**
     * Mutable per-mode record built by getCheckInModes and handed to callers.
     */
    public static class CheckInMode
        implements Serializable
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2620062823726244685L;
        public String displayName;
        /**
         * Holds the EnumCheckinType ID rather than the slot index; for slot i it equals i + 1 when
         * a branch matched.
         */
        public int enumCheckInMode;
        public String errorMessage;
        public String hintTitle;
        /**
         * Starts false for every mode the builder creates.
         */
        public boolean isExpanded;
        public String remark;
    }
}
