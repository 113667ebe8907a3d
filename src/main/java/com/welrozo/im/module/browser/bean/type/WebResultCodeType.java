/*
 * Maps each numeric result code returned to web pages to the string resource holding its default
 * message.
 */
package com.welrozo.im.module.browser.bean.type;

import android.content.Context;

import cn.sdlt.city.R;

/**
 * 返回给页面的结果码及其默认说明
 */
public enum WebResultCodeType {

    SUCCESS(200, R.string.web_result_code_success),
    FAIL(-1, R.string.web_result_code_fail),
    NO_SIGNATURE(-201, R.string.web_result_code_no_signature),
    DATA_NOT_EXIST(-202, R.string.web_result_code_data_not_exist),
    /**
     * The calendar and location permission codes share one message resource, so a page can tell
     * them apart only by the code.
     */
    NO_CALENDAR_PERMISSION(-205, R.string.web_result_code_no_permission),
    NO_LOCATION_PERMISSION(-211, R.string.web_result_code_no_permission),
    PARAMETER_ERROR(501, R.string.web_result_code_parameter_error),
    NOT_LOGIN(502, R.string.web_result_code_not_login);

    private final int code;
    private final int messageRes;

    WebResultCodeType(int code, int messageRes) {
        this.code = code;
        this.messageRes = messageRes;
    }

    /**
     * 未知的结果码使用失败说明
     */
    public static String getCodeDefaultMessage(Context context, int code) {
        // Linear scan over the constants, and the codes are distinct. For example, code 501
        // returns the parameter-error text, while an unlisted code such as 404 falls through to
        // the FAIL message.
        for (WebResultCodeType type : values()) {
            if (type.code == code) {
                return context.getString(type.messageRes);
            }
        }
        return context.getString(FAIL.messageRes);
    }
}
