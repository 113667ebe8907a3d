/*
 * Lets the web page pick images from the device and receive their file paths. getRequestObject
 * reads the maximum count, and doHandler checks storage, asks for storage permissions and opens
 * the Matisse picker through the base class. onActivityForResult returns the selected paths as a
 * list. Every failure, whether no storage, a denial or a cancel, is reported to the page as -202.
 */
package com.welrozo.im.module.browser.handler;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import cn.sdlt.city.R;

import com.simba.base.utils.SDCardUtils;
import com.simba.base.utils.SDToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.utils.PermissionUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：对应图片选择器<br/>
 * 参数：<br/>
 * {<br/>
 * "maxSelectCount":"最大选择张数"<br/>
 * }<br/>
 * callback json:<br/>
 * result:<br/>
 * {<br/>
 * ["","","","","","",...]<br/>
 * }
 */
public class ChooseImageHandler extends BaseBridgeHandler<Integer, List<String>> {

    private static final String TAG = "chooseImage";

    private static final int NEW_OPEN_SELECT_PICTURE = 104;


    public ChooseImageHandler(BrowserFragment browserFragment, boolean isJSSignature) {
        super(browserFragment, TAG, isJSSignature);
    }

    @Override
    protected Integer getRequestObject(String data) {
        Integer maxCount = null;
        try {
            JSONObject wrapperObject = new JSONObject(data);
            // optInt gives 0 when the key is absent or not numeric, so maxCount stays null only
            // when data is not JSON at all.
            maxCount = wrapperObject.optInt("maxSelectCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maxCount;
    }

    @Override
    protected void doHandler(Integer maxSelectCount) {
        // Checked before the permission request, so a device without storage fails at once without
        // prompting the user.
        if (!SDCardUtils.isSDCardEnable()) {
            SDToastUtils.showShortToast(R.string.no_sd_card_sendimage_cannot_use);
            doFailCallBackFunction(-202);
            return;
        }

        // The fragment's context is cast to Activity for RxPermissions; the answer arrives later
        // in the subscriber.
        RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
        // Errors in the permission stream are only printed, so in that case the page gets no
        // reply.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) { // Always true pre-M

                Activity activity = (Activity) getContext();
                String fileProvider = activity + ".fileProvider";

                // The picker shows images only, with capture turned off, and the limit falls back
                // to 9 when no positive count came in: {"maxSelectCount":3} allows 3, while {}
                // reads as 0 and allows 9. The intent goes through the base helper, so the result
                // returns to onActivityForResult below.
                startActivityForResult(
                        Matisse.from(activity)
                                .choose(MimeType.ofImage(), false)
                                .countable(false)
                                .capture(false)
                                .captureStrategy(new CaptureStrategy(true, fileProvider,"images"))
                                .maxSelectable(maxSelectCount != null && maxSelectCount > 0 ? maxSelectCount : 9)
                                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .setOnSelectedListener(new OnSelectedListener() {
                                    // The selection and check listeners do nothing; results are
                                    // read only from the returned intent.
                                    @Override
                                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                    }
                                })
                                .originalEnable(true)
                                .maxOriginalSize(5)
                                .autoHideToolbarOnSingleTap(true)
                                .setOnCheckedListener(new OnCheckedListener() {
                                    @Override
                                    public void onCheck(boolean isChecked) {
                                    }
                                })
                                .getIntent());
            } else {
                // The page gets its failure before the permission dialog is shown.
                doFailCallBackFunction(-202);
                PermissionUtil.showCommonPermissionDialog(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public void onActivityForResult(int resultCode, Intent data) {
        super.onActivityForResult(resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && data != null) {
            // obtainPathResult reads the chosen files' paths from the picker's returned intent.
            List<String> resultList = Matisse.obtainPathResult(data);
            doSuccessCallBackFunction(resultList);
        } else {
            doFailCallBackFunction(-202);
        }
    }
}
