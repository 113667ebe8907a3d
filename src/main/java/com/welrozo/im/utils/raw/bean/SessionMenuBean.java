/*
 * Plain holder for one session-menu item as SessionMenu parses it: resource names for its label
 * and icon, its integer menu type and the right2 flag.
 */
package com.welrozo.im.utils.raw.bean;

import com.welrozo.im.bean.BaseBean;

public class SessionMenuBean extends BaseBean
{
	private String showName;// 菜单显示名称
	private String showIcon;
	/**
	 * Holds the menu type value already accepted by HomeMenuItemBean.isInclude.
	 */
	private int type;
	private boolean isRight2Btn = false; // 是否更多按钮下面的按钮

	public String getShowName()
	{
		return showName;
	}

	public void setShowName(String showName)
	{
		this.showName = showName;
	}

	public String getShowIcon()
	{
		return showIcon;
	}

	public void setShowIcon(String showIcon)
	{
		this.showIcon = showIcon;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isRight2Btn()
	{
		return isRight2Btn;
	}

	public void setRight2Btn(boolean right2Btn)
	{
		isRight2Btn = right2Btn;
	}
}
