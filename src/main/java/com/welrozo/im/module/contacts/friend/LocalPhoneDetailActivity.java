/*
 * Shows one phone-book contact that arrives as a parcelable intent extra, with the avatar and name
 * in the header and each of the contact's numbers as a row in a vertical list. A row's call button
 * opens a choice dialog: one callback hands the number to the system dialer, the other posts a
 * StartCallVoIpEvent with a digits-only number. A row's message button opens a messaging app
 * addressed to that number. The invite button passes the contact's first number to
 * RecommendDialog. initData and initListener both use mAdapter, so they depend on initView having
 * created it first.
 */
package com.welrozo.im.module.contacts.friend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.BaseActivity;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDKeyboardUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.contacts.adapter.LocalPhoneDeailAdapter;
import com.welrozo.im.module.contacts.data.PhoneContactBean;
import com.welrozo.im.module.contacts.data.PhoneStruct;
import com.welrozo.im.module.myself.widget.RecommendDialog;
import com.welrozo.im.widget.CheckCallTypeDialog;
import com.welrozo.voip.event.StartCallVoIpEvent;

public class LocalPhoneDetailActivity extends BaseActivity {
    //bindView
    @BindView(R.id.iv_user_face)
    ImageView ivUserFace;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rv_phone_list)
    RecyclerView rvPhoneList;
    @BindView(R.id.tv_invite_join)
    TextView tvInviteJoin;


    @BindView(R.id.iv_user_back)
    ImageView ivUserBack;

    private LocalPhoneDeailAdapter mAdapter;

    private PhoneContactBean mPhoneContactBean;
    /**
     * Intent key shared by startThisActivity, which writes the contact, and initData, which reads
     * it back as a Parcelable.
     */
    private static final String PHONE_CONTACTS = "phone_contacts";

    /**
     * 打开当前页面
     *
     * @param phoneContactBean 联系人
     */
    public static void startThisActivity(Context context, PhoneContactBean phoneContactBean) {
        Intent intent = new Intent(context, LocalPhoneDetailActivity.class);
        intent.putExtra(PHONE_CONTACTS, phoneContactBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_phone_detail;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Starts with no data; initData fills it from the contact's list of numbers.
        mAdapter = new LocalPhoneDeailAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPhoneList.setLayoutManager(linearLayoutManager);
        rvPhoneList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPhoneContactBean = getIntent().getParcelableExtra(PHONE_CONTACTS);
        // Without the extra, the header and list stay empty and the invite button does nothing,
        // since onViewClicked checks mPhoneContactBean for null.
        if (mPhoneContactBean != null) {
            setData();
            mAdapter.setNewData(mPhoneContactBean.getPhoneStructs());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_call_phone: {
                        // The row is fetched through getItem, which can yield null, and in that
                        // case the handler returns without showing a dialog.
                        final PhoneStruct phoneStruct = mAdapter.getItem(position);
                        if (phoneStruct == null) {
                            return;
                        }
                        CheckCallTypeDialog callDialog = new CheckCallTypeDialog(LocalPhoneDetailActivity.this);
                        callDialog.setOnPhoneCallListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // places no call itself. The raw stored number is used here, while
                                // the VoIP path below strips it to digits.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStruct.getPhoneNumber()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                        callDialog.setOnVOIPCallListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SDEventManager.post(new StartCallVoIpEvent(getNumbers(phoneStruct.getPhoneNumber()), mPhoneContactBean.getContactName(), mPhoneContactBean.getContactFace(), false));
                            }
                        });
                        callDialog.show();
                    }
                    break;
                    case R.id.iv_send_msg: {
                        // The smsto URI with an empty sms_body opens a messaging app addressed to
                        // this row's number, with no text filled in.
                        Uri uri = Uri.parse("smsto:" + mAdapter.getItem(position).getPhoneNumber());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", "");
                        startActivity(intent);
                    }
                    break;
                }
            }
        });
    }

    /**
     * 过滤拨打号码
     */
    private String getNumbers(String phoneNum) {
        // Removes every run of non-digit characters, so "+1 (555) 010-2030" becomes "15550102030"
        // and the plus sign is dropped too; an empty or missing number gives an empty string.
        if (!SDTextUtil.isEmpty(phoneNum)) {
            return phoneNum.replaceAll("\\D+", "");
        } else {
            return "";
        }
    }


    private void setData() {
        if (mPhoneContactBean == null) {
            return;
        }
        // When the contact has no face, its name is passed to the image loader in place of an
        // image path, with face_male as the placeholder.
        String face = "";
        if (SDTextUtil.isEmpty(mPhoneContactBean.getContactFace())) {
            face = mPhoneContactBean.getContactName();
        } else {
            face = mPhoneContactBean.getContactFace();
        }
        GlideUtils.loadCircleImage(ivUserFace, face, R.drawable.face_male);
        tvUserName.setText(mPhoneContactBean.getContactName());
    }


    @OnClick({R.id.iv_user_back, R.id.tv_invite_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_back:
                finish();
                break;
            case R.id.tv_invite_join:

                // Inviting needs at least one number; only the first entry of the list is sent,
                // whatever the others hold.
                if (mPhoneContactBean == null || SDTextUtil.isEmptyList(mPhoneContactBean.getPhoneStructs())) {
                    return;
                }
                String userPhone = mPhoneContactBean.getPhoneStructs().get(0).getPhoneNumber();
                RecommendDialog.showInstance(this, userPhone);
                break;
        }
    }
}
