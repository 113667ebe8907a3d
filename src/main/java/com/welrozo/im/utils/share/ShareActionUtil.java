/*
 * Builds and opens a share board for a page shown in a BrowserFragment, then carries out the
 * action of whichever button is picked. showShareAction adds buttons according to version
 * switches, a resource boolean and the caller's collection state. It then registers a listener
 * that dispatches on the button key. Clicks on some keys are reported through
 * UCSChat.gatherShareEvent first, while WeChat shares report on their own inside toWX and
 * shareWebToWXgroup. Collection buttons are forwarded to the caller's OnShareActionClick.
 */
package com.welrozo.im.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.ClipboardManager;

import cn.sdlt.city.R;

import com.example.networm.patternContent.LinkMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.thinksns.sociax.t4.android.weibo.ActivityCreateBase;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.browser.bean.request.ShareRequest;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.module.contacts.choose.ChooseToForwardActivity;
import com.welrozo.im.utils.CommonUtil;
import com.welrozo.im.utils.CustomVersionUtil;
import com.welrozo.voip.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareActionUtil
{
	/**
	 * Shorthand that hides the collection buttons and passes no callback.
	 */
	public static void showShareAction(final Activity activity, final BrowserFragment browserFragment, final ShareRequest shareRequest)
	{
		showShareAction(activity, browserFragment, shareRequest, false, false, null);
	}

	/**
	 * The collection version switch and isShowCollect must both be on for collection buttons to
	 * appear; isCollect then chooses between cancel plus edit-tags and a single collect button,
	 * and shareActionClick may be null.
	 */
	public static void showShareAction(final Activity activity, final BrowserFragment browserFragment, final ShareRequest shareRequest, boolean isShowCollect, boolean isCollect, final OnShareActionClick shareActionClick)
	{
		ShareAction shareAction = new ShareAction(activity);

		// Each button passes its key as the first, second and fourth arguments and an icon name as
		// the third; the click switch matches on mShowWord, so a new button needs a matching case
		// there.
		shareAction.addButton("simba_sharebutton_contact", "simba_sharebutton_contact", "share_contact", "simba_sharebutton_contact");
		if (CustomVersionUtil.isOpenSNS())
		{
			shareAction.addButton("simba_sharebutton_circle", "simba_sharebutton_circle", "me_circle", "simba_sharebutton_circle");
		}
		if (CustomVersionUtil.isNeedWeChatRecommend())
		{
			shareAction.addButton("simba_sharebutton_weixifriend", "simba_sharebutton_weixifriend", "share_weixin", "simba_sharebutton_weixifriend");
			shareAction.addButton("simba_sharebutton_weixicicre", "simba_sharebutton_weixicicre", "share_circle", "simba_sharebutton_weixicicre");
		}

		if (CustomVersionUtil.isOpenCollection() && isShowCollect)
		{
			if (isCollect)
			{
				shareAction.addButton("cancel_collect", "cancel_collect", "share_cancelcollection", "cancel_collect");
				shareAction.addButton("edit_tags", "edit_tags", "share_editlabel", "edit_tags");
			} else
			{
				shareAction.addButton("collection", "collection", "share_collection", "collection");
			}
		}

		shareAction.addButton("simba_sharebutton_browser", "simba_sharebutton_browser", "share_browser", "simba_sharebutton_browser");
		// The SMS button depends on the is_show_share_sms boolean resource, read through the
		// application context rather than the activity.
		boolean isShowSmsShare = UCSChatApplication.mContext.getResources().getBoolean(R.bool.is_show_share_sms);
		if (isShowSmsShare)
		{
			shareAction.addButton("simba_sharebutton_sms", "simba_sharebutton_sms", "share_message", "simba_sharebutton_sms");
		}
		shareAction.addButton("simba_sharebutton_copyurl", "simba_sharebutton_copyurl", "share_copylink", "simba_sharebutton_copyurl");
		shareAction.addButton("simba_sharebutton_refresh", "simba_sharebutton_refresh", "share_refresh", "simba_sharebutton_refresh");
		shareAction.addButton("simba_sharebutton_more", "simba_sharebutton_more", "share_more", "simba_sharebutton_more");

		shareAction.withText("分享到").setShareboardclickCallback(new ShareBoardlistener()
		{

			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
			{
				try
				{
					// Every action uses the filtered link, or the original one when filtering
					// threw.
					String linkUrl = filterUrl(shareRequest.getLinkUrl());

					String shareTitle = shareRequest.getTitle();


					// Only the browser, SMS and more branches use intent and builder.
					Intent intent = new Intent();
					StringBuilder builder = new StringBuilder();
					// Reporting runs before the action, so a click is counted even if the action then
					// fails.
					shareEventReport(snsPlatform.mShowWord, linkUrl);
					// A key with no case here does nothing.
					switch (snsPlatform.mShowWord)
					{
						case "simba_sharebutton_weixifriend":
							toWeiXiFriend(activity, shareTitle, shareRequest.getText(), linkUrl);
							break;
						case "simba_sharebutton_weixicicre":
							toWeiXinCircle(activity, shareTitle, shareRequest.getText(), linkUrl);
							break;
						case "simba_sharebutton_contact":
							shareLinkMsg(activity, linkUrl);
							break;
						case "simba_sharebutton_circle":
							LinkMessage linkMessage = new LinkMessage();
							linkMessage.title = shareTitle;
							linkMessage.url = linkUrl;
							linkMessage.imgsrc = shareRequest.getImageUrl();
							linkMessage.description = shareRequest.getText();
							toSimbaCircle(activity, linkMessage);
							break;
						case "simba_sharebutton_copyurl":
							// Uses the android.text ClipboardManager, whose setText stores the
							// link as plain text.
							ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(linkUrl);
							ToastUtils.display(activity, "复制成功");
							break;
						case "simba_sharebutton_browser":
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(linkUrl));
							activity.startActivity(intent);
							break;
						case "simba_sharebutton_sms":
							builder.append(shareTitle).append("\n").append(linkUrl);
							// The SMS body is the title, a newline, then the link, sent with an
							// empty second string.
							CommonUtil.sendSMS(activity, builder.toString(), "");
							break;
						case "simba_sharebutton_refresh":
							// Refresh reloads the fragment passed in, so browserFragment must be
							// non-null when this button can be clicked.
							browserFragment.reload();
							break;
						case "simba_sharebutton_more":
							intent.setAction(Intent.ACTION_SEND);
							intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
							intent.setType("text/plain");
							activity.startActivity(Intent.createChooser(intent, "分享到"));
							break;
						case "collection":
							// The three collection cases act only when a callback was supplied.
							if (shareActionClick != null)
							{
								shareActionClick.collectClick();
							}
							break;
						case "cancel_collect":
							if (shareActionClick != null)
							{
								shareActionClick.unCollectClick();
							}
							break;
						case "edit_tags":
							if (shareActionClick != null)
							{
								shareActionClick.editTagClick();
							}
							break;
					}

				} catch (Exception e)
				{
					// Any exception from an action, such as no activity to handle the browser
					// intent, is printed and the click is otherwise dropped.
					e.printStackTrace();
				}


			}
		});
		// The board title is fixed, and its background color comes from the activity's resources.
		ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
		shareBoardConfig.setTitleText("分享到");
		shareBoardConfig.setShareboardBackgroundColor(activity.getResources().getColor(R.color.activity_background));
		shareAction.open(shareBoardConfig);
	}

	/**
	 * Reports a click for five keys only: collection 2, browser 6, SMS 7, copy link 8 and more 9.
	 * Any other key returns without reporting. For example, a copy-link click sends userConstant 8
	 * with increaseValue 1 and the current uid.
	 */
	private static void shareEventReport(String buttonKey, String linkUrl)
	{
		/* sid 连接点ID，uid 用户ID（通过UCSChat对象来获取），
		   increaseValue 上报的数据值，userConstant 用户常量 */

		String sid = UCSChatApplication.mContext.getString(R.string.custom_client_sid);
		int uid = (int) UCSChat.getUid();
		int increaseValue = 1;
		int userConstant = 0;

		switch (buttonKey)
		{
			case "collection":
				userConstant = 2;
				break;
			case "simba_sharebutton_browser":
				userConstant = 6;
				break;
			case "simba_sharebutton_sms":
				userConstant = 7;
				break;
			case "simba_sharebutton_copyurl":
				userConstant = 8;
				break;
			case "simba_sharebutton_more":
				userConstant = 9;
				break;
			default:
				return;
		}

		UCSChat.gatherShareEvent(null, sid, linkUrl, userConstant, increaseValue, uid, null);

	}

	/**
	 * Falls back to the unmodified URL when CRequest.URLRequest throws any exception.
	 */
	private static String filterUrl(String linkUrl)
	{
		String shareLink;
		try
		{
			shareLink = CRequest.URLRequest(linkUrl);
		} catch (Exception e)
		{
			shareLink = linkUrl;
		}
		return shareLink;
	}

	private static String buildTransaction(final String type)
	{
		// For example, "webpage" gives "webpage" followed by the current millisecond count, and a
		// null type gives only the count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Checks that WeChat is installed and supports the API, showing a toast and returning false at
	 * the first failed check.
	 */
	private static boolean isWeiXinInstall(Activity activity)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(UCSChatApplication.mContext, CustomVersionUtil.getWxKey());
		if (!api.isWXAppInstalled())
		{
			ToastUtils.display(UCSChatApplication.mContext, "您还未安装微信app");
			return false;
		}
		if (!api.isWXAppSupportAPI())
		{
			ToastUtils.display(UCSChatApplication.mContext, "对不起，当前版本微信不支持");
			return false;
		}
		return true;
	}

	private static void shareLinkMsg(Activity activity, String linkUrl)
	{
		ChooseToForwardActivity.startThisActivity(activity, linkUrl, -1);
	}

	private static void toWeiXinCircle(Activity context, String title, String description, String linkUrl)
	{
		// Both checks must pass; on failure a toast is shown and nothing is reported or sent.
		IWXAPI api = WXAPIFactory.createWXAPI(context, CustomVersionUtil.getWxKey());

		if (!api.isWXAppInstalled())
		{
			ToastUtils.display(context, "您还未安装微信app");
			return;
		}
		if (!api.isWXAppSupportAPI())
		{
			ToastUtils.display(context, "对不起，当前版本微信不支持");
			return;
		}
		//1微信朋友圈
		int shareType = 1;
		shareWebToWXgroup(context, linkUrl, title, description, shareType);
	}

	private static void toWeiXiFriend(Activity context, String title, String description, String linkUrl)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(context, CustomVersionUtil.getWxKey());
		if (!api.isWXAppInstalled())
		{
			ToastUtils.display(context, "您还未安装微信app");
			return;
		}
		if (!api.isWXAppSupportAPI())
		{
			ToastUtils.display(context, "对不起，当前版本微信不支持");
			return;
		}
		// Scene 0 sends to a WeChat chat, whereas toWeiXinCircle uses 1 for Moments.
		toWX(context, 0, title, description, linkUrl);
	}

	private static void toSimbaCircle(Activity context, LinkMessage linkMessage)
	{
		Intent intent = new Intent(context, ActivityCreateBase.class);
		// The LinkMessage travels as an intent extra under "linkMessage", and the intent type is
		// set to the literal "share_link".
		intent.putExtra("linkMessage", linkMessage);
		intent.setType("share_link");
		context.startActivity(intent);
	}

	/**
	 * 分享到微信的实现
	 */
	public static void toWX(Context context, int scene, String title, String description, String linkedUrl)
	{

		// The share is reported with userConstant 4 and uid 0 before the request is built, so a
		// send that later fails is still counted.
		String sid = UCSChatApplication.mContext.getString(R.string.custom_client_sid);
		int increaseValue = 1;
		int userConstant = 4;
		UCSChat.gatherShareEvent(null, sid, linkedUrl, userConstant, increaseValue, 0, null);


		IWXAPI api = WXAPIFactory.createWXAPI(context, CustomVersionUtil.getWxKey());
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = linkedUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The thumbnail is the app launcher icon, converted to bytes by CommonUtil.bmpToByteArray.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		msg.thumbData = CommonUtil.bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string tags this request with the current time.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		// toWX runs no install check of its own; within this class, toWeiXiFriend performs it
		// before calling.
		api.sendReq(req);
	}

	// 微信朋友圈shareType = 1
	private static void shareWebToWXgroup(Context context, String webpageUrl, String title, String description, int shareType)
	{
		// Follows the same flow as toWX but reports userConstant 5 and takes the scene from
		// shareType.
		String sid = UCSChatApplication.mContext.getString(R.string.custom_client_sid);
		int increaseValue = 1;
		int userConstant = 5;
		UCSChat.gatherShareEvent(null, sid, webpageUrl, userConstant, increaseValue, 0, null);


		IWXAPI api = WXAPIFactory.createWXAPI(context, CustomVersionUtil.getWxKey());
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		msg.thumbData = CommonUtil.bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = shareType;
		api.sendReq(req);
	}

	/**
	 * Callbacks for the three collection buttons, invoked from the share board listener.
	 */
	public interface OnShareActionClick
	{
		void collectClick();

		void unCollectClick();

		void editTagClick();
	}

}
