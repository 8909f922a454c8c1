package com.syvero.project.modle;

/**
 * The user's role as AppInsntance keeps it: the string form of the user info's shiftUser.
 */
public enum EnumUserRole {
    Customer("0"),
    Merchant("1"),
    RBA("2");

    private final String value;

    EnumUserRole(String value) {
        this.value = value;
    }

    public boolean is(String role) {
        return value.equals(role);
    }
}
