/*
 * Downloads the first given URL off the main thread and parses its whole body as one JSON object.
 */
package com.velrenor.groupsfinderforwhatsapp.finder;

import android.os.AsyncTask;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class AsyncQuery extends AsyncTask<URL, Void, JSONObject> {
    public static boolean runnable;

    @Override
    protected JSONObject doInBackground(URL... urls) {
        // The \A delimiter matches only at input start, so next() returns the entire body as a
        // single token.
        try (Scanner body = new Scanner(urls[0].openStream(), "utf-8").useDelimiter("\\A")) {
            return new JSONObject(body.next());
        } catch (Exception ex) {
            // Any failure, including an empty body where next() throws, gives null instead of a
            // JSON object.
            return null;
        }
    }
}
