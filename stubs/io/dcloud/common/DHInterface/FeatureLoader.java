// Stand-in for the DCloud runtime's plugin loading: the host reads res/xml/dcloud_properties
// (<feature name="api name" value="class name"/>), creates the plugin registered for a page's api
// name and passes it the callback id and the arguments.
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FeatureLoader {

    private final Map<String, String> features = new HashMap<>();

    public FeatureLoader(Context context) {
        try (XmlResourceParser parser = context.getResources().getXml(io.dcloud.R.xml.dcloud_properties)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                    features.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("dcloud_properties", e);
        }
    }

    /** Returns false when no plugin is registered under the api name. */
    public boolean exec(IWebview webview, String apiName, String argsJson, String callbackId) {
        String className = features.get(apiName);
        if (className == null) {
            return false;
        }
        try {
            IFeature feature = (IFeature) Class.forName(className).newInstance();
            feature.execute(webview, apiName, new String[]{callbackId, argsJson});
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }
}
