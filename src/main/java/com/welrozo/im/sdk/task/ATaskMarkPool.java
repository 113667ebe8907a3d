/*
 * Base for pools of task marks; subclasses define what reset clears.
 */
package com.welrozo.im.sdk.task;

/**
 * A module's pool of task marks.
 */
public abstract class ATaskMarkPool {

    protected abstract void reset();
}
