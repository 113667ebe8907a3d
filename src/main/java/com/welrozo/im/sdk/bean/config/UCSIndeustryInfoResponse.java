/*
 * Result bean whose payload is a list of UCSIndustryInfo entries.
 */
package com.welrozo.im.sdk.bean.config;

import com.welrozo.im.sdk.bean.UCSResultBean;
import java.util.ArrayList;

public class UCSIndeustryInfoResponse extends UCSResultBean<ArrayList<UCSIndustryInfo>> {

}
