/*
 * Carries the options for a department picker: a selection cap, an enterprise id, whether child
 * departments may be picked, and three department lists for preselected, disabled and required
 * entries. It holds state only, and each getter returns the field as it was last set. Fields that
 * are never set keep Java defaults, so the lists are null, the numbers zero and the flag false.
 */
package com.welrozo.im.module.browser.dcloud.plugin.bean;

import com.welrozo.im.module.contacts.departchoose.bean.IncomeDeptBean;

import java.util.ArrayList;

public class ChooseDepartBean {
//    最大选择个数
    private int max;
//    企业id
    private int entId;
    //    是否可选择子部门
    private boolean canSelectedChildDepart;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getEntId() {
        return entId;
    }

    public void setEntId(int entId) {
        this.entId = entId;
    }

    public boolean isCanSelectedChildDepart() {
        return canSelectedChildDepart;
    }

    public void setCanSelectedChildDepart(boolean canSelectedChildDepart) {
        this.canSelectedChildDepart = canSelectedChildDepart;
    }

    //    已经选择的部门
    private ArrayList<IncomeDeptBean> selectedDepartments;

    //    不可选择的部门
    private ArrayList<IncomeDeptBean> disabledDepartments;

    //    必须选择的部门
    private ArrayList<IncomeDeptBean> requiredDepartments;

    public ArrayList<IncomeDeptBean> getSelectedDepartments() {
        return selectedDepartments;
    }

    /**
     * Each list setter stores the caller's ArrayList reference itself, so later changes the caller
     * makes to that list show through the getter.
     */
    public void setSelectedDepartments(ArrayList<IncomeDeptBean> selectedDepartments) {
        this.selectedDepartments = selectedDepartments;
    }

    public ArrayList<IncomeDeptBean> getDisabledDepartments() {
        return disabledDepartments;
    }

    public void setDisabledDepartments(ArrayList<IncomeDeptBean> disabledDepartments) {
        this.disabledDepartments = disabledDepartments;
    }

    public ArrayList<IncomeDeptBean> getRequiredDepartments() {
        return requiredDepartments;
    }

    public void setRequiredDepartments(ArrayList<IncomeDeptBean> requiredDepartments) {
        this.requiredDepartments = requiredDepartments;
    }
}
