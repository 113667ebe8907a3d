/*
 * Describes one entry of the home screen's plus-button menu: its icon, label, numeric type and
 * whether it shows a right-hand icon. isInclude reports whether a type code is in a fixed list.
 */
package com.welrozo.im.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 链信首页+按钮菜单
 *
 */
public class HomeMenuItemBean {
    public static final int CREATE_GROUP = 1;//发起群聊
    public static final int ADD_FRIEND_GROUP = 2;//添加朋友、添加群	
    public static final int SCAN = 3;//扫一扫
    public static final int BUSINESS_CALL = 4;//商务电话
    public static final int CREATE_METTING = 5;//发起会议
    public static final int CREATE_ENTER = 6;//创建企业
    public static final int SECRET_CHAT = 7;//密聊
    public static final int CONTACT = 8;//发消息
    /**
     * Fields start at 0 and an empty string, but the only constructor overwrites them all,
     * including with a null name if one is passed.
     */
    private int menuIcon = 0;//菜单图标
    private String menuName = "";//菜单名称
    private int menuType = 0;//类型
    private boolean isRight2Btn;//是否含有右边图标

    public HomeMenuItemBean(int menuIcon, String menuName, int menuType, boolean isRight2Btn) {
        super();
        this.menuIcon = menuIcon;
        this.menuName = menuName;
        this.menuType = menuType;
        this.isRight2Btn = isRight2Btn;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public boolean isRight2Btn() {
        return isRight2Btn;
    }

    public void setRight2Btn(boolean isRight2Btn) {
        this.isRight2Btn = isRight2Btn;
    }

    /**
     * Holds codes 1 to 7; CONTACT (8) is not listed.
     */
    private static final int ARRAY[] = {
            CREATE_GROUP, ADD_FRIEND_GROUP, SCAN, BUSINESS_CALL,
            CREATE_METTING, CREATE_ENTER, SECRET_CHAT,
    };

    /**
     * Retained only in source, so it has no effect at run time and isInclude accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
    }

    /**
     * Linear scan of ARRAY that stops at the first match. For example, isInclude(3) is true, while
     * isInclude(8) and isInclude(0) are false.
     */
    public static boolean isInclude(@MenuType int menuType) {
        boolean isInclude = false;
        for (int type : ARRAY) {
            if (type == menuType) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }
}
