/*
 * Stand-in for the realtime database, a server that cannot be had here: a tree of values by path
 * in the app's process. Objects are stored as maps of their bean properties.
 */
package com.google.firebase.database;

/** Why a read failed. The in-process tree never fails, so none is made here. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(new Exception(message));
    }
}
