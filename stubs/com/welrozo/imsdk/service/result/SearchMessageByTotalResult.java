// Stand-in for the native IM SDK (libimsdk) Java API: SearchMessageByTotalResult.
package com.welrozo.imsdk.service.result;

import java.util.ArrayList;

public class SearchMessageByTotalResult extends BaseResult {

    private ArrayList<SessionSearchResult> sessions;

    public void setSessions(ArrayList<SessionSearchResult> sessions) {
        this.sessions = sessions;
    }

}
