/*
 * Stand-in for the realtime database, a server that cannot be had here: a tree of values by path
 * in the app's process. Objects are stored as maps of their bean properties.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(Throwable cause) {
        super(cause);
    }
}
