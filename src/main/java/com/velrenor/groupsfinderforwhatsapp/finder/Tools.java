/*
 * Static helpers for building API request URLs: query-value encoding and the base server address.
 */
package com.velrenor.groupsfinderforwhatsapp.finder;

import java.net.URLEncoder;

public class Tools {
    public static String encodeUrl(String query) {
        try {
            return URLEncoder.encode(query, "utf-8");
        } catch (Exception ex) {
            return query.replace(" " ,"%20");
        }
    }

    public static String getRemoteHost() {
        // The remote.host system property, if set, replaces this default base.
        return System.getProperty("remote.host", "http://directory.example/api/");
    }
}
