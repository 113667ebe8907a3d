/*
 * A member-control popup for a teleconference: it builds a list of action labels from one member's
 * role and subscriber state and shows the member's name and number above it. A tap on a label is
 * matched against the same label strings, and the dialog then posts a MemberStateEvent and sends a
 * LongWebSocket command, or renames the meeting over HTTP, or hands the row position back through
 * DoNewCallListener. Any tap closes the dialog. The label strings are the only link between
 * building the list and handling clicks, so a label must be built the same way in both places.
 */
package com.welrozo.im.module.newteleconference.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.isimba.dialog.custom.TextDialogBuilder;
import cn.sdlt.city.R;

import com.simba.base.dialog.SupportDialog;
import com.welrozo.im.module.newteleconference.adapter.MemberControlAdapter;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.newteleconference.event.LongWebSocketEvent.MemberStateEvent;
import com.welrozo.im.module.newteleconference.manager.TmCurrnetStateNew;
import com.welrozo.im.module.newteleconference.net.httpRequest.ConfHttpRequest;
import com.welrozo.im.module.newteleconference.net.webSocket.LongWebSocket;
import com.welrozo.im.module.newteleconference.utils.SyLinearLayoutManager;
import com.welrozo.voip.utils.ToastUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewTmControlMenuDialog extends SupportDialog {
    private Context mContext;
    private Button cancelBtn, showNum;
    private RecyclerView lv;
    private MemberStateBean bean;
    /**
     * The caller's row position, passed unchanged to DoNewCallListener for the new-call action.
     */
    private int adapterItemPosition;
    private List<String> states;
    private MemberControlAdapter adapter;
    private DoNewCallListener doNewCallListener;

    public NewTmControlMenuDialog(Context context, MemberStateBean bean, int position, DoNewCallListener doNewCallListener) {
        super(context);
        this.mContext = context;
        this.bean = bean;
        this.states = new ArrayList<>();
        this.doNewCallListener = doNewCallListener;
        this.adapterItemPosition = position;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_dialog_choose_control);
        // The order matters: initComponent finds lv and showNum, initData fills them and creates
        // the adapter, and initEvent attaches its click listener to that adapter.
        initComponent();
        initData();
        initEvent();
    }

    private void initComponent() {
        showNum = findViewById(R.id.tm_just_show_num);
        cancelBtn = findViewById(R.id.tm_dialogChooseNum_btn_cancel);
        lv = findViewById(R.id.tm_dialogChooseControl_lv_controls);
        lv.setLayoutManager(new SyLinearLayoutManager(mContext));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // Actions are picked by comparing the tapped label with freshly built strings. A label
        // with no match only closes the dialog.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            String item = (String) adapter.getItem(position);
            if (mContext.getString(R.string.change_meeting_theme).equals(item)) {
                showEditDialog(mContext, TmCurrnetStateNew.getInstance().getSubject(), content -> {
                    // Subjects are cut to 20 characters, so a 25-character entry keeps only its
                    // first 20.
                    if (content.length() > 20) {
                        content = content.substring(0, 20);
                    }
                    // The local subject is set right after the request call is made, without
                    // checking any result here.
                    ConfHttpRequest.getInstance().changeTheme(TmCurrnetStateNew.getInstance().getCurrentTmId(), content);
                    TmCurrnetStateNew.getInstance().setSubject(content);
                });
            } else if (mContext.getString(R.string.ban_speak2).equals(item)) {
                // The event carries the text "name[number]" plus the message, so listeners can
                // show it before the socket command goes out. The cancel branches below pass 0
                // where these pass 1.
                EventBus.getDefault().post(new MemberStateEvent(new MemberStateBean(bean.getMemberName() + "[" + bean.getConfPhoneNum() + "]" + mContext.getString(R.string.baned_speak), "", 3, 0, "")));
                LongWebSocket.getInstance().forbiddenSpeak(1, bean.getConfPhoneNum());
            } else if ((mContext.getString(R.string.cancel) + mContext.getString(R.string.ban_speak2)).equals(item)) {
                EventBus.getDefault().post(new MemberStateEvent(new MemberStateBean(bean.getMemberName() + "[" + bean.getConfPhoneNum() + "]" + mContext.getString(R.string.cancel_baned_speak), "", 3, 0, "")));
                LongWebSocket.getInstance().forbiddenSpeak(0, bean.getConfPhoneNum());
            } else if (mContext.getString(R.string.has_no_voice).equals(item)) {
                EventBus.getDefault().post(new MemberStateEvent(new MemberStateBean(bean.getMemberName() + "[" + bean.getConfPhoneNum() + "]" + mContext.getString(R.string.no_voice), "", 3, 0, "")));
                LongWebSocket.getInstance().mutePhones(1, bean.getConfPhoneNum());
            } else if ((mContext.getString(R.string.cancel) + mContext.getString(R.string.has_no_voice)).equals(item)) {
                EventBus.getDefault().post(new MemberStateEvent(new MemberStateBean(bean.getMemberName() + "[" + bean.getConfPhoneNum() + "]" + mContext.getString(R.string.cancel_no_voice), "", 3, 0, "")));
                LongWebSocket.getInstance().mutePhones(0, bean.getConfPhoneNum());
            } else if (mContext.getString(R.string.remove_meeting).equals(item)) {
                // The remove and hang-up entries both send closePhones for the member's number.
                LongWebSocket.getInstance().closePhones(bean.getConfPhoneNum());
            } else if (mContext.getString(R.string.tel_meeting_re_call).equals(item)) {
                LongWebSocket.getInstance().callPhones(bean.getConfPhoneNum());
            } else if (mContext.getString(R.string.hang_up).equals(item)) {
                LongWebSocket.getInstance().closePhones(bean.getConfPhoneNum());
            } else if (getNewCallItemData().equals(item)) {
                doNewCall(adapterItemPosition);
            }
            dismiss();
        });
    }

    /**
     * Does nothing when no listener was given.
     */
    private void doNewCall(int position) {
        if (doNewCallListener != null) {
            doNewCallListener.doNewCall(position);
        }
    }

    /**
     * The branches are exclusive. Role 1 gets only the theme entry whatever its state. Otherwise
     * states 2, 6, and 3 or 7 each get a fixed set. Any other state gets a speak toggle and a
     * voice toggle, shown as the "cancel" form for states 4 and 5. Role 2 also gets a remove entry
     * in state 6 and in the default branch.
     */
    private void initData() {
        if(bean.getMemberRole() == 1) {
            states.add(mContext.getString(R.string.change_meeting_theme));
        }
        else if (bean.getSubscriberState() == 2) {
            states.add(mContext.getString(R.string.hang_up));
        } else if (bean.getSubscriberState() == 6) {
            states.add(mContext.getString(R.string.cancel) + mContext.getString(R.string.ban_speak2));
            states.add(mContext.getString(R.string.cancel) + mContext.getString(R.string.has_no_voice));
            if (bean.getMemberRole() == 2) {
                states.add(mContext.getString(R.string.remove_meeting));
            }
        } else if (bean.getSubscriberState() == 3 || bean.getSubscriberState() == 7) {
            states.add(mContext.getString(R.string.tel_meeting_re_call));
            states.add(getNewCallItemData());
        } else {
            if (bean.getSubscriberState() == 4) {
                states.add(mContext.getString(R.string.cancel) + mContext.getString(R.string.ban_speak2));
            } else {
                states.add(mContext.getString(R.string.ban_speak2));
            }
            if (bean.getSubscriberState() == 5) {
                states.add(mContext.getString(R.string.cancel) + mContext.getString(R.string.has_no_voice));
            } else {
                states.add(mContext.getString(R.string.has_no_voice));
            }
            if (bean.getMemberRole() == 2) {
                states.add(mContext.getString(R.string.remove_meeting));
            }
        }
        adapter = new MemberControlAdapter(states);
        lv.setAdapter(adapter);
        // Role 1 shows the host label instead of a member name, for example host label followed by
        // "[8001]".
        if(bean.getMemberRole() == 1) {
            showNum.setText(MessageFormat.format(mContext.getString(R.string.i_host)+"[{0}]", bean.getConfPhoneNum()));
        } else {
            showNum.setText(MessageFormat.format("{0}[{1}]", bean.getMemberName(), bean.getConfPhoneNum()));
        }

        showNum.setTextSize(13);
        // Cancel only closes the dialog and starts no action.
        cancelBtn.setOnClickListener(v -> NewTmControlMenuDialog.this.dismiss());
    }

    private String getNewCallItemData() {
        // The phone label is picked when the conference number equals simbaID as text, so simbaID
        // 1234 and number "1234" match. Any other number gives the network label, which fills the
        // new-call template.
        String via = bean.getConfPhoneNum().equals(bean.getSimbaID() + "") ?
                mContext.getString(R.string.tel_meeting_phone) : mContext.getString(R.string.tel_meeting_net_work);
        return mContext.getString(R.string.tel_meeting_new_call, via);
    }

    public interface OnSureEditContentListener{
        void onSureEditContent(String content);
    }

    /**
     * Static, so it needs only a Context. The hint shows the current subject. Cancel closes the
     * dialog, and OK closes it only when the trimmed text is non-empty and then passes that text
     * on.
     */
    public static Dialog showEditDialog(final Context context, String hint, final OnSureEditContentListener onSureEditContentListener) {
        final TextDialogBuilder customBuilder = new TextDialogBuilder(context);
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setBackgroundDrawable(null);
        customBuilder.setCustomView(editText, context);
        customBuilder.withCustomTitleColor(R.color.black);
        customBuilder.withTitle(context.getString(R.string.change_meeting_theme));
        customBuilder.withCustomTitleGravity(Gravity.CENTER);
        customBuilder.withButton1Text(R.string.cancel);
        customBuilder.withButton2Text(R.string.ok);
        customBuilder.setButton1Click(v -> customBuilder.dismiss());
        customBuilder.setButton2Click(v -> {
            String content = editText.getText().toString().trim();
            // Whitespace-only input trims to length 0, so a toast appears and the dialog stays
            // open.
            if (content.length() < 1) {
                ToastUtils.display(context, context.getString(R.string.meeting_theme_can_not_empty));
                return;
            }
            customBuilder.dismiss();
            if(onSureEditContentListener != null) {
                onSureEditContentListener.onSureEditContent(content);
            }
        });
        customBuilder.show();
        // Returns the builder itself, which acts as the shown Dialog.
        return customBuilder;
    }

    public interface DoNewCallListener{
        void doNewCall(int position);
    }
}
