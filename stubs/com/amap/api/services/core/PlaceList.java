// Stand-in for the AMap search SDK's place data (com.amap.api.services): the small list of
// places the stand-in searches, by keyword and by distance from a point.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaceList {

    private static final List<PoiItem> PLACES = new ArrayList<>();

    static {
        add(36.6512, 117.1201, "泉城广场", "历下区泺源大街");
        add(36.6611, 117.0210, "济南站", "天桥区车站街");
        add(36.6608, 117.0567, "大明湖", "历下区大明湖路271号");
        add(36.6389, 117.0215, "千佛山", "历下区经十一路18号");
        add(36.6534, 117.1198, "趵突泉", "历下区趵突泉南路1号");
        add(36.6705, 117.1350, "省图书馆", "历城区二环东路2912号");
        add(36.6480, 117.1102, "市政府", "历下区龙奥北路1号");
        add(36.6578, 117.1290, "泉城路商业街", "历下区泉城路");
    }

    private static void add(double lat, double lng, String title, String address) {
        PLACES.add(new PoiItem(new LatLonPoint(lat, lng), title, address));
    }

    /** Places whose title or address holds the keyword (all places for an empty keyword). */
    public static List<PoiItem> byKeyword(String keyword) {
        List<PoiItem> result = new ArrayList<>();
        for (PoiItem item : PLACES) {
            if (keyword == null || keyword.isEmpty()
                    || item.getTitle().contains(keyword) || item.getSnippet().contains(keyword)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The given places within radius metres of the centre, nearest first. */
    public static List<PoiItem> around(List<PoiItem> places, LatLonPoint center, int radius) {
        List<PoiItem> result = new ArrayList<>();
        for (PoiItem item : places) {
            if (distance(center, item.getLatLonPoint()) <= radius) {
                result.add(item);
            }
        }
        Collections.sort(result, (a, b) -> Double.compare(distance(center, a.getLatLonPoint()), distance(center, b.getLatLonPoint())));
        return result;
    }

    static double distance(LatLonPoint a, LatLonPoint b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
