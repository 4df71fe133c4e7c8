// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): a path in the in-memory
// tree. push() makes a new, time-ordered key at each call; setValue keeps the value as JSON under
// the path, logs the path and the value, and tells the completion listener.
package com.google.firebase.database;

import android.util.Log;

import com.google.gson.Gson;

public class DatabaseReference {
    private static long lastPushTime = 0;
    private static int pushCount = 0;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            pushCount = now == lastPushTime ? pushCount + 1 : 0;
            lastPushTime = now;
            return child(String.format("-%013d%04d", now, pushCount));
        }
    }

    public void setValue(Object value, CompletionListener listener) {
        String json = new Gson().toJson(value);
        synchronized (database) {
            database.values.put(path, json);
        }
        Log.i("FirebaseDatabase", "set " + path + " = " + json);
        if (listener != null) listener.onComplete(null, this);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }
}
