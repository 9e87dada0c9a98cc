package com.velrenor.groupsfinderforwhatsapp.finder;

import java.net.URLEncoder;

public class Tools {
    public static String encodeUrl(String query) {
        String result = "";
        try {
            result =  URLEncoder.encode(query, "utf-8");
        } catch (Exception ex) {
            result = query.replace(" " ,"%20");
        }
        return result;
    }

    public static String getRemoteHost() {
        return System.getProperty("remote.host", "http://directory.example/api/");
    }
}
