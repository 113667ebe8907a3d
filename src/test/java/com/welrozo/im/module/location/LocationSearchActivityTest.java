/*
 * Runs the location picker against a simulated GPS fix. It covers nearby places, keyword search,
 * choosing a result that returns an address to a chat and is sent as a location message, the tip
 * shown when a search finds nothing, and cancel. setUp grants fine location and enables the GPS
 * provider before any activity is built. open() builds the activity first and only then simulates
 * the fix. The list helper forces a measure and layout on every call so that child views exist to
 * read and click.
 */
package com.welrozo.im.module.location;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingReset;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.im.module.chat.ChatTestSupport;
import com.welrozo.im.module.chat.ChatWindowActivity;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageLocation;
import com.welrozo.im.widget.SearchEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the shared click debounce so that clicks from an earlier test cannot swallow the
        // first click here.
        DebouncingReset.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private LocationSearchActivity open(Intent intent) {
        LocationSearchActivity activity = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.6515);
        fix.setLongitude(117.1205);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated after setup, so a location request the activity registers while
        // being created can receive it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.busi_listview);
        // Exact 480x1600 measure specs give a repeatable layout. The height has to hold every row
        // that getChildCount is expected to count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * position is a child index in the laid-out list. It matches the adapter position only while
     * the list is scrolled to the top.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.adapter_location_text_title)).getText().toString();
    }

    /**
     * Starts the search through onEditorAction with IME_ACTION_SEARCH, not through a button.
     */
    private static void search(Activity activity, String key) {
        SearchEditText editText = activity.findViewById(R.id.search_busi_et);
        editText.setText(key);
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void nearbyPlacesThenSearchChooseAndSend() {
        ChatTestSupport.login();
        ChatWindowActivity chat = Robolectric.buildActivity(ChatWindowActivity.class,
                ChatWindowActivity.getIntent(app, ChatTestSupport.PEER, 1, "李四")).setup().get();
        chat.findViewById(R.id.mTVFuncLocation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LocationSearchActivity.class.getName(), request.intent.getComponent().getClassName());

        LocationSearchActivity activity = open(request.intent);
        // More than two children means the nearby places have loaded. Row 0 is expected to be
        // marked as selected, and row 1 is the first named place.
        Wait.until(() -> list(activity).getChildCount() > 2);
        assertEquals("泉城广场", title(list(activity), 1));
        assertEquals(View.VISIBLE, list(activity).getChildAt(0).findViewById(R.id.adapter_location_image_selected).getVisibility());

        search(activity, "大明湖");
        // The search results replace the nearby list, leaving a single row that carries the
        // searched title.
        Wait.until(() -> list(activity).getChildCount() == 1 && "大明湖".equals(title(list(activity), 0)));
        list(activity).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // The chosen place's address comes back in the addressname extra.
        assertEquals("历下区大明湖路271号", data.getStringExtra("addressname"));

        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Scans the chat adapter until it finds a location message with the chosen title and send
        // status 200, which the test takes to mean it was sent.
        Wait.until(() -> {
            for (ChatMessage message : ((com.chad.library.adapter.base.BaseQuickAdapter<ChatMessage, ?>)
                    ((RecyclerView) chat.findViewById(R.id.mRVChat)).getAdapter()).getData()) {
                if (message.getContent() instanceof UCSMessageLocation && message.getSendStatus() == 200
                        && "大明湖".equals(((UCSMessageLocation) message.getContent()).getTitle())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void searchWithoutResultShowsTip() {
        LocationSearchActivity activity = open(new Intent(app, LocationSearchActivity.class));
        search(activity, "火星基地");
        Wait.until(() -> activity.findViewById(R.id.busi_no_result_tv).getVisibility() == View.VISIBLE);
        // With no results the tip is shown and the list is GONE, not merely empty.
        assertEquals(View.GONE, activity.findViewById(R.id.busi_listview).getVisibility());
    }

    @Test
    public void cancelReturnsNothing() {
        LocationSearchActivity activity = open(new Intent(app, LocationSearchActivity.class));
        activity.findViewById(R.id.busi_cancel_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
