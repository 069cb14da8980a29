/*
 * Part of the stand-in for the Baidu search SDK (no such class in the real SDK): the small
 * built-in gazetteer that GeoCoder and PoiSearch look places up in. It holds real places of
 * Suzhou (苏州市, 江苏省) with their street addresses; the coordinates are approximate (within a
 * few hundred metres), in the same system as the default location fix, whose place, the Suzhou
 * city government at 姑苏区三香路998号, is the first row. When the location setting of
 * LocationClient names an address that no row holds, that place is looked up too.
 *
 * Matching a keyword against a place, best first:
 *   0  the keyword is the place's name or its address (with or without province and city);
 *   1  the name or the full address contains the keyword;
 *   2  the keyword contains the name, or the whole numbered address;
 *   3  the keyword contains the place's street (same road);
 *   4  the keyword contains the place's district (POI search only).
 * A geocode takes the best place of levels 0-3; a POI search lists levels 0-4 in that order
 * (table order within a level). A city given with the search must be the place's city.
 */
package com.baidu.mapapi.search.core;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Gazetteer {

    /** Places a reverse geocode lists: at most this many, within this many metres. */
    private static final int NEARBY_COUNT = 10;
    private static final double NEARBY_RADIUS = 5000;

    /** name | city | district | street | street number | latitude | longitude */
    private static final String[] PLACES = {
        "苏州市人民政府|苏州市|姑苏区|三香路|998号|31.298886|120.585316",
        "苏州站|苏州市|姑苏区|苏站路|27号|31.3303|120.6104",
        "苏州北站|苏州市|相城区|南天成路||31.4206|120.6397",
        "拙政园|苏州市|姑苏区|东北街|178号|31.3240|120.6293",
        "苏州博物馆|苏州市|姑苏区|东北街|204号|31.3228|120.6272",
        "狮子林|苏州市|姑苏区|园林路|23号|31.3227|120.6245",
        "平江路历史街区|苏州市|姑苏区|平江路||31.3160|120.6336",
        "观前街|苏州市|姑苏区|观前街||31.3110|120.6226",
        "玄妙观|苏州市|姑苏区|观前街|94号|31.3114|120.6215",
        "北寺塔|苏州市|姑苏区|人民路|1918号|31.3264|120.6164",
        "怡园|苏州市|姑苏区|人民路|1265号|31.3104|120.6184",
        "苏州图书馆|苏州市|姑苏区|人民路|858号|31.3032|120.6180",
        "江苏省苏州中学|苏州市|姑苏区|人民路|699号|31.3005|120.6180",
        "沧浪亭|苏州市|姑苏区|沧浪亭街|3号|31.2990|120.6238",
        "网师园|苏州市|姑苏区|阔家头巷|11号|31.3000|120.6302",
        "双塔|苏州市|姑苏区|定慧寺巷|22号|31.3077|120.6313",
        "苏州大学天赐庄校区|苏州市|姑苏区|十梓街|1号|31.3047|120.6440",
        "苏州大学附属第一医院|苏州市|姑苏区|十梓街|188号|31.3042|120.6366",
        "苏州市立医院本部|苏州市|姑苏区|道前街|26号|31.3062|120.6133",
        "环秀山庄|苏州市|姑苏区|景德路|262号|31.3126|120.6138",
        "盘门|苏州市|姑苏区|东大街|49号|31.2930|120.6137",
        "留园|苏州市|姑苏区|留园路|338号|31.3177|120.5932",
        "山塘街|苏州市|姑苏区|山塘街||31.3197|120.6028",
        "虎丘|苏州市|姑苏区|虎丘山门内|8号|31.3377|120.5797",
        "寒山寺|苏州市|姑苏区|寒山寺弄|24号|31.3113|120.5666",
        "石路步行街|苏州市|姑苏区|石路||31.3140|120.6025",
        "耦园|苏州市|姑苏区|小新桥巷|6号|31.3175|120.6378",
        "艺圃|苏州市|姑苏区|文衙弄|5号|31.3162|120.6108",
    };

    private static final String PROVINCE = "江苏省";

    private Gazetteer() {
    }

    /** One place of the gazetteer. */
    private static final class Place {
        final String name;
        final String city;
        final String district;
        final String street;
        final String number;
        final LatLng location;
        /** district + street + number */
        final String address;
        /** province + city + address */
        final String fullAddress;

        Place(String name, String province, String city, String district, String street,
                String number, LatLng location) {
            this.name = name;
            this.city = city;
            this.district = district;
            this.street = street;
            this.number = number;
            this.location = location;
            this.address = district + street + number;
            this.fullAddress = province + city + address;
        }

        PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            return info;
        }
    }

    /** The table, plus the place of the location setting when no row has its address. */
    private static List<Place> places() {
        List<Place> places = new ArrayList<Place>();
        for (String row : PLACES) {
            String[] f = row.split("\\|", -1);
            places.add(new Place(f[0], PROVINCE, f[1], f[2], f[3], f[4],
                    new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
        }
        BDLocation setting = LocationClient.getSettingLocation();
        Place own = new Place(nonNull(setting.getStreet()) + nonNull(setting.getStreetNumber()),
                nonNull(setting.getProvince()), nonNull(setting.getCity()),
                nonNull(setting.getDistrict()), nonNull(setting.getStreet()),
                nonNull(setting.getStreetNumber()),
                new LatLng(setting.getLatitude(), setting.getLongitude()));
        boolean known = false;
        for (Place place : places) {
            if (place.address.equals(own.address)) {
                known = true;
            }
        }
        if (!known && own.name.length() > 0) {
            places.add(own);
        }
        return places;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** "苏州市" and "苏州" name the same city; a blank city matches every place. */
    private static boolean sameCity(String wanted, String city) {
        if (wanted == null || wanted.trim().length() == 0) {
            return true;
        }
        return trimCity(wanted.trim()).equals(trimCity(city));
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** The match level of the keyword for the place (see the top of this file), or -1. */
    private static int level(Place place, String keyword) {
        if (keyword.equals(place.name) || keyword.equals(place.address)
                || keyword.equals(place.fullAddress)) {
            return 0;
        }
        if (place.name.contains(keyword) || place.fullAddress.contains(keyword)) {
            return 1;
        }
        if (keyword.contains(place.name)
                || (place.number.length() > 0 && keyword.contains(place.address))) {
            return 2;
        }
        if (place.street.length() > 0 && keyword.contains(place.street)) {
            return 3;
        }
        if (place.district.length() > 0 && keyword.contains(place.district)) {
            return 4;
        }
        return -1;
    }

    /** The places matching the keyword up to the given level, best first. */
    private static List<Place> match(String city, String keyword, int maxLevel) {
        List<Place> found = new ArrayList<Place>();
        if (keyword == null) {
            return found;
        }
        String k = keyword.replaceAll("\\s+", "");
        if (k.length() == 0) {
            return found;
        }
        List<List<Place>> byLevel = new ArrayList<List<Place>>();
        for (int i = 0; i <= maxLevel; i++) {
            byLevel.add(new ArrayList<Place>());
        }
        for (Place place : places()) {
            if (!sameCity(city, place.city)) {
                continue;
            }
            int level = level(place, k);
            if (level >= 0 && level <= maxLevel) {
                byLevel.get(level).add(place);
            }
        }
        for (List<Place> level : byLevel) {
            found.addAll(level);
        }
        return found;
    }

    /** The places a POI search for the keyword in the city finds, best first. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> result = new ArrayList<PoiInfo>();
        for (Place place : match(city, keyword, 4)) {
            result.add(place.toPoiInfo());
        }
        return result;
    }

    /** The point of the address in the city, or null when no place matches it. */
    public static LatLng geocode(String city, String address) {
        List<Place> found = match(city, address, 3);
        return found.isEmpty() ? null : found.get(0).location;
    }

    /** The places nearest the point (within 5 km, at most 10), nearest first. */
    public static List<PoiInfo> nearby(final LatLng point) {
        List<Place> near = new ArrayList<Place>();
        for (Place place : places()) {
            if (DistanceUtil.getDistance(point, place.location) <= NEARBY_RADIUS) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location),
                        DistanceUtil.getDistance(point, b.location));
            }
        });
        List<PoiInfo> result = new ArrayList<PoiInfo>();
        for (Place place : near.subList(0, Math.min(NEARBY_COUNT, near.size()))) {
            result.add(place.toPoiInfo());
        }
        return result;
    }
}
