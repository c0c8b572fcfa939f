// Stand-in for the Baidu SDK: the small places file (places.json) and the device position setting shared by the location, search and trace stand-ins.
package com.baidu;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    public static final String LOCATION_PROPERTY = "ontheway.location";
    private static final double DEFAULT_LAT = 39.915;
    private static final double DEFAULT_LNG = 116.404;
    private static List<Place> places;

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final double lat;
        public final double lng;

        Place(JSONObject o) {
            name = o.optString("name");
            address = o.optString("address");
            province = o.optString("province");
            city = o.optString("city");
            district = o.optString("district");
            street = o.optString("street");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
        }
    }

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("places.json")) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    JSONArray array = new JSONArray(out.toString("UTF-8"));
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new Place(array.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read places.json", e);
            }
            places = list;
        }
        return places;
    }

    /** The device position from the system property "lat,lng" (bd09ll), or the default. */
    public static double[] devicePosition() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return new double[]{DEFAULT_LAT, DEFAULT_LNG};
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** All places, nearest first. */
    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> list = new ArrayList<>(all());
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return list;
    }

    public static Place nearest(double lat, double lng) {
        List<Place> list = byDistance(lat, lng);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Places whose name or address contains the keyword (or whose name the keyword contains), in
     * the given city when one is given.
     */
    public static List<Place> search(String keyword, String city) {
        List<Place> result = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim();
        String c = city == null ? "" : city.trim();
        if (k.isEmpty()) {
            return result;
        }
        for (Place p : all()) {
            boolean inCity = c.isEmpty() || p.city.contains(c) || c.contains(p.city);
            boolean matches = p.name.contains(k) || p.address.contains(k) || k.contains(p.name);
            if (inCity && matches) {
                result.add(p);
            }
        }
        return result;
    }

    /** Runs the callback on the main thread, as the SDK delivers its results. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
