/*
 * Emptiness checks for collections, arrays and maps in which null counts as empty, plus a
 * SparseArray clear that ignores null.
 */
package com.simba.base.utils;

import android.util.SparseArray;

import java.util.Collection;
import java.util.Map;

public class SDEmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Clears the array in place and leaves a null argument alone.
     */
    public static void setEmpty(SparseArray<?> array) {
        if (array != null) {
            array.clear();
        }
    }
}
