/*
 * Reads the primary locale from the app's resource configuration and formats it either as a
 * standard language tag or as language_COUNTRY for the server. Callers reach it through one shared
 * instance that keeps no state.
 */
package com.simba.base.utils;

import android.content.Context;

import java.util.Locale;

public class SDLanguageUtils {

    private static final SDLanguageUtils INSTANCE = new SDLanguageUtils();

    public static SDLanguageUtils getInstance() {
        return INSTANCE;
    }

    /** The app's current locale as a language tag, e.g. "zh-CN". */
    public String getCurrentLanguage(Context context) {
        return getLocale(context).toLanguageTag();
    }

    /** The app's current locale in the server's form, e.g. "zh_CN", "en_US". */
    public String getCurrentLanguageByService(Context context) {
        Locale locale = getLocale(context);
        // A locale without a country gives only the language, e.g. "en" rather than "en_".
        return SDTextUtil.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "_" + locale.getCountry();
    }

    private Locale getLocale(Context context) {
        // Reads the locale of the resources' current configuration, so it follows the app's
        // configured locale.
        return context.getResources().getConfiguration().locale;
    }
}
