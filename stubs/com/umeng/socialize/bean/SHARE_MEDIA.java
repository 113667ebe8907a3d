// Stand-in for UMeng share (vendor, not published): the share platforms; custom board buttons
// have none.
package com.umeng.socialize.bean;

/**
 * Empty here; UMeng's enum lists platforms such as WEIXIN and QQ.
 */
public enum SHARE_MEDIA {
}
