// Stand-in for the native IM SDK (libimsdk) Java API: IndustryInfo.
package com.welrozo.imsdk.service.result;

public class IndustryInfo {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
