// Stand-in for the native IM SDK (libimsdk) Java API: IndustryResult.
package com.welrozo.imsdk.service.result;

import java.util.ArrayList;

public class IndustryResult extends BaseResult {

    private ArrayList<IndustryInfo> result;

    public ArrayList<IndustryInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<IndustryInfo> result) {
        this.result = result;
    }

}
