package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** A house's special (long-stay) product: its name, the stay length it applies to (days), its discount, and whether the landlord changed it here. */
public class ProductListModel implements Serializable, Cloneable {

    private String productName;
    private int longStayDays;
    private float discount;
    private boolean modify;

    public String getProductName() {
        return productName;
    }

    public int getLongStayDays() {
        return longStayDays;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    @Override
    public ProductListModel clone() {
        try {
            return (ProductListModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
