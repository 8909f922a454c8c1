package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** The house's explanation for guests (check-in rules and guest requirements). */
public class HouseExplanationVo implements Serializable {

    /** How guests check in (enumCheckinMode) and the merchant's note on it. */
    public static class CheckinMode implements Serializable {
        public int enumCheckinMode;
        public String checkinModeExplain;

        public CheckinMode(int enumCheckinMode, String checkinModeExplain) {
            this.enumCheckinMode = enumCheckinMode;
            this.checkinModeExplain = checkinModeExplain;
        }
    }
}
