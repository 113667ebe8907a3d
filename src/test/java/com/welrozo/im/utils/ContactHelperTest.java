/*
 * Feeds the phone book from an in-test content provider and checks ContactHelper's import into
 * LocalAllContactsCache: contacts are merged per id, sorted by letter index, and found by name
 * initials or by digits of a number. A second test denies the contacts permission, opens the
 * contact chooser and fakes a tap on its mobile-phone entry. It then checks that the mobile page
 * shows its no-permission notice.
 */
package com.welrozo.im.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrozo.im.module.call.bean.Contact;
import com.welrozo.im.module.contacts.choose.ChooseContactsActivity;
import com.welrozo.im.module.contacts.fragment.ChooseMobileFragment;
import com.welrozo.im.module.newteleconference.manager.LocalAllContactsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactHelperTest {

    /** The phone book's numbers as the contacts provider lists them. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same four rows, whatever the URI or selection.
            // MatrixCursor.addRow throws when a row's length differs from the column count, so the
            // caller's projection must have exactly three columns, read as id, name and number.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first number contains spaces, and contact 2 appears on two rows with different
            // numbers. The assertions below rely on those two rows merging into one contact with
            // two phones.
            cursor.addRow(new Object[]{1L, "张三", "138 0000 0001"});
            cursor.addRow(new Object[]{2L, "李四", "13900000002"});
            cursor.addRow(new Object[]{2L, "李四", "01066668888"});
            cursor.addRow(new Object[]{3L, "Amy", "13700000003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is only read from, so insert, delete and update do nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookSortedByLetterAndSearchedByNameOrNumber() {
        // Registering under ContactsContract.AUTHORITY sends ContactHelper's contact queries to
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ContactHelper.loadContacts();
        List<Contact> all = LocalAllContactsCache.getInstance().allContacts;

        // The four rows become three contacts because the two rows with id 2 are merged.
        assertEquals(3, all.size());
        // The Latin-named contact sorts first with index A, ahead of the other two, and contact 2
        // comes second.
        assertEquals("A", all.get(0).pingYinName.indexer);
        assertEquals("李四", all.get(1).getName());
        assertEquals(2, all.get(1).getPhones().size());
        // A search by the name's initials finds the first contact. A digit prefix of contact 2's
        // second number finds that contact, and getPhoneNum then reports the matched number rather
        // than its first one.
        assertEquals("张三", LocalAllContactsCache.search(all, "zs").get(0).getName());
        List<Contact> byNumber = LocalAllContactsCache.search(all, "0106666");
        assertEquals("李四", byNumber.get(0).getName());
        assertEquals("01066668888", byNumber.get(0).getPhoneNum());
    }

    @Test
    public void mobilePageWithoutContactsPermissionSaysSo() {
        // The permission is denied before the chooser is built, so the mobile page finds no
        // permission when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        // The plain caller activity is set up only to build the chooser's intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseContactsActivity activity = Robolectric.buildActivity(ChooseContactsActivity.class,
                ChooseContactsActivity.getIntent(caller, true, 10, true, null, null)).setup().get();
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.fl_contacts_content);
        BaseQuickAdapter entries = (BaseQuickAdapter) ((RecyclerView) first.getView().findViewById(R.id.rv_contacts_list)).getAdapter();
        // A new view that carries only the ll_mobile_phone id is passed to the child-click
        // listener, selecting the mobile entry at position 0 without a real layout.
        View mobile = new View(activity);
        mobile.setId(R.id.ll_mobile_phone);
        entries.getOnItemChildClickListener().onItemChildClick(entries, mobile, 0);

        // The fragment is added asynchronously, so both the tagged fragment and its view are
        // awaited before the notice is looked up.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(ChooseMobileFragment.TAG) != null
                && activity.getSupportFragmentManager().findFragmentByTag(ChooseMobileFragment.TAG).getView() != null);
        View noPermission = activity.getSupportFragmentManager().findFragmentByTag(ChooseMobileFragment.TAG)
                .getView().findViewById(R.id.tv_no_contact_permission);
        assertEquals(View.VISIBLE, noPermission.getVisibility());
    }
}
