/*
 * Packages three kinds of content that did not come from a chat message (an image given by URI, a
 * file described by a DownFileIntent, and a link preview) into the collect format and submits it.
 * Each public method fills a typed content bean and wraps it in a UCSCollectDataBean whose session
 * fields repeat the sender's id, name and avatar. It then serializes the wrapper with Gson and
 * passes the JSON to UCSCollect.collectMessage. The outcome goes back through
 * IAfterCollectListener: a non-null response forwards its code and result, while a null response
 * or an exception both report ModuleResultCode.FAIL with an empty result. No state is shared
 * between calls.
 */
package com.welrozo.im.module.collection.util;

import androidx.lifecycle.LifecycleOwner;

import com.example.networm.patternContent.LinkMessage;
import com.google.gson.Gson;
import com.welrozo.collection.UCSCollect;
import com.welrozo.collection.result.CollectMessageResponse;
import com.welrozo.im.module.file.bean.DownFileIntent;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectFileContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectImageContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectLinkContent;
import com.welrozo.im.sdk.communication.course.bean.collect.FileBean;
import com.welrozo.im.sdk.communication.course.bean.collect.LinkBean;
import com.welrozo.im.sdk.communication.course.bean.collect.RichImageBean;
import com.welrozo.im.sdk.communication.course.bean.collect.UCSCollectDataBean;

import java.util.ArrayList;

public class CollectNotChatMsgUtil {

    //收藏从uri得到的图片
    public static void collectImageFromUri(LifecycleOwner lifecycleOwner, String uri, int fromId, String fromName, String fromAvatar, IAfterCollectListener iAfterCollectListener) {
        CollectImageContent collectImageContent = new CollectImageContent();
        // 7 is rendered as the picture label by CollectToStrUtil.onParseOtherMsgText. The content
        // type below repeats the same value.
        collectImageContent.setMessageType(7);
        // Only the URI is set on the image bean; no size or dimensions are filled in here.
        RichImageBean richImageBean = new RichImageBean();
        richImageBean.setImageUri(uri);
        collectImageContent.setImage(richImageBean);
        collectImageContent.setFromId(fromId);
        collectImageContent.setFromName(fromName);
        collectImageContent.setFromAvatar(fromAvatar);
        // The same fromId, fromName and fromAvatar fill both the sender fields and the session
        // fields, so session and sender describe the same party.
        final UCSCollectDataBean<CollectImageContent> ucsCollectDataBean = new UCSCollectDataBean<>();
        ucsCollectDataBean.setContentType(7);
        ucsCollectDataBean.setContent(collectImageContent);
        ucsCollectDataBean.setSessionAvatar(fromAvatar);
        ucsCollectDataBean.setSessionId(fromId);
        ucsCollectDataBean.setSessionName(fromName);
        // The JSON carries the whole wrapper, content included; the empty list and the value 1 are
        // passed the same way by all three methods.
        UCSCollect.collectMessage(lifecycleOwner, new Gson().toJson(ucsCollectDataBean), new ArrayList<String>(), 1, fromName, new IResultReceiver<CollectMessageResponse>() {
            @Override
            public void complete(CollectMessageResponse data) {
                // The listener is called without a null check, so callers must pass a non-null
                // IAfterCollectListener or this callback throws.
                if (data != null) {
                    iAfterCollectListener.doAfterCollect(data.getCode(), data.getResult());
                } else {
                    iAfterCollectListener.doAfterCollect(ModuleResultCode.FAIL, "");
                }

            }

            @Override
            public void onException(Throwable error) {
                // The Throwable is not passed on, so the caller cannot tell an exception from a
                // null response; both arrive as ModuleResultCode.FAIL with an empty result.
                iAfterCollectListener.doAfterCollect(ModuleResultCode.FAIL, "");
            }
        });
    }

    //收藏文件
    public static void collectFile(LifecycleOwner lifecycleOwner, DownFileIntent fileIntent, IAfterCollectListener iAfterCollectListener) {
        CollectFileContent collectFileContent = new CollectFileContent();
        // 5 matches the collect_file label in CollectToStrUtil.onParseOtherMsgText, as does
        // content type 5 below.
        collectFileContent.setMessageType(5);
        FileBean fileBean = new FileBean();
        // The message id is reused as the file id, so a collected file is identified by the
        // message that carried it.
        fileBean.setFileId(fileIntent.getMsgId());
        fileBean.setFileName(fileIntent.getFileName());
        fileBean.setFileSize(fileIntent.getFileSize());
        fileBean.setFileUri(fileIntent.getFileURL());
        collectFileContent.setFile(fileBean);
        collectFileContent.setFromId(fileIntent.getSenderId());
        collectFileContent.setFromName(fileIntent.getSenderName());
        collectFileContent.setFromAvatar(fileIntent.getSenderAvatar());
        // Only this method records a message time (the sender's send time); the image and link
        // methods leave it unset.
        collectFileContent.setMessageTime(fileIntent.getSendTime());
        UCSCollectDataBean<CollectFileContent> ucsCollectDataBean = new UCSCollectDataBean<>();
        // Session fields come from the sender, as in the other two methods.
        ucsCollectDataBean.setSessionName(fileIntent.getSenderName());
        ucsCollectDataBean.setSessionId(fileIntent.getSenderId());
        ucsCollectDataBean.setSessionAvatar(fileIntent.getSenderAvatar());
        ucsCollectDataBean.setContentType(5);
        ucsCollectDataBean.setContent(collectFileContent);
        // Same submission and result mapping as collectImageFromUri, with the sender name in the
        // place where that method passes fromName.
        UCSCollect.collectMessage(lifecycleOwner, new Gson().toJson(ucsCollectDataBean), new ArrayList<String>(), 1, fileIntent.getSenderName(), new IResultReceiver<CollectMessageResponse>() {
            @Override
            public void complete(CollectMessageResponse data) {
                if (data != null) {
                    iAfterCollectListener.doAfterCollect(data.getCode(), data.getResult());
                } else {
                    iAfterCollectListener.doAfterCollect(ModuleResultCode.FAIL, "");
                }
            }

            @Override
            public void onException(Throwable error) {
                iAfterCollectListener.doAfterCollect(ModuleResultCode.FAIL, "");
            }
        });
    }

    //收藏链接
    public static void collectLink(LifecycleOwner lifecycleOwner, LinkMessage linkMessage, int fromId, String fromName, String fromAvatar, IAfterCollectListener iAfterCollectListener) {
        CollectLinkContent collectLinkContent = new CollectLinkContent();
        // 6 matches the collect_link label; content type 6 below must stay equal.
        collectLinkContent.setMessageType(6);
        LinkBean linkBean = new LinkBean();
        // Fields are renamed on the way: imgsrc becomes the image URL and description becomes the
        // link text.
        linkBean.setImageUrl(linkMessage.imgsrc);
        linkBean.setLinkUrl(linkMessage.url);
        linkBean.setText(linkMessage.description);
        linkBean.setTitle(linkMessage.title);
        collectLinkContent.setLink(linkBean);
        collectLinkContent.setFromId(fromId);
        collectLinkContent.setFromName(fromName);
        collectLinkContent.setFromAvatar(fromAvatar);
        UCSCollectDataBean<CollectLinkContent> ucsCollectDataBean = new UCSCollectDataBean<>();
        ucsCollectDataBean.setSessionName(fromName);
        ucsCollectDataBean.setSessionId(fromId);
        ucsCollectDataBean.setSessionAvatar(fromAvatar);
        ucsCollectDataBean.setContentType(6);
        ucsCollectDataBean.setContent(collectLinkContent);
        // Same submission and result mapping as the other two methods.
        UCSCollect.collectMessage(lifecycleOwner, new Gson().toJson(ucsCollectDataBean), new ArrayList<String>(), 1, fromName, new IResultReceiver<CollectMessageResponse>() {
            @Override
            public void complete(CollectMessageResponse data) {
                if (data != null) {
                    iAfterCollectListener.doAfterCollect(data.getCode(), data.getResult());
                } else {
                    iAfterCollectListener.doAfterCollect(ModuleResultCode.FAIL, "");
                }
            }

            @Override
            public void onException(Throwable error) {
                iAfterCollectListener.doAfterCollect(ModuleResultCode.FAIL, "");
            }
        });
    }


    /**
     * Receives the outcome of a collect request: code is either the response's code or
     * ModuleResultCode.FAIL, and result is an empty string on both failure paths.
     */
    public interface IAfterCollectListener {
        void doAfterCollect(int code, String result);
    }
}
