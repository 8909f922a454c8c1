package com.syvero.hotel.useraction.model;

import java.util.List;

/** The body of one user-action upload: the actions sent together. */
public class UserActionParam {
    public List userActions;
}
