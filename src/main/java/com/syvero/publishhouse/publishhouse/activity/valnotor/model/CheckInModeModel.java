package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import java.io.Serializable;

/**
 * Body of the check-in explanation sensitive-word check: the chosen mode and its explanation.
 */
public class CheckInModeModel implements Serializable {
    public CheckInModeEntity checkinMode;

    public static class CheckInModeEntity implements Serializable {
        public int enumCheckinMode;
        public String checkinModeExplain;
    }
}
