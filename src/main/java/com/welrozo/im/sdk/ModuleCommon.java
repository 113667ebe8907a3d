package com.welrozo.im.sdk;

/**
 * Common base of a module's shared constants holder.
 */
public class ModuleCommon {
}
