// Stand-in for ThinkSNS's "create a post" screen (vendor SNS, not published): shows the shared
// link (extra "linkMessage") that the new post will carry.
package com.thinksns.sociax.t4.android.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.networm.patternContent.LinkMessage;

public class ActivityCreateBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        LinkMessage link = (LinkMessage) getIntent().getSerializableExtra("linkMessage");
        if (link != null) {
            view.setText(link.title + "\n" + link.url + "\n" + (link.description == null ? "" : link.description));
        }
        setContentView(view);
    }
}
