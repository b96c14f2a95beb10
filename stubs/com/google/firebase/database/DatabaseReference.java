/*
 * Stand-in for the realtime database, a server that cannot be had here: a tree of values by path
 * in the app's process. Objects are stored as maps of their bean properties.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the node here with the value. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            node.put(path[path.length - 1], toTree(value));
        }
        return Tasks.forResult(null);
    }

    /** Reads the node once and hands it to the listener on the main thread, as a device does. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        synchronized (database) {
            value = database.root;
            for (String name : path) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
            }
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object toTree(Object value) {
        if (value instanceof Number) {
            return value;
        }
        Map<String, Object> fields = new HashMap<>();
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                    && getter.getDeclaringClass() != Object.class) {
                try {
                    Object field = getter.invoke(value);
                    if (field != null) {
                        fields.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(field));
                    }
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException(e);
                }
            }
        }
        return fields;
    }
}
