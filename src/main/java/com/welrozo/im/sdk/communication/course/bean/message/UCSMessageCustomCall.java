/*
 * Mutable holder of one int op_code, read and written through getOp_code and setOp_code, and 0
 * until set.
 */
package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * Buffer of a call custom message (types 2 and 3); op_code 3 is a missed call.
 */
public class UCSMessageCustomCall {

    private int op_code;

    public int getOp_code() {
        return op_code;
    }

    public void setOp_code(int op_code) {
        this.op_code = op_code;
    }

}
