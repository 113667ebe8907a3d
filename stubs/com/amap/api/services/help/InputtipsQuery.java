// Stand-in for the AMap search SDK (com.amap.api.services): the text typed so far.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        // The city is ignored.
        this.keyword = keyword;
    }
}
