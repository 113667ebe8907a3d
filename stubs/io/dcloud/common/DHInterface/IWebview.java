// Stand-in for the DCloud runtime (host program, not published): the page a plugin call comes
// from. evalJS runs script in that page; the host implements it.
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

public interface IWebview {
    Context getContext();

    Activity getActivity();

    void evalJS(String js);
}
