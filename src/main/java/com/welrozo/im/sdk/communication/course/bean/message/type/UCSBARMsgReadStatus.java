/*
 * Read-state codes 0, 1 and 2 kept as int constants. The source-retained IntDef lets lint restrict
 * int parameters annotated with it to these values. The private constructor blocks creating
 * instances from outside the class.
 */
package com.welrozo.im.sdk.communication.course.bean.message.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @类说明：消息阅读状态
 */

public class UCSBARMsgReadStatus {
    /**
     * SOURCE retention discards the annotation after compilation, so the check exists only at
     * build and lint time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNKNOWN, NotRead, HasRead})
    public @interface UCSBARMsgReadStatusDefault {
    }
    private final int value;
    //不存在记录
    public static final int UNKNOWN = 0;
    //未读
    public static final int NotRead = 1;
    /**已读**/
    public static final int HasRead = 2;
    private UCSBARMsgReadStatus(int type) {
        value = type;
    }
    public int getValue() {
        return value;
    }
}
