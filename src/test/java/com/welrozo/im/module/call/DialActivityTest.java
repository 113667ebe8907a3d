package com.welrozo.im.module.call;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.welrozo.im.module.call.bean.CallRecordBean;
import com.welrozo.im.module.call.manager.CallRecordCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keypadDigitsPlaceACallAndRecordIt() {
        DialActivity activity = Robolectric.buildActivity(DialActivity.class).setup().get();
        // the keypad tab (the default) is created once
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        activity.findViewById(R.id.btn_key_1).performClick();
        activity.findViewById(R.id.btn_key_3).performClick();
        activity.findViewById(R.id.btn_key_8).performClick();
        activity.findViewById(R.id.btn_key_call).performClick();

        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:138", dial.getDataString());
        CallRecordBean record = CallRecordCacheManager.getInstance().getAllList().get(0);
        assertEquals("138", record.phone_number);
        assertEquals("out", record.call_type);
    }

    @Test
    public void callInfoShowsANumbersHistoryByDate() {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10086", "in", 60000, now - 2 * day));
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10010", "out", 1000, now - day));
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10086", "miss", 0, now - day));
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10086", "out", 3000, now - day + 1000));

        Intent intent = new Intent(app, CallInfoActivity.class).putExtra("PhoneNum", "10086").putExtra("UserName", "10086");
        CallInfoActivity activity = Robolectric.buildActivity(CallInfoActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_call_info);
        // two dates, newest first: header, out, miss, header, in
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
