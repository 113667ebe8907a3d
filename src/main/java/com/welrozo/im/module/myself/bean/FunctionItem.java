/*
 * Plain data for one entry: id, name, logo, access target, sort order and creation time, all as
 * public fields.
 */
package com.welrozo.im.module.myself.bean;

/**
 * "我的"页面的一个功能入口
 */
public class FunctionItem {
    public int appId;
    public String appName;
    /**
     * http 开头为网络图片, 否则为 mipmap 名称
     */
    public String appLogoUrl;
    public String appAccessUrl;
    public int appSort;
    public long createTime;
}
