// Stand-in for the SNS library's LinkMessage bean (com.example.networm), which is not published:
// the shared link's title, address, image and description.
package com.example.networm.patternContent;

import java.io.Serializable;

public class LinkMessage implements Serializable {
    public String title;
    public String url;
    public String imgsrc;
    public String description;
}
