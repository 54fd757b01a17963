/*
 * Stand-in for com.google.firebase.database.DatabaseException from the Firebase Realtime Database
 * SDK -- NOT the real library. Thrown by this stand-in for an invalid path or key (one holding
 * '.', '#', '$', '[', ']' or a control character, which the real database does not accept either).
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
  public DatabaseException(String message) {
    super(message);
  }
}
