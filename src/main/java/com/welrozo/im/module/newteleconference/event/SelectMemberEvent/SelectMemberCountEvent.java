/*
 * Carries one member count, fixed at construction; it does not extend SelectBaseEvent.
 */
package com.welrozo.im.module.newteleconference.event.SelectMemberEvent;

/**
 * 开会前的成员数(含主持人)
 */
public class SelectMemberCountEvent {
    private final int count;

    public SelectMemberCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
