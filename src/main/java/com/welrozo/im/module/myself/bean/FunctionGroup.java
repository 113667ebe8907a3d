/*
 * One group of entries on the "my" page, usable as a multi-type list item. getItemType reports 1
 * for the first group and 2 for every other, and a BaseRecyclerViewAdapterHelper multi-type
 * adapter picks the row layout from that value.
 */
package com.welrozo.im.module.myself.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * "我的"页面的功能分组: 首屏分组显示为顶部横排(类型 1), 其余为列表(类型 2)
 */
public class FunctionGroup implements MultiItemEntity {
    private boolean firstGroup;
    private int templateType;
    private long createTime;
    private int sectionalizationId;
    private int sectionalizationSort;
    /**
     * Null until setFunctionItemList runs; the getter returns the same list object that was set.
     */
    private List<FunctionItem> functionItemList;

    @Override
    public int getItemType() {
        // firstGroup defaults to false, so a group is type 2 until setFirstGroup(true) is called.
        return firstGroup ? 1 : 2;
    }

    public void setFirstGroup(boolean firstGroup) {
        this.firstGroup = firstGroup;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSectionalizationId(int sectionalizationId) {
        this.sectionalizationId = sectionalizationId;
    }

    public void setSectionalizationSort(int sectionalizationSort) {
        this.sectionalizationSort = sectionalizationSort;
    }

    public List<FunctionItem> getFunctionItemList() {
        return functionItemList;
    }

    public void setFunctionItemList(List<FunctionItem> functionItemList) {
        this.functionItemList = functionItemList;
    }
}
