// Stand-in for the native IM SDK (libimsdk) Java API: Reminder.
package com.welrozo.imsdk.types;

public enum Reminder {
    REMINDER_NULL(0),
    REMINDER_NO(1),
    REMINDER_YES(2);

    private final int value;

    Reminder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
