/*
 * Adds a phone contact with a name, number and photo, so the number shows under that name. A
 * lookup first skips numbers that are already known; the insert is then one batch of four
 * operations, in which the name, phone and photo rows take their raw-contact id from the result of
 * the first operation.
 */
package com.welrozo.im.module.newteleconference.ui.utils;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 把电话会议的来电号码存入手机通讯录, 来电时显示为会议
 */
public class ContactUtil {

    /**
     * 号码为空、没有写通讯录权限或通讯录中已有该号码时不写入
     */
    public static void addMeetingContact(Context context, String number, String name, int drawableRes) {
        // Any of these cases returns silently: a null context, a null or empty number, or no
        // write-contacts permission.
        if (context == null || number == null || number.isEmpty()
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Uri.encode escapes characters such as '+' or '#' in the number, so the filter path stays
        // valid.
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // Any existing match stops the insert, so calling this repeatedly for one number adds one
        // contact only. try-with-resources closes the cursor, and a null cursor counts as no
        // match.
        try (Cursor cursor = context.getContentResolver().query(lookup, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return;
            }
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The raw contact has a null account type and name, so it is not tied to an account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        // Back reference 0 fills RAW_CONTACT_ID from the id returned by the first operation in the
        // batch; this is why that insert must stay first.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, toPng(context.getResources().getDrawable(drawableRes))).build());
        try {
            // A failed batch is only printed; the caller gets no result and cannot tell whether
            // the contact was written.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the drawable stretched to 96 by 96 pixels on an ARGB bitmap and encodes it as PNG. PNG
     * is lossless, so the quality value 100 has no effect.
     */
    private static byte[] toPng(Drawable drawable) {
        int size = 96;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
