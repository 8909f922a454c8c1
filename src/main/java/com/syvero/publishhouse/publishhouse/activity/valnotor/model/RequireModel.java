/*
 * Carries the guest requirement flags, the indoor permit rows and the extra-guest settings between
 * the check-in rules and the screen that edits them. Reads go through accessors named for their
 * meaning and writes through setters named for the field, so each read must be matched to its
 * setter by field, not by name.
 */
package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import java.io.Serializable;
import java.util.List;

/**
 * The guest requirements of the check-in rules: the languages, ages, sexes and foreigners the host
 * receives, what guests may do in the house, and extra guests. Edited on their own screen and
 * handed back as JSON.
 */
public class RequireModel implements Serializable {
    /**
     * No setter in this class changes these two flags; they are public fields and are read here
     * only through their accessors.
     */
    public boolean showAcceptLanguage;
    public boolean showReceiptForeigner;
    public boolean receiptCn;
    public boolean receiptEn;
    public boolean acceptChild;
    public boolean acceptOld;
    public boolean receiveForeigner;
    public boolean acceptMale;
    public boolean acceptFemale;
    public List<IndoorPermitModel> enumIndoorPermitsGroup;
    public boolean addPeople;
    public String extraPersonChargeDescription;

    public boolean showAcceptLanguage() {
        return showAcceptLanguage;
    }

    public boolean isShowReceiptForeigner() {
        return showReceiptForeigner;
    }

    /**
     * acceptChinese reads receiptCn, acceptEnglish reads receiptEn and acceptForeign reads
     * receiveForeigner, so a new accessor must follow the field, not the method name.
     */
    public boolean acceptChinese() {
        return receiptCn;
    }

    public boolean acceptEnglish() {
        return receiptEn;
    }

    public boolean acceptForeign() {
        return receiveForeigner;
    }

    public boolean acceptChild() {
        return acceptChild;
    }

    public boolean acceptOld() {
        return acceptOld;
    }

    public boolean acceptMale() {
        return acceptMale;
    }

    public boolean acceptFemale() {
        return acceptFemale;
    }

    public void setReceiptCn(boolean receiptCn) {
        this.receiptCn = receiptCn;
    }

    public void setReceiptEn(boolean receiptEn) {
        this.receiptEn = receiptEn;
    }

    public void setAcceptChild(boolean acceptChild) {
        this.acceptChild = acceptChild;
    }

    public void setAcceptOld(boolean acceptOld) {
        this.acceptOld = acceptOld;
    }

    public void setReceiveForeigner(boolean receiveForeigner) {
        this.receiveForeigner = receiveForeigner;
    }

    /**
     * Both sexes are set together and there is no setter for one alone, so a caller changing one
     * must pass the other's current value.
     */
    public void setAcceptSex(boolean male, boolean female) {
        this.acceptMale = male;
        this.acceptFemale = female;
    }

    /**
     * Returns the stored list itself, so toggling a permit row taken from it changes this model.
     */
    public List<IndoorPermitModel> getEnumIndoorPermitsGroup() {
        return enumIndoorPermitsGroup;
    }

    public boolean isAddPeople() {
        return addPeople;
    }

    public void setAddPeople(boolean addPeople) {
        this.addPeople = addPeople;
    }

    public String getExtraPersonChargeDescription() {
        return extraPersonChargeDescription;
    }

    /**
     * Set independently of addPeople; nothing here clears the text when addPeople becomes false.
     */
    public void setExtraPersonChargeDescription(String extraPersonChargeDescription) {
        this.extraPersonChargeDescription = extraPersonChargeDescription;
    }
}
