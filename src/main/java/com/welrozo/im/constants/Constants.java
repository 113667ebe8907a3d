/*
 * Shared regular expressions, request codes and intent extra keys for chat messages. The regex
 * strings are combined into larger alternations. One piece comes from a localized string resource,
 * so the application context must exist before this class is first loaded.
 */
package com.welrozo.im.constants;

import cn.sdlt.city.R;

import com.welrozo.im.UCSChatApplication;

public class Constants {
    /**
     * An optional plus sign followed by 8 to 16 digits.
     */
    public static final String SIMBANUMBER1 = "[+]?[0-9]{8,16}";//匹配号码
    public static final String SIMBANUMBER2 = "([+]?[0-9]{2,3})?[0-9]{3,8}(([\\u3000\\u0020\\-][0-9]{3,8}){0,2})([0-9]{7,8})?";//匹配号码
    public static final String ATUSER = "@[0-9]{8}";//匹配@
    public static final String URL = "([a-zA-z]+(://)|([a-zA-z]+\\.))[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&#@/%=~_|]";//匹配链接
    public static final String EMOJI = "&<img>[0-9]{1,5}<img>&";//匹配表情
    /**
     * Read from resources during static initialization; if UCSChatApplication.mContext is still
     * null then, loading the class fails.
     */
    public static final String ATALL = UCSChatApplication.mContext.getString(R.string.at_all_member);//@全体  本地化文案
    /**
     * One alternation matching a link, an emoji tag, the localized @-all text or an @ followed by
     * 8 digits. At the same position the earlier alternatives are tried first.
     */
    public static final String ALL = "(" + URL + ")|(" + EMOJI + ")|(" + ATALL + ")|(" + ATUSER + ")";
    public static final String AT = "^@[0-9]{8}$";
    public static final String AT2 = "(" + ATUSER + ")|(" + ATALL + ")";
    public static final String SIMPLE_ALL = "(" + ATUSER + ")|(" + EMOJI + ")";
    /**
     * Group 1 captures a run of 8 to 20 characters made of digits, plus signs, hyphens, spaces and
     * parentheses. In "tel 123-456-789 x", group 1 is "123-456-789", which is 11 characters.
     */
    public static final String NUMBER_ALL = "[\\w\\W]*?([\\+]*[0-9\\-\\ \\(\\)]{8,20})[\\w\\W]*?";
    public static final String EXPANDED_NAME_GIF = ".gif";
    public static final String FIRST_MSG_ID = "first_msg_id";
    public static final int SUCCESS_CODE = 200;
    public static final int FAIL_CODE = -1;
    public static final int NOT_LOCATION_PERMISSION_ERROR = -100;
    public static final int REQUEST_CLOSE = 0xFF;//请求关闭
    public static final int REQUEST_CHOOSE_MAN = 8;//选择好友返回，@功能

    public static final int REQUEST_IMAGE_CAPTURE = 1;//请求拍照action
    public static final int REQUEST_PHOTO_LIBRARY = 2;//请求相册action
    public static final int REQUEST_LOCALMAP = 3;//请求发送位置action
    public static final int REQUEST_SCRAWL = 5;//请求语音涂鸦action
    public static final int REQUEST_FILE = 6;//请求发送本地文件action
    public static final int REQUEST_VIDEO = 7;//请求发送视频action
    public static final String LINKMSG = "linkmsg";
    public static final String RECORDMSG = "recordmsg";
    public static final String VIDEOMSG = "videomsg";
    public static final String LOCATIONMSG = "locationmsg";

    public static final String SEND_FILEPATHS = "filepaths";//多文件发送
    public static final String SEND_FILENAMES = "filenames";

    public static final String SEND_VIDEO_FILEPATH = "video_filepath";
    public static final String SEND_VIDEO_FILELENGTH = "video_length";
    public static final String SEND_VIDEO_TIME = "video_time";
    public static final String SEND_VIDEO_IMAGE = "video_image";
    public static final String SEND_SCRAWL_FILEPATH = "canvas_filepath";

    public static final String IS_CLEAR_BADGE = "is_clear_badge";//是否更新角标
    private static final String CHECK_SID = "<*#*#*#show>";//测试
    private static final int DEFAULTLENGTH = 20;//链接默认更多字符
}
