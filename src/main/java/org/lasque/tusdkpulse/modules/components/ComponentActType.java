package org.lasque.tusdkpulse.modules.components;

/**
 * The SDK components whose use is counted.
 */
public enum ComponentActType {
    editFilterFragment
}
