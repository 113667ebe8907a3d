/*
 * Integer result codes from the service layer. OK is 200 and every failure code here is negative,
 * except SECRET_FAIL at 30406. A negative-only failure check would therefore miss it.
 */
package com.welrozo.im.sdk;

/**
 *
 * @类说明： 服务层返回结果码
 */
public class ModuleResultCode {

	/**响应成功**/
	public static final int OK=200;

	public static final int FAIL=-1;

	/**网络错误**/
	public static final int NET_ERR=-1000;

	/**TOKEN过期**/
	public static final int SECRET_FAIL = 30406;
	/**result为空**/
	public static final int EXCEPTION_RESULT_NULL=-110;

	/**参数解析为空**/
	public static final int EXCEPTION_PARAMS_PARSE_NULL=-203;

	/**请求中抛出异常**/
	public static final int EXCEPTION_FLOOR_SDK=-204;
	public static final int EXCEPTION_UPLOAD_FILE=-205;
	public static final int EXCEPTION_UPLOAD_FILE_PATH_NULL=-206;
	public static final int EXCEPTION_UPLOAD_FILE_TYPE=-207 ;

}
