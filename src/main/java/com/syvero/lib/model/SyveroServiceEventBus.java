/*
 * A plain holder of boolean request flags that carries no data of its own. A poster sets the flags
 * for the jobs it wants and then posts the event, and the service reads them through the is
 * getters. Several flags can be set in one event to ask for several jobs at once.
 */
package com.syvero.lib.model;

/**
 * Asks the background service (through the event bus) for the jobs whose flags are set: user
 * summary, order summary, customer card, config version, first-house check, user-centre config,
 * user-info refresh.
 */
public class SyveroServiceEventBus {

    /**
     * Every flag starts false, so a freshly built event asks for nothing until some flag is set.
     */
    private boolean getUserSummaryInfo;
    private boolean getOrderSummaryInfo;
    private boolean getCustomerCardInfo;
    private boolean checkConfigVersion;
    private boolean checkFirstHouse;
    private boolean getUserCenterConfig;
    private boolean refreshUserInfo;

    public boolean isGetUserSummaryInfo() {
        return getUserSummaryInfo;
    }

    /**
     * Setters return void, so build the event with separate calls rather than a chain.
     */
    public void setGetUserSummaryInfo(boolean getUserSummaryInfo) {
        this.getUserSummaryInfo = getUserSummaryInfo;
    }

    public boolean isGetOrderSummaryInfo() {
        return getOrderSummaryInfo;
    }

    public void setGetOrderSummaryInfo(boolean getOrderSummaryInfo) {
        this.getOrderSummaryInfo = getOrderSummaryInfo;
    }

    public boolean isGetCustomerCardInfo() {
        return getCustomerCardInfo;
    }

    public void setGetCustomerCardInfo(boolean getCustomerCardInfo) {
        this.getCustomerCardInfo = getCustomerCardInfo;
    }

    public boolean isCheckConfigVersion() {
        return checkConfigVersion;
    }

    public void setCheckConfigVersion(boolean checkConfigVersion) {
        this.checkConfigVersion = checkConfigVersion;
    }

    public boolean isCheckFirstHouse() {
        return checkFirstHouse;
    }

    public void setCheckFirstHouse(boolean checkFirstHouse) {
        this.checkFirstHouse = checkFirstHouse;
    }

    public boolean isGetUserCenterConfig() {
        return getUserCenterConfig;
    }

    public boolean isRefreshUserInfo() {
        return refreshUserInfo;
    }

    /**
     * Independent of the other flags: setting it clears or changes none of them.
     */
    public void setRefreshUserInfo(boolean refreshUserInfo) {
        this.refreshUserInfo = refreshUserInfo;
    }
}
