/*
 * Opens the detail page for a phone-book contact with two numbers and drives the child clicks in
 * the number list. The SMS icon starts an smsto: intent for that row's number. The call icon opens
 * a dialog, and both its phone-call and network-call buttons end in ACTION_DIAL with a tel: URI
 * for that row. Each action is read as the next activity started on the application shadow, in
 * launch order.
 */
package com.welrozo.im.module.contacts.friend;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrozo.im.module.contacts.data.PhoneContactBean;
import com.welrozo.im.module.contacts.data.PhoneStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalPhoneDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dialSmsAndInvite() {
        PhoneContactBean contact = new PhoneContactBean("客户", null,
                Arrays.asList(new PhoneStruct("13900000009"), new PhoneStruct("01066668888")));
        Intent intent = new Intent(app, LocalPhoneDetailActivity.class).putExtra("phone_contacts", contact);
        LocalPhoneDetailActivity activity = Robolectric.buildActivity(LocalPhoneDetailActivity.class, intent).setup().get();
        BaseQuickAdapter numbers = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_phone_list)).getAdapter();
        assertEquals(2, numbers.getData().size());

        View sms = new View(activity);
        sms.setId(R.id.iv_send_msg);
        // Position 1 is the second number, which shows that the row index picks the number used.
        numbers.getOnItemChildClickListener().onItemChildClick(numbers, sms, 1);
        assertEquals("smsto:01066668888", shadowOf(app).getNextStartedActivity().getDataString());

        View call = new View(activity);
        call.setId(R.id.iv_call_phone);
        numbers.getOnItemChildClickListener().onItemChildClick(numbers, call, 0);
        // The call icon only opens the dialog; the dial intent is started by the button pressed
        // inside it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone_call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getDataString());

        // 网络电话 goes through CallManager, which dials the number's digits
        numbers.getOnItemChildClickListener().onItemChildClick(numbers, call, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voip_call).performClick();
        Intent voip = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, voip.getAction());
        assertEquals("tel:01066668888", voip.getDataString());
    }
}
