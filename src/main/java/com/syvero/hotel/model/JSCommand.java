package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class JSCommand implements Serializable {
    public String action;
    public String output;
    public List parameter;
    public String exception;

}
