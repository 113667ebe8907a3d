/*
 * Holds the intent extra key that names which tab the main screen should switch to.
 */
package cn.isimba.activitys.push;

/**
 * 推送入口：推送打开主界面时，用此附加字段指明要切换到的tab
 */
public class PushClient {
    public static final String JUMP_TO_PAGE_TYPE = "jump_to_page_type";
}
