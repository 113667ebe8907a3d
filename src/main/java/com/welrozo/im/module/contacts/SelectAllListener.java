/*
 * One-method callback that receives whether select-all is now on.
 */
package com.welrozo.im.module.contacts;

/**
 * 选择器页面的全选回调
 */
public interface SelectAllListener {
    void selectAllClick(boolean isAllSelect);
}
