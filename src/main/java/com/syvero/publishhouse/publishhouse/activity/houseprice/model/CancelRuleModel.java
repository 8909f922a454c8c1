/*
 * Holds a cancellation rule as plain data: whether cancelling is allowed and the tip shown when it
 * is not, two integer settings, policy and tip-message flags with their text, and a list of
 * field-node models. Every accessor first checks the static $flashChange hook and, when it is set,
 * returns or applies the hook's result instead of using the field. Primitive values are boxed for
 * the hook and unboxed from its result. Only the first field node can be read; the whole list can
 * be replaced but not read back.
 */
package com.syvero.publishhouse.publishhouse.activity.houseprice.model;

import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class CancelRuleModel {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -194977829634368036L;

    /**
     * Defaults when no setter runs: false for the booleans, 0 for the ints, null for the strings
     * and the list.
     */
    private boolean canCancel;
    private String disableCancelTip;
    private int deadDays;
    private int cancelDiscountAfter;
    private boolean hasPolicy;
    private boolean showTipMessage;
    private String tipMessage;

    /**
     * The list is kept exactly as handed to setFieldNodes, not copied, so later changes to the
     * caller's list show up in getFieldNode.
     */
    private List<CancelRuleFieldNodesModel> fieldNodes;

    /**
     * Returns element 0 when CollectionUtils.isNotEmpty accepts the list, otherwise null. For
     * example, [nodeA, nodeB] yields nodeA and an empty list yields null, so callers must handle a
     * null result.
     */
    public CancelRuleFieldNodesModel getFieldNode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CancelRuleFieldNodesModel) change._access$dispatch("getFieldNode.()Lcom/syvero/publishhouse/publishhouse/activity/houseprice/model/CancelRuleFieldNodesModel;", this);
        }
        if (CollectionUtils.isNotEmpty(fieldNodes)) {
            return fieldNodes.get(0);
        }
        return null;
    }

    public void setFieldNodes(List<CancelRuleFieldNodesModel> fieldNodes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFieldNodes.(Ljava/util/List;)V", this, fieldNodes);
            return;
        }
        this.fieldNodes = fieldNodes;
    }

    public boolean isCanCancel() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result is cast to Boolean and unboxed, so a null or non-Boolean result
            // throws here instead of returning a value.
            return ((Boolean) change._access$dispatch("isCanCancel.()Z", this)).booleanValue();
        }
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The boolean is boxed because the dispatch takes object arguments; the other
            // primitive setters box their values the same way.
            change._access$dispatch("setCanCancel.(Z)V", this, new Boolean(canCancel));
            return;
        }
        this.canCancel = canCancel;
    }

    public String getDisableCancelTip() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDisableCancelTip.()Ljava/lang/String;", this);
        }
        return disableCancelTip;
    }

    public void setDisableCancelTip(String disableCancelTip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDisableCancelTip.(Ljava/lang/String;)V", this, disableCancelTip);
            return;
        }
        this.disableCancelTip = disableCancelTip;
    }

    public int getDeadDays() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Casting to Number rather than Integer accepts any numeric result from the hook, and
            // intValue narrows it. For example, a Long 5 becomes the int 5.
            return ((Number) change._access$dispatch("getDeadDays.()I", this)).intValue();
        }
        return deadDays;
    }

    public void setDeadDays(int deadDays) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDeadDays.(I)V", this, new Integer(deadDays));
            return;
        }
        this.deadDays = deadDays;
    }

    public int getCancelDiscountAfter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCancelDiscountAfter.()I", this)).intValue();
        }
        return cancelDiscountAfter;
    }

    public void setCancelDiscountAfter(int cancelDiscountAfter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCancelDiscountAfter.(I)V", this, new Integer(cancelDiscountAfter));
            return;
        }
        this.cancelDiscountAfter = cancelDiscountAfter;
    }

    public boolean isHasPolicy() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isHasPolicy.()Z", this)).booleanValue();
        }
        return hasPolicy;
    }

    public void setHasPolicy(boolean hasPolicy) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHasPolicy.(Z)V", this, new Boolean(hasPolicy));
            return;
        }
        this.hasPolicy = hasPolicy;
    }

    public boolean isShowTipMessage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isShowTipMessage.()Z", this)).booleanValue();
        }
        return showTipMessage;
    }

    public void setShowTipMessage(boolean showTipMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setShowTipMessage.(Z)V", this, new Boolean(showTipMessage));
            return;
        }
        this.showTipMessage = showTipMessage;
    }

    public String getTipMessage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTipMessage.()Ljava/lang/String;", this);
        }
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTipMessage.(Ljava/lang/String;)V", this, tipMessage);
            return;
        }
        this.tipMessage = tipMessage;
    }
}
