package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.basedata.EnumGroupNode;

import java.io.Serializable;
import java.util.List;

/** The house's explanation for guests (check-in rules and guest requirements). */
public class HouseExplanationVo implements Serializable {

    /** Accepted guest ages; null when never set (the base-data default applies). */
    public List<Integer> enumAcceptAges;
    /** Accepted guest sex; 0 means no restriction. */
    public int enumAcceptSex;
    /** Accepted card payment types; null when never set. */
    public List<Integer> enumCardPaymentTypes;
    /** What guests may do indoors; a node's enumValue 1 means allowed. */
    public List<EnumGroupNode> enumIndoorPermitsGroup;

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
