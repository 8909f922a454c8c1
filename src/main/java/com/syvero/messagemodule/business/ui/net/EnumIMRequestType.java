package com.syvero.messagemodule.business.ui.net;

/** API names of the IM requests sent through NetAgentBuilder.setApiEnum (the constant's name is the API name). */
public enum EnumIMRequestType {
    getchathouses,
    getsystemautoresponses,
    getcustomautoresponse,
    savecustomautoresponse,
    changeautoresponsetimerange,
    getcustomautoresponses,
    confirmorder
}
