/*
 * Tests the dial keypad and call history screens. Calls are logged in the CallRecordCacheManager
 * singleton. Keypad tests read back the record and the ACTION_DIAL intent. CallInfoActivity tests
 * seed records first, then inspect the screen's RecyclerView adapter, whose list puts a header row
 * before each date's calls for one number.
 */
package com.welrozo.im.module.call;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.welrozo.im.module.call.bean.CallRecordBean;
import com.welrozo.im.module.call.manager.CallRecordCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
    /**
     * Started activities are checked on the application's shadow.
     */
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

        // Pressing 1, 3 and 8 then call yields tel:138 and an outgoing record for 138.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:138", dial.getDataString());
        CallRecordBean record = CallRecordCacheManager.getInstance().getAllList().get(0);
        assertEquals("138", record.phone_number);
        assertEquals("out", record.call_type);
    }

    @Test
    public void recreatedActivityAddsNoSecondFragment() {
        ActivityController<DialActivity> controller = Robolectric.buildActivity(DialActivity.class).setup();
        // recreate destroys the activity and rebuilds it from saved state; the restored keypad
        // fragment must be the only one.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void callInfoShowsANumbersHistoryByDate() {
        // One day is 24 × 3600 × 1000 = 86,400,000 ms.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        // 10086 gets an in call two days back, plus a miss and an out call one day back; the 10010
        // call belongs to another number and is left out of the list.
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10086", "in", 60000, now - 2 * day));
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10010", "out", 1000, now - day));
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10086", "miss", 0, now - day));
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("10086", "out", 3000, now - day + 1000));

        // PhoneNum selects whose history is listed.
        Intent intent = new Intent(app, CallInfoActivity.class).putExtra("PhoneNum", "10086").putExtra("UserName", "10086");
        CallInfoActivity activity = Robolectric.buildActivity(CallInfoActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_call_info);
        // two dates, newest first: header, out, miss, header, in
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void missedCallOnARecycledRowShowsNoDuration() {
        long now = System.currentTimeMillis();
        // Newest first, this gives a header, the 65,000 ms out call, then the miss one millisecond
        // earlier.
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("95555", "miss", 0, now - 1));
        CallRecordCacheManager.getInstance().addRecord(new CallRecordBean("95555", "out", 65000, now));
        Intent intent = new Intent(app, CallInfoActivity.class).putExtra("PhoneNum", "95555").putExtra("UserName", "95555");
        CallInfoActivity activity = Robolectric.buildActivity(CallInfoActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_call_info);
        RecyclerView.Adapter adapter = list.getAdapter();
        // header, out, miss: the out row's view is bound again to the missed call
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        // 65,000 ms is 65 s, shown as 01:05.
        assertEquals("01:05", ((TextView) row.itemView.findViewById(R.id.item_call_info_duration)).getText().toString());
        adapter.bindViewHolder(row, 2);
        // Binding a missed call must clear the duration that the earlier bind left behind.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.item_call_info_duration)).getText().toString());
    }
}
