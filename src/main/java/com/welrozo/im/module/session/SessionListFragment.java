/*
 * The session tab. It lists the sessions from the session store, reloads them whenever the store
 * reports a change, and totals their unread counts for the main tab badge. Bus events clear unread
 * counts or rewrite a session's last message. The "+" popup and the second header button dispatch
 * through onMenuType by menu type. The store observer and bus registration made in initData are
 * both removed in onDestroyView.
 */
package com.welrozo.im.module.session;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.simba.base.eventbus.SDEventManager;
import com.welrozo.im.bean.HomeMenuItemBean;
import com.welrozo.im.module.call.DialActivity;
import com.welrozo.im.module.chat.ChatWindowActivity;
import com.welrozo.im.module.chat.secret.session.SecretSessionActivity;
import com.welrozo.im.module.main.AMainTabFragment;
import com.welrozo.im.module.main.IMainFragmentView;
import com.welrozo.im.module.main.MainActivity;
import com.welrozo.im.module.newteleconference.ui.NewConferenceMainActivity;
import com.welrozo.im.module.session.adapter.SessionListAdapter;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.utils.raw.SessionMenu;
import com.welrozo.session.UCSSession;
import com.welrozo.session.observer.ISessionObserver;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;
import com.welrozo.session.storage.db.entity.SessionListMsgDBEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The "session" tab: the sessions of the session store (name, last message, time, unread count),
 * a tap opens the chat; the "+" menu and the second right button come from res/raw/session_menu.xml.
 */
public class SessionListFragment extends AMainTabFragment implements IMainFragmentView {

    /**
     * The same key registers the observer and removes it in onDestroyView.
     */
    private static final String OBSERVER_KEY = "SessionListFragment";

    private TextView mTVTitle;
    private TextView mTVRight2;
    private TextView mTVAdd;
    private TextView mTVEmpty;
    private RecyclerView mRVSession;
    private SessionListAdapter mAdapter;
    /**
     * mMenuItems feeds the "+" popup. mRight2Item is the second header button, and it is null when
     * the menu defines none.
     */
    private List<HomeMenuItemBean> mMenuItems;
    private HomeMenuItemBean mRight2Item;

    public static SessionListFragment newInstance(String title) {
        SessionListFragment fragment = new SessionListFragment();
        Bundle args = getDefaultBundle(title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTabDefaultTitleName() {
        return getString(R.string.main_tab_session);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_session_list;
    }

    @Override
    protected void initView() {
        // getView() must already be set when initView runs, because every view here is looked up
        // through it.
        View root = getView();
        mTVTitle = root.findViewById(R.id.mTVTitle);
        mTVRight2 = root.findViewById(R.id.mTVRight2);
        mTVAdd = root.findViewById(R.id.mTVAdd);
        mTVEmpty = root.findViewById(R.id.mTVEmpty);
        mRVSession = root.findViewById(R.id.mRVSession);
        mRVSession.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SessionListAdapter();
        mRVSession.setAdapter(mAdapter);
        mTVTitle.setText(getTitleName());
    }

    @Override
    protected void initData() {
        SessionMenu sessionMenu = new SessionMenu();
        mMenuItems = sessionMenu.getHomeMenuItemList(getContext());
        mRight2Item = sessionMenu.getHomeMenuRight2Item(getContext());
        // The "+" button is hidden when the menu list is null or empty, which also keeps showMenu
        // from running on a null list.
        mTVAdd.setVisibility(mMenuItems == null || mMenuItems.isEmpty() ? View.GONE : View.VISIBLE);
        // The second button stays in its layout state unless an item exists; its click handler
        // reads mRight2Item, so the button must stay hidden when the item is null.
        if (mRight2Item != null) {
            mTVRight2.setVisibility(View.VISIBLE);
            mTVRight2.setText(mRight2Item.getMenuName());
            mTVRight2.setCompoundDrawablesWithIntrinsicBounds(mRight2Item.getMenuIcon(), 0, 0, 0);
        }
        SDEventManager.register(this);
        // sessionListChanged reloads the whole list; notification messages are ignored on this
        // tab.
        UCSSession.getSessionObservable().registerObserver(OBSERVER_KEY, new ISessionObserver() {
            @Override
            public void sessionListChanged() {
                loadSessions();
            }

            @Override
            public void showNotificationMsg(String type, UCSMessageItem item) {
            }
        });
        // The first load happens only after the observer is registered, so a change between the
        // two cannot be missed.
        loadSessions();
    }

    @Override
    public void initListener() {
        mTVAdd.setOnClickListener(v -> showMenu());
        mTVRight2.setOnClickListener(v -> onMenuType(mRight2Item.getMenuType()));
        // A position without an item is ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SessionListDBEntity session = mAdapter.getItem(position);
            if (session == null) {
                return;
            }
            // The title passed on is the adapter's name, which falls back to the session id while
            // the real name is unknown.
            Intent intent = ChatWindowActivity.getIntent(getContext(), session.getSessionId(), session.getSessionType(), mAdapter.getName(session));
            // The unread count and the time of the first unread message go to the chat screen with
            // the intent.
            intent.putExtra(ChatWindowActivity.EXTRA_UNREAD_COUNT, session.getUnreadCount());
            intent.putExtra(ChatWindowActivity.EXTRA_UNREAD_TIME, session.getFirstUnreadMsgTime());
            startActivity(intent);
        });
    }

    void loadSessions() {
        // Stops observer calls that arrive once the fragment is destroyed from touching the views.
        if (isDestroy()) {
            return;
        }
        // The adapter shows this list as it is, without sorting it.
        List<SessionListDBEntity> sessions = UCSSession.getSessionListDao().getSessionList();
        mAdapter.setSessions(this, sessions);
        mTVEmpty.setVisibility(sessions.isEmpty() ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof MainActivity) {
            // The badge is the total over all sessions: unread counts of 3 and 5 give 8, sent to
            // MainActivity under this fragment's tag. Outside MainActivity no total is computed.
            int unread = 0;
            for (SessionListDBEntity session : sessions) {
                unread += session.getUnreadCount();
            }
            ((MainActivity) getActivity()).refreshTabMenuCount(getTag(), unread);
        }
    }

    private void showMenu() {
        PopupMenu popupMenu = new PopupMenu(getContext(), mTVAdd);
        for (int i = 0; i < mMenuItems.size(); i++) {
            HomeMenuItemBean item = mMenuItems.get(i);
            // Each menu type serves as the item id and the list index as its order, so the popup
            // keeps the list order and a click maps straight back to onMenuType.
            MenuItem menuItem = popupMenu.getMenu().add(Menu.NONE, item.getMenuType(), i, item.getMenuName());
            if (item.getMenuIcon() != 0) {
                menuItem.setIcon(item.getMenuIcon());
            }
        }
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            onMenuType(menuItem.getItemId());
            return true;
        });
        popupMenu.show();
    }

    /** Each menu type opens the screen its name says. */
    void onMenuType(int menuType) {
        // Types not listed here do nothing.
        switch (menuType) {
            case HomeMenuItemBean.BUSINESS_CALL:
                DialActivity.startThisActivity(getContext(), "", DialActivity.KEYPAD, 1);
                break;
            case HomeMenuItemBean.CREATE_METTING:
                NewConferenceMainActivity.startThisActivity(getContext());
                break;
            case HomeMenuItemBean.SECRET_CHAT:
                SecretSessionActivity.startThisActivity(getContext());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearBadgeEvent(ClearBadgeEvent event) {
        // Only the stored unread count is cleared; the list is not reloaded here.
        UCSSession.getSessionListDao().clearUnread(event.getSessionId(), event.getSessionType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMsgEvent(DeleteMsgEvent event) {
        // The session to update is found from the message's own id and type; a session that is no
        // longer stored is skipped.
        UCSMessageItem lastMessage = event.getLastMessage();
        SessionListDBEntity session = UCSSession.getSessionListDao().getSession(lastMessage.getSessionId(), lastMessage.getSessionType());
        if (session != null) {
            // The message is turned into the stored summary form, and the session is written back
            // with false as the second argument.
            session.setLastMsg(SessionListMsgDBEntity.parseMsgItem(getContext(), lastMessage));
            UCSSession.getSessionListDao().insertOrUpdateMsg(session, false);
        }
    }

    @Override
    public void onClickTab() {
    }

    /** A double tap scrolls to the first session with unread messages. */
    @Override
    public void onDoubleClickTab() {
        // Searches the adapter's current data from the top. With unread counts 0, 0, 4, the third
        // row is scrolled to the top edge; with no unread session nothing moves.
        List<SessionListDBEntity> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUnreadCount() > 0) {
                ((LinearLayoutManager) mRVSession.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /** Dragging the tab's mark away reads every session. */
    @Override
    public void cleanCornerMark() {
        // Clears every session's unread count in the store.
        UCSSession.getSessionListDao().clearAllUnread();
    }

    @Override
    public void onDestroyView() {
        // Unregisters both the observer and the bus before the views go away, since both would
        // otherwise update views that no longer exist.
        UCSSession.getSessionObservable().unRegisterObserver(OBSERVER_KEY);
        SDEventManager.unregister(this);
        super.onDestroyView();
    }
}
