/*
 * Covers the mention flow end to end. Typing "@" after some text in a group chat window starts the
 * group member picker for a result. Two members are chosen, one from the member list and one from
 * the search page, and the picker's result intent is fed back to the chat. The message that is
 * sent is then read back from a peer client as rich text. The chat and the picker share nothing in
 * the test except that result intent; the peer receives the message through the IM server.
 */
package com.welrozo.im.module.contacts.choose;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrozo.im.module.chat.ChatWindowActivity;
import com.welrozo.im.module.chat.ChatTestSupport;
import com.welrozo.im.module.contacts.EnterpriseFragmentTest;
import com.welrozo.im.module.contacts.bean.ChooseGroupMemberBean;
import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;
import com.welrozo.im.module.contacts.fragment.SearchGroupMemberFragment;
import com.welrozo.im.widget.SearchEditText;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.MessageRichText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseFromGroupActivityTest {

    /**
     * Returns the adapter of the RecyclerView with the given id inside a fragment's view. It is
     * re-read on each call because the lists fill asynchronously.
     */
    private static BaseQuickAdapter list(Fragment fragment, int id) {
        return (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(id)).getAdapter();
    }

    /** "@" typed in the group chat opens the picker, and the chosen members are mentioned. */
    @Test
    public void searchAndChooseMembers() {
        EnterpriseFragmentTest.login();
        IMClient peer = ChatTestSupport.peer();
        ChatWindowActivity chat = Robolectric.buildActivity(ChatWindowActivity.class,
                ChatWindowActivity.getIntent(RuntimeEnvironment.getApplication(), 20001, 2, "项目组")).setup().get();
        EditText input = chat.findViewById(R.id.mETInput);
        input.setText("请");
        input.setSelection(1);
        // Inserting "@" at position 1, after the existing character, is the edit the chat reacts
        // to by starting the picker for a result. The picker intent must carry group id 20001, the
        // session passed to getIntent.
        input.getText().insert(1, "@");
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(20001, intent.getIntExtra("group_id", 0));
        ChooseFromGroupActivity activity = Robolectric.buildActivity(ChooseFromGroupActivity.class, intent).setup().get();
        Fragment members = activity.getSupportFragmentManager().findFragmentById(R.id.fl_contacts_content);
        // The member list is expected to load exactly three members for group 20001 before any
        // choice is made.
        Wait.until(() -> list(members, R.id.rv_selected_friend).getData().size() == 3);

        // 李四 from the list
        BaseQuickAdapter adapter = list(members, R.id.rv_selected_friend);
        // Picks the member at position 1. The view argument is null, so this only works while the
        // listener ignores it.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);

        // 王五 from the search page
        activity.findViewById(R.id.mLayoutSessionListSearch).performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(SearchGroupMemberFragment.TAG) != null);
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag(SearchGroupMemberFragment.TAG);
        // setText is repeated inside the wait, so the search is issued again on every poll until
        // exactly one match is shown.
        Wait.until(() -> {
            ((SearchEditText) search.getView().findViewById(R.id.et_search)).setText("王");
            return list(search, R.id.rv_search_result).getData().size() == 1;
        });
        BaseQuickAdapter found = list(search, R.id.rv_search_result);
        assertEquals("王五", ((ChooseGroupMemberBean) found.getItem(0)).getName());
        found.getOnItemClickListener().onItemClick(found, null, 0);
        // not oneself (张三)
        ((SearchEditText) search.getView().findViewById(R.id.et_search)).setText("张");
        Wait.until(() -> found.getData().size() == 1 && "张三".equals(((ChooseGroupMemberBean) found.getItem(0)).getName()));
        // Clicking the current user's own row must not add them; the result below still holds only
        // two entries.
        found.getOnItemClickListener().onItemClick(found, null, 0);

        // Builds the result from the current selection. The asserts expect user 10002 (the list
        // pick) before user 10003 (the search pick).
        activity.callbackChooseEntResult();
        ArrayList<PhoneCallUserBean> result = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra(ChooseContactsActivity.CALLBACK_PARAMETER_RESULT_DATA);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, result.size());
        assertEquals(10002, result.get(0).getUserId());
        assertEquals(10003, result.get(1).getUserId());

        // Hands the picker's result back to the chat. The chat is expected to write each chosen
        // name after the typed "@" and follow it with a space, which produces the text asserted
        // next.
        shadowOf(chat).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("请@李四 @王五 ", input.getText().toString());
        input.append("看看");
        chat.findViewById(R.id.mTVSend).performClick();
        // The final text splits into five rich parts: text, mention, a single space, mention,
        // text. That puts the mentions at indexes 1 and 3, and index 4 holds " 看看" with the space
        // that followed the second mention.
        Wait.until(() -> {
            MessageItem last = peer.getLastMessageBySession(20001, 2);
            return last != null && last.getContent() instanceof MessageRichText
                    && ((MessageRichText) last.getContent()).getRichMessages().size() == 5;
        });
        MessageRichText sent = (MessageRichText) peer.getLastMessageBySession(20001, 2).getContent();
        assertEquals(10002, sent.getRichMessages().get(1).getAt().getUserId());
        assertEquals(10003, sent.getRichMessages().get(3).getAt().getUserId());
        assertEquals(" 看看", sent.getRichMessages().get(4).getText().getText());
    }
}
