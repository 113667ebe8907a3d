/*
 * Builds the list of function groups for the myself screen from one of two sources: a bundled raw
 * XML file read with an XmlPullParser, or a multilingual group-app list fetched from the account
 * service. The XML path runs from parseItemsDefaultXml to parseItems to getFunctionGroup, which
 * carries the group being filled from one start tag to the next until that group's end tag closes
 * it. The server path maps response groups and apps into the same FunctionGroup and FunctionItem
 * beans and hands them to the view. In both paths the first-group flag comes from the
 * is_show_in_top_horizontal boolean resource, not from the data.
 */
package com.welrozo.im.module.myself;

import android.util.Xml;

import androidx.lifecycle.LifecycleOwner;

import cn.isimba.util.RegexUtils;
import cn.sdlt.city.R;

import com.simba.base.BaseApplication;
import com.simba.base.BasePresenter;
import com.simba.base.utils.SDLanguageUtils;
import com.simba.base.utils.SDResourcesUtil;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.page.GetGroupAppListResponse;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.myself.bean.FunctionGroup;
import com.welrozo.im.module.myself.bean.FunctionItem;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.account.response.page.UCSGroupAppResponse;
import com.welrozo.im.sdk.communication.course.bean.account.response.page.UCSMyAppResponse;
import com.welrozo.im.sdk.communication.course.bean.account.response.page.UCSMyGroupAppResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.xmlpull.v1.XmlPullParser;

public class MyselfPresenter extends BasePresenter<MyselfContract.MyselfView> implements MyselfContract.MyselfPresenter {

    MyselfPresenter(LifecycleOwner lifecycleOwner, MyselfContract.MyselfView view) {
        super(lifecycleOwner, view);
    }

    /**
     * 解析默认items配置文件
     */
    @Override
    public List<FunctionGroup> parseItemsDefaultXml() {

        /**
         * 默认配置
         */
        InputStream stream = UCSChatApplication.mContext.getResources().openRawResource(R.raw.myself_function_items_enterprise);

        // parseItems takes ownership of the stream and closes it, so it must not be read again
        // after this call.
        return parseItems(stream);
    }

    /**
     * pull解析分组和item字段
     *
     * @param inputStream inputStream
     */
    private List<FunctionGroup> parseItems(InputStream inputStream) {
        // A null stream yields null, while a stream that fails partway through still yields a
        // list.
        if (inputStream == null) {
            return null;
        }
        List<FunctionGroup> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            // Holds the group between its start tag and its end tag; item tags seen while this is
            // null are read but dropped.
            FunctionGroup functionGroup = null;
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Every start tag goes through getFunctionGroup, which returns a fresh
                        // group for a group tag or the same group with one item appended for an
                        // item tag.
                        functionGroup = getFunctionGroup(parser, functionGroup, "group", "item");
                        break;

                    case XmlPullParser.END_TAG:
                        // 找到当前完整分组 添加到结果列表
                        if (functionGroup != null && parser.getName().equalsIgnoreCase("group")) {
                            list.add(functionGroup);
                            // Reset so that items appearing after this end tag but before the next
                            // group tag are not attached to a finished group.
                            functionGroup = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric template-type reaching Integer.valueOf, ends
            // parsing here; groups already closed stay in the list and the group being filled is
            // lost.
            e.printStackTrace();
        } finally {
            try {
                // Closed on both success and failure, so this method releases the raw resource
                // itself.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 获取分组对象
     * 添加分组内item 到分组中
     *
     * @param parser     parser
     * @param group      分组
     * @param groupField 分组字段 group
     * @param itemField  分组item字段 item
     * @return 返回分组对象
     */
    @Nullable
    private FunctionGroup getFunctionGroup(XmlPullParser parser, FunctionGroup group, String groupField, String itemField) {
        // <group>
        String tagName = parser.getName();
        // Tag names match case-insensitively; a second group start tag before the previous end tag
        // replaces the unfinished group, which is then never added.
        if (tagName.equalsIgnoreCase(groupField)) {
            group = new FunctionGroup();
            // 分组模板类型
            String templateType = parser.getAttributeValue(null, "template-type");
            // 是否是首屏分组
            String firstGroup = parser.getAttributeValue(null, "first-group");
            if (firstGroup != null) {
                group.setFirstGroup("true".equals(firstGroup));
            }


            boolean showInTop = UCSChatApplication.getContext().getResources().getBoolean(R.bool.is_show_in_top_horizontal);
            // 以资源配置为准，覆盖xml中的首屏分组属性
            group.setFirstGroup(showInTop);
            if (templateType != null) {
                // Integer.valueOf throws on a non-numeric attribute, which aborts the whole parse
                // in parseItems.
                group.setTemplateType(Integer.valueOf(templateType));
            }

            group.setFunctionItemList(new ArrayList<>());
        }

        // <item>
        // 所有的n个item都在同一个group（分组）中
        if (tagName.equalsIgnoreCase(itemField)) {
            // appName 国际化处理
            String appName = parser.getAttributeValue(null, "appName");
            // appName holds a string resource name, resolved here to the text for the current
            // locale.
            String name = SDResourcesUtil.getResourceStringByName(UCSChatApplication.mContext, appName);
            // 读取资源文件中的图片,不带.png
            String drawableResource = parser.getAttributeValue(null, "appLogoUrl");
            String appAccessUrl = parser.getAttributeValue(null, "appAccessUrl");

            // 解析排序字段
            String order = parser.getAttributeValue(null, "appSort");
            int appSort = RegexUtils.getInt(order);

            FunctionItem item = new FunctionItem();

            item.appName = name;
            // The raw attribute is kept; the adapters treat a value not starting with http as a
            // mipmap name.
            item.appLogoUrl = drawableResource;
            item.appAccessUrl = appAccessUrl;
            item.appSort = appSort;
            // An item outside any open group is built but not kept.
            if (group != null) {
                group.getFunctionItemList().add(item);
            }
        }
        return group;
    }

    /**
     * 请求底部item网络请求
     */
    @Override
    public void getItemsFromServer() {
        // The client id from this string resource, together with the service-side language code,
        // selects which group-app list the server returns.
        String customId = BaseApplication.mContext.getString(R.string.custom_client_sid);

        // 获取多语言标识
        String language = SDLanguageUtils.getInstance().getCurrentLanguageByService(UCSChatApplication.getContext());

        UCSAccount.getMultilingualGroupAppList(mLifecycleOwner, customId,  language,
                new IResultReceiver<GetGroupAppListResponse>() {
                    @Override
                    public void complete(GetGroupAppListResponse getGroupAppListResponse) {
                        // The refresh indicator is stopped before any result check, so it ends
                        // even when the response is not OK or carries no groups.
                        mView.completeRefresh();
                        if (getGroupAppListResponse.getCode() == ModuleResultCode.OK) {
                            UCSGroupAppResponse result = getGroupAppListResponse.getResult();
                            // With no groups in the result, the view's current list is left
                            // untouched.
                            if (result == null || result.getMyGroupApps() == null) {
                                return;
                            }
                            // getGroupItem can still return null when the group list is present
                            // but empty, and that null is passed to the view.
                            List<FunctionGroup> groupItem = getGroupItem(result);
                            mView.setResultList(groupItem);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        // A failure only stops the refresh and prints the trace; the view receives
                        // no list.
                        mView.completeRefresh();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Maps each response group to a FunctionGroup, in server order, and returns null when the
     * group list is empty.
     */
    private List<FunctionGroup> getGroupItem(UCSGroupAppResponse response) {
        List<UCSMyGroupAppResponse> myGroupApps = response.getMyGroupApps();
        if (SDTextUtil.isEmptyList(myGroupApps)) {
            return null;
        }
        List<FunctionGroup> functionGroupList = new ArrayList<>();
        for (int i = 0; i < myGroupApps.size(); i++) {
            UCSMyGroupAppResponse groupAppResponse = myGroupApps.get(i);
            FunctionGroup group = new FunctionGroup();
            // 创建时间
            group.setCreateTime(groupAppResponse.getCreateTime());
            // 是否是首屏分组
            boolean showInTop = UCSChatApplication.getContext().getResources().getBoolean(R.bool.is_show_in_top_horizontal);
            // With the flag on, only index 0 is the first group, so three groups get true, false,
            // false; with the flag off, all get false.
            if (showInTop) {
                if (i == 0) {
                    group.setFirstGroup(true);
                } else {
                    group.setFirstGroup(false);
                }
            } else {
                group.setFirstGroup(false);
            }
            // Every server group gets the same template type from the show_in_top_type integer
            // resource, whereas the XML path reads a template type per group.
            int type = UCSChatApplication.getContext().getResources().getInteger(R.integer.show_in_top_type);
            group.setTemplateType(type);
            // 赛别id
            group.setSectionalizationId(groupAppResponse.getSectionalizationId());
            group.setSectionalizationSort(groupAppResponse.getSectionalizationSort());
            group.setFunctionItemList(getFunctionItems(groupAppResponse));
            functionGroupList.add(group);
        }
        return functionGroupList;
    }

    /**
     * Copies each app's fields into a FunctionItem in server order; appId and createTime are set
     * only on this path, never by the XML parser.
     */
    private List<FunctionItem> getFunctionItems(UCSMyGroupAppResponse response) {
        ArrayList<UCSMyAppResponse> myApps = response.getMyApps();
        if (SDTextUtil.isEmptyList(myApps)) {
            return null;
        }
        List<FunctionItem> list = new ArrayList<>();

        for (UCSMyAppResponse res : myApps) {
            FunctionItem item = new FunctionItem();
            item.appName = res.getAppName();
            item.appAccessUrl = res.getAppAccessUrl();
            item.appLogoUrl = res.getAppLogoUrl();
            item.appId = res.getAppId();
            item.appSort = res.getAppSort();
            item.createTime = res.getCreateTime();
            list.add(item);
        }
        return list;
    }
}
