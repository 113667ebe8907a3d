/*
 * Lists the stored sessions from UCSSession's session list DAO. On a tap it opens
 * ChatWindowActivity for that session and copies every extra this activity was started with into
 * that intent. The three start methods differ only in which forward extras they set, so the chat
 * window receives the message ids, collected items or text unchanged. This picker finishes once
 * the chat window starts, and the cancel button finishes it with nothing forwarded.
 */
package com.welrozo.im.module.contacts.choose;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.chat.ChatWindowActivity;
import com.welrozo.im.module.session.adapter.SessionListAdapter;
import com.welrozo.im.sdk.communication.course.bean.collect.BaseCollectContent;
import com.welrozo.session.UCSSession;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the session to forward to (chat messages, collected items or a link); the chosen
 * session's chat window opens and sends them.
 */
public class ChooseToForwardActivity extends BaseActivity {

    private HeaderView mHeaderView;
    private SessionListAdapter mAdapter;

    /** Forwards chat messages by id, one by one or merged into one record. */
    public static void startForwardMessages(Activity activity, ArrayList<String> msgIds, boolean merge) {
        Intent intent = new Intent(activity, ChooseToForwardActivity.class);
        intent.putStringArrayListExtra(ChatWindowActivity.EXTRA_FORWARD_IDS, msgIds);
        intent.putExtra(ChatWindowActivity.EXTRA_FORWARD_MERGE, merge);
        activity.startActivity(intent);
    }

    /** Forwards collected items (e.g. a picture from the image viewer). */
    public static void startForwardCollect(Activity activity, List<BaseCollectContent> contents) {
        Intent intent = new Intent(activity, ChooseToForwardActivity.class);
        // Wrapped in an ArrayList so the putExtra overload taking a Serializable is chosen; the
        // items themselves must serialize when the intent is delivered.
        intent.putExtra(ChatWindowActivity.EXTRA_FORWARD_COLLECT, new ArrayList<>(contents));
        activity.startActivity(intent);
    }

    /** Forwards a link as a text message. */
    public static void startThisActivity(Activity activity, String url, int type) {
        Intent intent = new Intent(activity, ChooseToForwardActivity.class);
        intent.putExtra(ChatWindowActivity.EXTRA_FORWARD_TEXT, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_to_forward;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mHeaderView = findViewById(R.id.mHeaderView);
        // The left text acts as cancel, and no right actions are shown.
        mHeaderView.initShowView(true, false, false, false).setHeaderLeftText(R.string.location_cancel)
                .setHeaderTitleText(R.string.forward_choose_session);
        RecyclerView recyclerView = findViewById(R.id.mRVSession);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SessionListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mAdapter.setSessions(this, UCSSession.getSessionListDao().getSessionList());
    }

    @Override
    public void initListener() {
        mHeaderView.setChildClickListener(new HeaderView.OnChildClickListener() {
            @Override
            public void onLeft() {
                finish();
            }

            @Override
            public void onRight1() {
            }

            @Override
            public void onRight2() {
            }
        });
        // A null item, returned for a position outside the list, is ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SessionListDBEntity session = mAdapter.getItem(position);
            if (session == null) {
                return;
            }
            // The chat title comes from the adapter's getName, so it matches the row.
            // putExtras(getIntent()) then carries the forward payload over, whichever start method
            // was used.
            Intent intent = ChatWindowActivity.getIntent(this, session.getSessionId(), session.getSessionType(), mAdapter.getName(session));
            intent.putExtras(getIntent());
            startActivity(intent);
            // Finishing here means back from the chat window returns to the screen that started
            // the forward.
            finish();
        });
    }
}
