/*
 * Parses the items of the raw main_tab XML resource into MainTabBean tab descriptions for the main
 * screen. The resource id given to the OnlyItemNodeXml constructor names the XML, and
 * getItemByItemNode is the per-item hook it overrides. For each item node, that hook reads the
 * attributes and returns null for types MainTableType does not accept. It also resolves the label
 * through string resources and turns the flag attributes into booleans.
 */
package com.welrozo.im.utils.raw;

import cn.sdlt.city.R;

import com.simba.base.utils.SDResourcesUtil;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.raw.OnlyItemNodeXml;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.utils.raw.bean.MainTabBean;
import com.welrozo.im.utils.raw.bean.type.MainTableType;

import org.xmlpull.v1.XmlPullParser;

/**
 * 主页tab的配置类
 */
public class MainTabList extends OnlyItemNodeXml<MainTabBean>
{
	/**
	 * Flag attributes count as set only when their value is exactly this lowercase string.
	 */
	private static final String XML_NODE_ITEM_ATTR_VALUE_TRUE = "true";
	private static final String XML_NODE_ITEM_ATTR_IS_HIDE_TITLE = "isHideTitleBar";
	private static final String XML_NODE_ITEM_ATTR_IS_CIRCLE_TAB = "isCircleTab";
	private static final String XML_NODE_ITEM_ATTR_TYPE = "type";
	private static final String XML_NODE_ITEM_ATTR_TEXT_COLOR_SEL = "text_color_sel";
	private static final String XML_NODE_ITEM_ATTR_TEXT_COLOR_NORMAL = "text_color_normal";
	private static final String XML_NODE_ITEM_ATTR_ICON_SEL = "icon_sel";
	private static final String XML_NODE_ITEM_ATTR_ICON_NORMAL = "icon_normal";
	private static final String XML_NODE_ITEM_ATTR_TAG = "tag";
	private static final String XML_NODE_ITEM_ATTR_URL_TYPE_KEY = "url_type_key";
	private static final String XML_NODE_ITEM_ATTR_TEXT = "text";
	private static final String XML_NODE_ITEM_ATTR_IS_FIRST = "is_first";
	private static final String XML_NODE_ITEM_ATTR_IS_OPEN_IMMERSION = "isOpenImmersion";

	public MainTabList()
	{
		super(R.raw.main_tab);
	}

	@Override
	protected MainTabBean getItemByItemNode(XmlPullParser xpp)
	{
		// Both text colors are fixed color-resource names for every tab, whatever the item node
		// carries.
		MainTabBean bean = new MainTabBean();
		bean.setTextColorNormal("tab_menu_text_normal");
		bean.setTextColorSel("tab_menu_text_pressed");
		bean.setTag(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_TAG));
		bean.setType(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_TYPE));

		// Only tag and type are read before this check, so an unknown or missing type yields null
		// rather than a partly filled bean.
		if (!MainTableType.isInclude(bean.getType()))
		{
			return null;
		}

		// The text attribute is first tried as a string-resource name: a name with a matching
		// resource becomes that resource's string, while a value with no non-empty match, such as
		// literal label text, is kept as written.
		String text = xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_TEXT);
		String stringResText = SDResourcesUtil.getResourceStringByName(UCSChatApplication.getContext(), text);

		if (!SDTextUtil.isEmpty(stringResText))
		{
			text = stringResText;
		}


		bean.setText(text);
		bean.setIconNormal(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_ICON_NORMAL));
		bean.setIconSel(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_ICON_SEL));
		bean.setUrlType(xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_URL_TYPE_KEY));

		String strIsFirst = xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_IS_FIRST);
		String strIsOpenImmersion = xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_IS_OPEN_IMMERSION);
		String strIsCircleTab = xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_IS_CIRCLE_TAB);
		String strIsHideTitle = xpp.getAttributeValue(null, XML_NODE_ITEM_ATTR_IS_HIDE_TITLE);
		// Comparing from the constant side keeps a missing attribute (null from getAttributeValue)
		// from throwing, and "TRUE" or any other spelling also gives false; is_first drives the
		// bean's select flag.
		bean.setSelect(XML_NODE_ITEM_ATTR_VALUE_TRUE.equals(strIsFirst));
		bean.setOpenImmersion(XML_NODE_ITEM_ATTR_VALUE_TRUE.equals(strIsOpenImmersion));
		bean.setCircleTab(XML_NODE_ITEM_ATTR_VALUE_TRUE.equals(strIsCircleTab));
		bean.setHideTitleBar(XML_NODE_ITEM_ATTR_VALUE_TRUE.equals(strIsHideTitle));

		return bean;
	}

	@Override
	protected void loadSuccess()
	{
	}

	@Override
	protected void loadError(Throwable e)
	{
	}
}
