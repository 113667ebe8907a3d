/*
 * Loads the top menu of the main session screen from the raw session_menu XML and converts the
 * parsed items into HomeMenuItemBean entries. getItemByItemNode filters each item node by its
 * integer type and, for the secret-chat entry, by a version switch. After loading,
 * getHomeMenuItemList builds the regular menu entries and getHomeMenuRight2Item picks the entry
 * marked for the more button. Both resolve icon and label names against the given context.
 */
package com.welrozo.im.utils.raw;

import android.content.Context;

import cn.sdlt.city.R;

import com.simba.base.utils.SDResourcesUtil;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.raw.OnlyItemNodeXml;
import com.welrozo.im.bean.HomeMenuItemBean;
import com.welrozo.im.utils.CustomVersionUtil;
import com.welrozo.im.utils.raw.bean.SessionMenuBean;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 主界面的顶部菜单
 */
public class SessionMenu extends OnlyItemNodeXml<SessionMenuBean>
{
	private static final String XML_NODE_ITEM_ATTR_TYPE = "type";
	private static final String XML_NODE_ITEM_ATTR_SHOW_NAME = "showName"; // 菜单显示名称
	private static final String XML_NODE_ITEM_ATTR_SHOW_ICON = "showIcon"; // 图标

	private static final String IS_RIGHT2_BTN = "isRight2Btn";

	public SessionMenu()
	{
		super(R.raw.session_menu);
	}

	@Override
	protected SessionMenuBean getItemByItemNode(XmlPullParser xpp)
	{
		// The type attribute is parsed as an integer and must be accepted by
		// HomeMenuItemBean.isInclude before any bean is created.
		int type = SDTextUtil.stringToInt(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_TYPE));

		if (!HomeMenuItemBean.isInclude(type))
		{
			return null;
		}

		// 密聊入口
		if (HomeMenuItemBean.SECRET_CHAT == type)
		{
			// A valid secret-chat type is still dropped when this version switch is off.
			if (!CustomVersionUtil.isShowSecretChatEnter())
			{
				return null;
			}
		}

		SessionMenuBean bean = new SessionMenuBean();
		bean.setShowIcon(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_SHOW_ICON));
		bean.setShowName(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_SHOW_NAME));
		bean.setType(type);
		// The flag is true only for the exact value "true"; a missing attribute gives false.
		bean.setRight2Btn("true".equals(xpp.getAttributeValue(null, IS_RIGHT2_BTN)));
		return bean;
	}

	@Override
	protected void loadSuccess()
	{
	}

	public List<HomeMenuItemBean> getHomeMenuItemList(Context context)
	{
		List<SessionMenuBean> listData = getData();
		// Returns null, not an empty list, when nothing was loaded; if every item is a right2 item
		// the result is an empty list.
		if (SDTextUtil.isEmptyList(listData))
		{
			return null;
		}

		List<HomeMenuItemBean> list = new ArrayList<>();
		for (SessionMenuBean bean : listData)
		{
			if (bean.isRight2Btn()) continue;
			int showIconId = SDResourcesUtil.getMipmapResIdByName(context, bean.getShowIcon());
			String showName = SDResourcesUtil.getResourceStringByName(context, bean.getShowName());
			// The last argument is always false here, because right2 items were skipped above.
			HomeMenuItemBean item = new HomeMenuItemBean(showIconId, showName, bean.getType(),bean.isRight2Btn());
			list.add(item);
		}

		return list;
	}

	public HomeMenuItemBean getHomeMenuRight2Item(Context context)
	{
		List<SessionMenuBean> listData = getData();
		if (SDTextUtil.isEmptyList(listData))
		{
			return null;
		}

		// Only the first item flagged isRight2Btn is returned; later ones are ignored, and null
		// comes back if none is flagged.
		for (SessionMenuBean bean : listData)
		{
			if (bean.isRight2Btn())
			{
				int showIconId = SDResourcesUtil.getMipmapResIdByName(context, bean.getShowIcon());
				// Unlike the list method, the label is looked up as a resource id and then read
				// with getString.
				String showName = context.getString(SDResourcesUtil.getResourceStringIdByName(context, bean.getShowName()));
				return new HomeMenuItemBean(showIconId, showName, bean.getType(),bean.isRight2Btn());

			}
		}
		return null;
	}


	@Override
	protected void loadError(Throwable e)
	{
	}

}
