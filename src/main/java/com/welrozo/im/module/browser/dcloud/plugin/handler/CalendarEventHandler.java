/*
 * Lets a web page save, modify or remove events in the device calendar once both calendar
 * permissions are granted. executeAction parses the JSON arguments into CalendarBean and
 * dispatches on operation: save and modify go to addCalendarEvent, and remove goes to
 * deleteCalendarEvent. addCalendarEvent first needs a calendar id from checkAndAddCalendarAccount,
 * which reuses a listed calendar or creates one as a sync adapter. It then inserts or updates the
 * event and, when an alarm is asked for, writes a reminder, updating existing ones through
 * changeRemander. Results reach the page through pCallBack, with the event id as identifier on
 * success.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import cn.isimba.util.RegexUtils;
import cn.sdlt.city.R;

import com.google.gson.Gson;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.utils.UCSLogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrozo.im.module.browser.dcloud.plugin.AbsDCloudPluginHandler;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：日历插件方法
 */

public class CalendarEventHandler extends AbsDCloudPluginHandler{
    /**
     * Raw content URIs of the calendar provider. The event URI's length is also used to cut a new
     * event's id out of the URI the insert returns.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";
    //    日历账户
    private static String CALENDARS_ACCOUNT_NAME = "calendar@workspace.example";
    private static String CALENDARS_DISPLAY_NAME = "Workspace";
    /**
     * The account name and type are repeated as query parameters when the calendar is created,
     * which the provider requires for sync-adapter inserts.
     */
    private static String CALENDARS_ACCOUNT_TYPE ="com.android.exchange";
    private static String CALENDARS_NAME ="Workspace";

    //    重复周期
    private static final int REPEAT_CYCLE_DAILY = 1;
    private static final int REPEAT_CYCLE_WEEKLY = 2;
    private static final int REPEAT_CYCLE_MONTHLY = 3;
    private static final int REPEAT_CYCLE_YEARLY = 4;

    /**
     * Gson target for the page's arguments. Absent fields keep Java defaults, so a missing repeat
     * is 0 and a missing isAlarm is false.
     */
    class CalendarBean{
        String title;
        String notes;
        /**
         * Start and end are epoch milliseconds, written to DTSTART and DTEND as given unless
         * allDay shifts them.
         */
        long startDate;
        long endDate;
        boolean isAlarm;
        /**
         * Minutes before the start at which the reminder fires; a negative value is made positive
         * before it is stored.
         */
        int alarm;
        boolean allDay;
        String operation;//操作
        /**
         * 0-无重复，1-每天和，2-每周，3-每月，4-每年
         */
        int repeat;
        /**
         * Event id as text. Empty means insert a new event; otherwise it names the event to update
         * or remove.
         */
        String identifier;
    }

    @Override
    protected void executeAction(IWebview pWebview, String pArgsJson, String pCallBack) {
        // Both permissions are requested together, and granted is true only when all of them are
        // granted.
        RxPermissions rxPermissions = new RxPermissions(pWebview.getActivity());
        rxPermissions.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(granted -> {
                    if (granted) {
                        CalendarBean calendarBean = null;
                        // A parse failure is swallowed and leaves calendarBean null, so malformed
                        // JSON ends in the 501 failure below, the same as a missing operation.
                        try {
                             calendarBean = new Gson().fromJson(pArgsJson, CalendarBean.class);
                        } catch (Exception e) {
                        }
                        if (calendarBean == null || calendarBean.operation == null) {
                            execCallbackFailWithMsg(pWebview, pCallBack, 501);
                            return;
                        }
                        //                    根据不同的操作进行处理
                        switch (calendarBean.operation) {
                            case "save":
                            case "modify":
                                addCalendarEvent(pWebview, pCallBack, calendarBean);
                                break;
                            // A remove answers pCallBack with failure when no event was deleted.
                            case "remove":
                                // getLong turns the identifier text into the numeric id that the
                                // delete URI is built from.
                                long eventId = RegexUtils.getLong(calendarBean.identifier);
                                deleteCalendarEvent(pWebview, pCallBack, eventId);
                                break;
                        }
                    } else {
                        // On refusal a toast is shown and the page gets code -205 with an empty
                        // message.
                        SDToastUtils.showShortToast(R.string.help_content);
                        execCallbackFailWithMsg(pWebview, pCallBack, -205, "");
                    }

                });

    }

    /**
     * 检查是否存在现有账户，存在则返回账户id，否则返回-1
     *
     * @param context
     * @return
     */
    private static int checkCalendarAccount(Context context) {
        // Rows are sorted by access level ascending, so the last row is a calendar with the
        // highest access level. Any calendar the provider lists qualifies, not only one created by
        // this class.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null,
                null, null, CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " ASC ");
        if (cursor == null) {
            return -1;
        }
        try {
            int count = cursor.getCount();

//          存在现有账户，取最后一个账户的id返回
            if (count > 0) {
                cursor.moveToLast();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 添加日历账户，账户创建成功则返回账户id，否则返回-1
     *
     * @param context
     * @return
     */
    private static long addCalendarAccount(Context context) {
        // The new calendar takes the device's default time zone, while events written later carry
        // a fixed zone.
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);

        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);


        // Marking the insert as coming from a sync adapter, with the account name and type
        // repeated as parameters, is what the provider requires before an app may create a
        // calendar row.
        Uri calendarUri = Uri.parse(CALANDER_URL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing number of the returned row URI; a null URI means the insert
        // failed.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 检查日历账户情况，如果没有可用账户，则添加账户，成功则再次检查账户，返回账户id，失败则返回-1
     *
     * @param context
     * @return
     */
    private static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            // Only the sign of addId is checked, and the id that is returned comes from querying
            // the calendars again.
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 添加日历提醒事项，仅支持单次提醒
     *
     * @param pWebview
     * @param pCallBack
     */
    private static void addCalendarEvent(IWebview pWebview, String pCallBack, CalendarBean calendarBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A negative id means no calendar could be found or created, so the page gets an error
            // before any event is written.
            int calId = checkAndAddCalendarAccount(pWebview.getContext());
            if (calId < 0) {
                jsonObject.put("errorDesc", "获取本地账户失败");
                JSUtil.execCallback(pWebview, pCallBack, jsonObject, JSUtil.ERROR, false);
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, calendarBean.title);
            event.put(CalendarContract.Events.DESCRIPTION, calendarBean.notes);
            event.put(CalendarContract.Events.CALENDAR_ID, calId); //插入账户的id
            Calendar calendar = Calendar.getInstance();
            long start;
            long end;
            // Calendar is only a round trip here: setting a millisecond value and reading it back
            // leaves start and end unchanged.
            if (!calendarBean.allDay) {
                calendar.setTimeInMillis(calendarBean.startDate);//设置开始时间
                start = calendar.getTime().getTime();
                calendar.setTimeInMillis(calendarBean.endDate);//设置终止时间
                end = calendar.getTime().getTime();
            } else {
                // All-day events move both ends forward by 86400000 / 3 ms, which is exactly
                // 28800000 ms or eight hours. For example, a startDate of 0 becomes 28800000.
                calendar.setTimeInMillis(calendarBean.startDate + 86400000 / 3);//设置开始时间
                start = calendar.getTime().getTime();
                calendar.setTimeInMillis(calendarBean.endDate + 86400000 / 3);//设置终止时间
                end = calendar.getTime().getTime();
            }
            // Equal start and end pass this check; only an end strictly before the start is
            // refused.
            if (end < start) {
                jsonObject.put("errorDesc", "时间设置有误");
                JSUtil.execCallback(pWebview, pCallBack, jsonObject, JSUtil.ERROR, false);
                return;
            }
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            // Repeat 0 or any unknown number adds no RRULE. Values 1 to 4 map to daily, weekly,
            // monthly and yearly rules, each with weeks starting on Sunday.
            switch (calendarBean.repeat) {
                case 0:
                default:
                    break;
                case REPEAT_CYCLE_DAILY:
//                    每天和
                    event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;WKST=SU");
                    break;
                case REPEAT_CYCLE_WEEKLY:
//                    每周
                    event.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;WKST=SU");
                    break;
                case REPEAT_CYCLE_MONTHLY:
//                    每月
                    event.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;WKST=SU");
                    break;
                case REPEAT_CYCLE_YEARLY:
                    event.put(CalendarContract.Events.RRULE, "FREQ=YEARLY;WKST=SU");
                    break;
            }
            // ALL_DAY is written only when allDay is true; otherwise it is left out of the values.
            if (calendarBean.allDay) {
                event.put(CalendarContract.Events.ALL_DAY, 1);
            }
            if (calendarBean.isAlarm) {
                event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有提醒
            } else {
                event.put(CalendarContract.Events.HAS_ALARM, 0);//设置无提醒
            }
            // Every event is stored in the Asia/Shanghai zone, whatever zone the device uses.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
            //添加事件
            Uri newEvent = null;
            String eventId = "";
            // An empty identifier selects insert. Any other identifier updates the event with that
            // id and fails when no row matched.
            if (SDTextUtil.isEmpty(calendarBean.identifier)) {
                newEvent = pWebview.getContext().getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event);
                if (newEvent == null) {
                    jsonObject.put("errorDesc", "添加日历事件失败");
                    JSUtil.execCallback(pWebview, pCallBack, jsonObject, JSUtil.ERROR, false);
                    return;//添加事件失败直接返回
                }
                String uriString = newEvent.toString();
                eventId = uriString.substring(CALANDER_EVENT_URL.length() + 1);
            } else {
//                查询对应的事件
                newEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, RegexUtils.getLong(calendarBean.identifier));
                int updatedRows = pWebview.getContext().getContentResolver().update(newEvent, event, null, null);
                if (updatedRows <= 0) {
                    jsonObject.put("errorDesc", "添加日历事件失败");
                    JSUtil.execCallback(pWebview, pCallBack, jsonObject, JSUtil.ERROR, false);
                    return;//添加事件失败直接返回
                }
                // The identifier is echoed back exactly as the page sent it, not as the parsed
                // number.
                eventId = calendarBean.identifier;

            }
            //事件提醒的设定
            if (!calendarBean.isAlarm) {
                jsonObject.put("identifier", eventId);
                JSUtil.execCallback(pWebview, pCallBack, jsonObject, JSUtil.OK, false);
                return;
            }
            ContentValues values = new ContentValues();
            // On both paths newEvent holds the event's row URI, so its trailing id links the
            // reminder to the event.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            //提前多少时间
            if (calendarBean.alarm < 0) {
                calendarBean.alarm = -calendarBean.alarm;
            }
            values.put(CalendarContract.Reminders.MINUTES, calendarBean.alarm);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // A modified event's reminders are updated; one that had none gets one inserted.
            if (SDTextUtil.isEmpty(calendarBean.identifier)
                    || !changeRemander(pWebview.getContext(), calendarBean.identifier, values)) {
                Uri uri = pWebview.getContext().getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
                if (uri == null) {
                    jsonObject.put("errorDesc", "添加闹钟提醒失败");
                    JSUtil.execCallback(pWebview, pCallBack, jsonObject, JSUtil.ERROR, false);
                    return;//添加事件失败直接返回
                }
            }
            // Reaching this point means the event was written and, when an alarm was asked for, so
            // was its reminder.
            jsonObject.put("identifier", eventId);
            JSUtil.execCallback(pWebview, pCallBack, jsonObject, JSUtil.OK, false);
        } catch (JSONException e) {
            // A JSONException only prints its stack trace; no callback is sent in that case.
            e.printStackTrace();
        }

    }

    //    修改calendar-event-remander，返回该事件是否有提醒
    public static boolean changeRemander(Context context, String eventId, ContentValues values) {
        // Reads every reminder row with no selection and filters by event id in Java. The id is
        // compared as text, so the identifier must match the stored EVENT_ID string exactly; for
        // example, 042 does not match 42.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALANDER_REMIDER_URL), null,
                null, null, null);
        if (cursor == null) {
            return false;
        }
        boolean changed = false;
        try {
            int count = cursor.getCount();

//          遍历提醒，更新属于该事件的提醒
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventIdItem = cursor.getString(cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID));
                    // Every reminder of the event gets the same values, so an event with two
                    // reminders ends up with two identical ones.
                    if (eventIdItem.equals(eventId)) {
                        changed = true;
                        int reminderId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders._ID));
                        Uri reminderItemUri = ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, reminderId);
                        int updatedRows = context.getContentResolver().update(reminderItemUri, values, null, null);
                        // An update count of -1 stops the scan early and returns true, because a
                        // match has just been found.
                        if (updatedRows == -1) {
                            return changed;
                        }
                    }
                    cursor.moveToNext();
                }
            } else {
                return false;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // False when no reminder belonged to the event, which makes the caller insert a new one.
        return changed;
    }

    public void deleteCalendarEvent(IWebview pWebview,String pJsCallback,long pEventId) {
        // Any deleted row count above zero counts as success; zero rows, for example for an
        // unknown id, goes to execCallbackFail.
        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, pEventId);
        int rows = pWebview.getContext().getContentResolver().delete(deleteUri, null, null);
        if (rows <= 0) {
            UCSLogUtils.d("失败");
            execCallbackFail(pWebview, pJsCallback);
        } else {
            UCSLogUtils.d("成功");
            execCallbackSucceed(pWebview, pJsCallback);
        }
    }

    @Override
    protected String getApiName() {
        return "ucs_calendarEvent";
    }
}
