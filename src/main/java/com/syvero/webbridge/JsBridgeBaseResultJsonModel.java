package com.syvero.webbridge;

import java.io.Serializable;

public class JsBridgeBaseResultJsonModel implements Serializable {


    private JsBridgeResultJsonModel result;

    /**
     * Instantiates a new js bridge base result json model.
     *
     * @param result the result
     */
    public JsBridgeBaseResultJsonModel(JsBridgeResultJsonModel result) {
        this.result = result;
    }

    /**
     * Gets the result.
     *
     * @return the result
     */
    public JsBridgeResultJsonModel getResult() {
        return result;
    }


}
