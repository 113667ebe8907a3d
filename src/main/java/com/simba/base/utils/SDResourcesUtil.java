/*
 * Looks up resource ids by name in the app's own package at run time and turns string resources
 * into text. Throughout, id 0 means not found, and an empty name gives 0 without any lookup.
 */
package com.simba.base.utils;

import android.content.Context;

public class SDResourcesUtil {

    /** The id of the image resource of that name (mipmap first, then drawable); 0 when none. */
    public static int getMipmapResIdByName(Context context, String name) {
        if (SDTextUtil.isEmpty(name)) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        // Falls back to drawable so an image kept in either folder is found. Mipmap wins when both
        // have the name.
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }

    /** The id of the string resource of that name; 0 when none. */
    public static int getResourceStringIdByName(Context context, String name) {
        if (SDTextUtil.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** The text of the string resource of that name; null when none. */
    public static String getResourceStringByName(Context context, String name) {
        int id = getResourceStringIdByName(context, name);
        // An empty or unknown name already gave id 0 above, so both give null here.
        return id == 0 ? null : context.getString(id);
    }
}
