/*
 * Carries no fields or behaviour; an instance is only an empty marker object.
 */
package com.welrozo.voip.states;

/**
 * <p>
 * 描述：注册线路信息
 * <P>
 * SipLineState creates it on first access; the registered line itself is kept in
 * SipLineState.mRegisterLine.
 */
public class RegisterLineInfo {

    public RegisterLineInfo() {
    }
}
