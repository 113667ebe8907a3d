/*
 * Robolectric tests run each UCSSearch query against the test server that MsgTestSupport logs in
 * to, and check the first hit against its fixed data. Each call goes through Receive.await, so the
 * searches run one after another. A second test expires ME's token and expects the search to fail
 * with code 30406.
 */
package com.welrozo.search;

import com.welrozo.im.Receive;
import com.welrozo.im.sdk.communication.course.bean.search.request.SearchParamRequest;
import com.welrozo.im.sdk.communication.course.bean.search.result.UCSEnterUserSearch;
import com.welrozo.msg.message.MsgTestSupport;
import com.welrozo.search.response.SearchEnterDeptNameResponse;
import com.welrozo.search.response.SearchEnterNameResponse;
import com.welrozo.search.response.SearchEnterUserResponse;
import com.welrozo.search.response.SearchFriendInfoResponse;
import com.welrozo.search.response.SearchGroupMemberResponse;
import com.welrozo.search.response.SearchGroupNameResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welrozo.msg.message.MsgTestSupport.GROUP;
import static com.welrozo.msg.message.MsgTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UCSSearchTest {

    @Before
    public void setUp() {
        // Logging in again before each test keeps the order of the two tests from mattering.
        MsgTestSupport.loginMe();
    }

    @Test
    public void searchesFriendsGroupsAndEnterprise() {
        SearchFriendInfoResponse friends = Receive.await(r -> UCSSearch.searchFriendInfo(null, new SearchParamRequest("李", 20), 1, r));
        assertEquals(10002, friends.getResult().get(0).getUid());

        SearchGroupNameResponse groups = Receive.await(r -> UCSSearch.searchGroupName(null, new SearchParamRequest("项目", 20), r));
        assertEquals(GROUP, groups.getResult().get(0).getGroupId());

        // The member search is bound to the GROUP passed in and matches on the member's show name.
        SearchGroupMemberResponse members = Receive.await(r -> UCSSearch.searchGroupMember(null, new SearchParamRequest("王", 20), GROUP, r));
        assertEquals("王五", members.getResult().get(0).getMemberShowName());

        SearchEnterNameResponse enters = Receive.await(r -> UCSSearch.searchEnterName(null, new SearchParamRequest("示例", 20), r));
        assertEquals(30001, enters.getResult().get(0).getEnterId());

        SearchEnterDeptNameResponse depts = Receive.await(r -> UCSSearch.searchEnterDeptName(null, new SearchParamRequest("测试", 20), 0, r));
        // A department id comes back as a string, "302" here, while enterprise and user ids
        // compare as ints.
        assertEquals("302", depts.getResult().get(0).getDeptId());

        // A user search by a digit string within enterprise 30001 must fill the real name, the
        // department name and the enterprise name of the hit.
        SearchEnterUserResponse users = Receive.await(r -> UCSSearch.searchEnterUser(null, new SearchParamRequest("13800000003", 20), 30001, 0, r));
        UCSEnterUserSearch user = users.getResult().get(0);
        assertEquals("王五", user.getRealName());
        assertEquals("市场部", user.getDeptName());
        assertEquals("示例企业", user.getEnterName());
    }

    @Test
    public void expiredTokenAnswersNoResults() {
        MsgTestSupport.server().expireToken(ME);
        SearchFriendInfoResponse friends = Receive.await(r -> UCSSearch.searchFriendInfo(null, new SearchParamRequest("李", 20), 1, r));
        assertFalse(friends.isSuccess());
        assertEquals(30406, friends.getCode());
        // Logging in again keeps the expired token from staying with ME after this test.
        MsgTestSupport.loginMe();
    }
}
