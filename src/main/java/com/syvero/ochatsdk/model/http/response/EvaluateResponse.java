/*
 * Response shared by evaluate and evaluatable; content holds a grade and an evaluated flag, and
 * getContent narrows the return type to Evaluate.
 */
package com.syvero.ochatsdk.model.http.response;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

/**
 * @className: EvaluateResponse
 */
public class EvaluateResponse extends BaseResponse implements Serializable {

    public static class Evaluate {
        public int grade;
        public boolean evaluated;
    }

    Evaluate content;

    @Override
    public Evaluate getContent() {
        return content;
    }
}
