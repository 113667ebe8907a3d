/*
 * Select-page event carrying a list position and the number to use, fixed at construction;
 * SelectMemberPresenter passes both to the view's changeConfPhone.
 */
package com.welrozo.im.module.newteleconference.event.SelectMemberEvent;

/**
 * 成员改用另一个号码入会; num 也可以是全部切换的标记
 */
public class ChangeCallNum extends SelectBaseEvent {
    private final int position;
    private final String num;

    public ChangeCallNum(int position, String num) {
        this.position = position;
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public String getNum() {
        return num;
    }
}
