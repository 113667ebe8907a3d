/*
 * Parses the raw XML resource inside the constructor with a pull parser, hands each start tag
 * named "item" to the subclass, and collects the non-null results. The abstract hooks run from the
 * superclass constructor, before subclass field initialisers, so they must not depend on subclass
 * fields.
 */
package com.simba.base.utils.raw;

import com.simba.base.BaseApplication;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a res/raw XML file whose data are its "item" nodes: each item node becomes one entry
 * through getItemByItemNode (a null result is skipped). The file is read when the object is made.
 */
public abstract class OnlyItemNodeXml<T> {

    private static final String XML_NODE_ITEM = "item";

    private final List<T> mData = new ArrayList<>();

    public OnlyItemNodeXml(int rawResId) {
        try {
            XmlPullParser xpp = android.util.Xml.newPullParser();
            // Needs BaseApplication.mContext to be set. Any failure, including a missing context
            // or resource, is caught below.
            xpp.setInput(BaseApplication.mContext.getResources().openRawResource(rawResId), "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && XML_NODE_ITEM.equals(xpp.getName())) {
                    // The subclass reads the node at the parser's current position. If it advances
                    // the parser, the loop continues from wherever it stopped.
                    T item = getItemByItemNode(xpp);
                    if (item != null) {
                        mData.add(item);
                    }
                }
                eventType = xpp.next();
            }
            loadSuccess();
        } catch (Exception e) {
            // Items parsed before the error are dropped, so the data is all or nothing, and
            // loadError runs instead of loadSuccess.
            mData.clear();
            loadError(e);
        }
    }

    public List<T> getData() {
        // Returns the live list, not a copy.
        return mData;
    }

    protected abstract T getItemByItemNode(XmlPullParser xpp);

    protected abstract void loadSuccess();

    protected abstract void loadError(Throwable e);
}
