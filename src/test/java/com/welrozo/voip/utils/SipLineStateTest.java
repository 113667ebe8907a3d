/*
 * Robolectric tests step SipLineState through a call's life: registering a line, calling out,
 * talking, hanging up and releasing. A second test covers an incoming call followed by failed
 * call-outs. They check which flags and numbers each step keeps or resets.
 */
package com.welrozo.voip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SipLineStateTest {

    @Test
    public void callOutTalkHangUpAndRelease() {
        SipLineState state = new SipLineState();
        state.setRegisterLine(2);
        assertTrue(state.hasRegisterSuccess());

        state.callOut(2, "8001", false, "Li", "head");
        assertTrue(state.isCallOut());
        assertTrue(state.isBusy());
        assertEquals("8001", state.getCurrentUserNumber());

        // Talking with an empty number keeps the number from the call-out, 8001.
        state.startTalking(2, "", true);
        assertTrue(state.isTalking());
        assertTrue(state.isVideo());
        assertEquals("8001", state.getCurrentUserNumber());

        // After ME hangs up, the line stays busy until releaseAfterHandup resets the number and
        // name, and registration survives the release.
        state.doHangup();
        assertFalse(state.isTalking());
        assertTrue(state.isMyHandup());
        assertTrue(state.isBusy());

        state.releaseAfterHandup();
        assertFalse(state.isBusy());
        assertEquals(SipLineState.DEFAULT_NUMBER_STR, state.getCurrentUserNumber());
        assertEquals("", state.getCurrentUserName());
        assertTrue(state.hasRegisterSuccess());
    }

    @Test
    public void incomingCallKeepsNumberWhenCallerEmptyAndFailNeedsCallOut() {
        SipLineState state = new SipLineState();
        state.incomeCall(1, "9002", false);
        assertTrue(state.isInComing());
        // A second incoming call with an empty number keeps 9002.
        state.incomeCall(3, "", false);
        assertEquals("9002", state.getCurrentUserNumber());

        // A failure with no call-out in progress is not recorded; after callOut it is recorded,
        // together with its reason.
        state.calloutFail("busy");
        assertFalse(state.getCalloutState().isCallFail());

        state.callOut(3, "7003", false, "Wang", null);
        state.calloutFail("busy");
        assertTrue(state.getCalloutState().isCallFail());
        assertEquals("busy", state.getCalloutState().getFailReason());
    }
}
