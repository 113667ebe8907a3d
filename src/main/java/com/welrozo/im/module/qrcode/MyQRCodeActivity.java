/*
 * Shows the logged-in user's nickname and a QR image that encodes their user number. initData
 * reads the user info and leaves the page empty when there is none. createQRCode turns the ZXing
 * bit matrix into a black-and-white bitmap.
 */
package com.welrozo.im.module.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.simba.base.BaseActivity;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.account.entity.UserInfoEntity;

/**
 * 我的二维码: 内容为当前用户的用户 ID
 */
public class MyQRCodeActivity extends BaseActivity {
    /**
     * SIZE is the side length in pixels of both the requested matrix and the bitmap; the pixel
     * array holds 480 × 480 = 230,400 ints.
     */
    private static final int SIZE = 480;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, MyQRCodeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        HeaderView headerView = findViewById(R.id.mContactsHeaderView);
        headerView.setHeaderTitleText(R.string.my_qr_code)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .initShowView(true, false, false, false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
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
    }

    @Override
    protected void initData() {
        UserInfoEntity entity = UCSChat.getUserInfoEntity();
        // With no user info, neither the name nor the code is set.
        if (entity == null) {
            return;
        }
        // The user number is encoded as its decimal string.
        String content = String.valueOf(entity.getUserNumber());
        ((TextView) findViewById(R.id.tv_nick_name)).setText(entity.getNickName());
        try {
            ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(createQRCode(content));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    static Bitmap createQRCode(String content) throws WriterException {
        // The requested size is SIZE by SIZE, and the loops read exactly that many columns and
        // rows.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // The array is row-major: x = 3, y = 2 lands at 2 × 480 + 3 = 963. A set module
                // becomes black and every other pixel white.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The width is also used as the stride, which matches the row-major filling above.
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void initListener() {
    }
}
