package com.syvero.publishhouse.model.response;

import com.syvero.publishhouse.basedata.FieldNode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Reply of merchant-web/bcbasicdata querypageparamfull: the form field tree and common parameters
 * at a version.
 */
public class BaseDataResponse implements Serializable {
    public String curVersion;
    public List<FieldNode> pageParameterVos;
    public Map<String, Object> commonParameterVos;
}
