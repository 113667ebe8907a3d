/*
 * Logs in and walks the contacts directory of enterprise 30001. It fetches the department tree
 * below "0" and the chain of parents for department 302, and checks that an unknown department
 * returns 30400. Each call blocks through Receive.await until the server answers.
 */
package com.welrozo.contacts;

import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.contacts.result.enterprise.GetDepartmentTreeResponse;
import com.welrozo.contacts.result.enterprise.ParentDepartmentsBlockResponse;
import com.welrozo.im.Receive;
import com.welrozo.im.sdk.IMTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UCSContactsTest {

    @Test
    public void directoryTreeAndBreadcrumbs() {
        IMTestSupport.connect();
        LoginResponse login = Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        assertTrue(login.isSuccess());

        GetDepartmentTreeResponse tree = Receive.await(r -> UCSContacts.getDepartmentTree(null, 30001, "0", r));
        // This level holds two departments, and the first lists two users.
        assertEquals(2, tree.getResult().getDepts().size());
        assertEquals(2, tree.getResult().getDepts().get(0).getUsersCount());

        // root first, ending with the department itself
        ParentDepartmentsBlockResponse parents = Receive.await(r -> UCSContacts.getParentDepartmentsBlock(null, 30001, "302", r));
        assertEquals("301", parents.getResult().getDepts().get(0).getDeptId());
        assertEquals("302", parents.getResult().getDepts().get(1).getDeptId());

        // Department "999" does not exist, so the server's 30400 code comes back instead of a
        // tree.
        GetDepartmentTreeResponse missing = Receive.await(r -> UCSContacts.getDepartmentTree(null, 30001, "999", r));
        assertEquals(30400, missing.getCode());
    }
}
