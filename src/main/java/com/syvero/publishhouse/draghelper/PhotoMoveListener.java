package com.syvero.publishhouse.draghelper;

/**
 * Told which photo category the landlord picked to move a photo into.
 */
public interface PhotoMoveListener {
    void OnItemMove(String pictureCategoryName);
}
