// Stand-in for the DCloud runtime: a native plugin that the runtime calls by action name; args[0]
// is the page's callback id, args[1] the page's arguments as JSON.
package io.dcloud.common.DHInterface;

public interface IFeature {
    String execute(IWebview webview, String action, String[] args);
}
