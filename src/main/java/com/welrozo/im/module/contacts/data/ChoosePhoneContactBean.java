/*
 * Holds one selectable phone number with the contact's name, a face, the number's first letter and
 * whether it is selected; the manual-input flow fills name and number with the same typed text.
 */
package com.welrozo.im.module.contacts.data;

/**
 * 手机通讯录中的一个号码
 */
public class ChoosePhoneContactBean {
    private String contactName;
    /**
     * No setter is shown for contactFace, so a bean built only through the setters here returns
     * null from getContactFace.
     */
    private String contactFace;
    private String phoneNumber;
    private String firstLetter;
    /**
     * Defaults to false, so a new bean starts unselected.
     */
    private boolean selectedState;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactFace() {
        return contactFace;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(boolean selectedState) {
        this.selectedState = selectedState;
    }
}
