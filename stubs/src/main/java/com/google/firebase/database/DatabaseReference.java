/*
 * Stand-in for com.google.firebase.database.DatabaseReference from the Firebase Realtime Database
 * SDK -- NOT the real library. A reference is a path into the in-memory tree kept by the stand-in
 * FirebaseDatabase: setValue() stores a value there at once (nothing is sent anywhere), push()
 * makes a child with a new unique, time-ordered key, and getValue() -- which the real class does
 * not have -- reads back what is stored at this path.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Arrays;

public class DatabaseReference {

  private final FirebaseDatabase database;
  private final String[] path;

  DatabaseReference(FirebaseDatabase database, String[] path) {
    this.database = database;
    this.path = path;
  }

  /** Last segment of the path; null for the root. */
  @Nullable
  public String getKey() {
    return path.length == 0 ? null : path[path.length - 1];
  }

  /** Reference to {@code pathString} ("a" or "a/b") below this one. */
  @NonNull
  public DatabaseReference child(@NonNull String pathString) {
    String[] sub = FirebaseDatabase.parsePath(pathString);
    if (sub.length == 0) throw new DatabaseException("Invalid child path: '" + pathString + "'");
    String[] full = Arrays.copyOf(path, path.length + sub.length);
    System.arraycopy(sub, 0, full, path.length, sub.length);
    return new DatabaseReference(database, full);
  }

  /** Child with a new unique key (20 characters, ordered by creation time); writes nothing. */
  @NonNull
  public DatabaseReference push() {
    return child(database.nextPushKey());
  }

  /**
   * Stores {@code value} at this path, replacing whatever was there (and below). A Map is stored
   * as a branch of children; null (or an empty map) removes the value. Any other object is kept
   * as given. The real method returns a Task; this stand-in returns nothing.
   */
  public void setValue(@Nullable Object value) {
    database.write(path, value);
  }

  /**
   * STAND-IN ONLY (not in the real SDK): what is stored at this path -- the leaf value as it was
   * written, a Map (key-ordered, a copy) for a branch, or null when nothing is there.
   */
  @Nullable
  public Object getValue() {
    return database.read(path);
  }

  /** The path, "/" for the root. */
  @NonNull
  @Override
  public String toString() {
    return "/" + String.join("/", path);
  }
}
