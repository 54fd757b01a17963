/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase from the Firebase Realtime Database
 * SDK -- NOT the real library, and it talks to no server. One process-wide instance keeps all
 * written values in memory, as a tree keyed by path segment (children sorted by key, as the real
 * database orders them), so that tests can read back what the app wrote through
 * DatabaseReference.getValue() (a method of this stand-in only).
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

  private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

  /** Root of the tree: null when empty, else a TreeMap of key to child (TreeMap) or leaf value. */
  private Object root;

  private long lastPushTime = -1;
  private long pushSequence;

  private FirebaseDatabase() {}

  /** The single in-memory database of this process. */
  @NonNull
  public static FirebaseDatabase getInstance() {
    return INSTANCE;
  }

  /** Reference to the root; {@code getReference().setValue(null)} empties the whole database. */
  @NonNull
  public DatabaseReference getReference() {
    return new DatabaseReference(this, new String[0]);
  }

  /** Reference to {@code path} ("a/b/c"; leading, trailing and doubled slashes are ignored). */
  @NonNull
  public DatabaseReference getReference(@NonNull String path) {
    return new DatabaseReference(this, parsePath(path));
  }

  // ---- stand-in internals used by DatabaseReference -------------------------------------------

  static String[] parsePath(String path) {
    if (path == null) throw new NullPointerException("path");
    List<String> segments = new ArrayList<>();
    for (String s : path.split("/")) {
      if (!s.isEmpty()) {
        checkKey(s, path);
        segments.add(s);
      }
    }
    return segments.toArray(new String[0]);
  }

  static void checkKey(String key, String context) {
    if (key.isEmpty()) throw new DatabaseException("Invalid key: empty, in " + context);
    for (int i = 0; i < key.length(); i++) {
      char c = key.charAt(i);
      if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f) {
        throw new DatabaseException("Invalid Firebase Database path or key: " + context);
      }
    }
  }

  private static final String PUSH_CHARS =
      "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

  /** 20 characters: 8 encode the time in ms, 12 a sequence number; unique and time-ordered. */
  synchronized String nextPushKey() {
    long now = System.currentTimeMillis();
    if (now > lastPushTime) {
      lastPushTime = now;
    } // a clock going backwards keeps the last time, so keys stay ordered
    pushSequence++;
    char[] key = new char[20];
    long t = lastPushTime;
    for (int i = 7; i >= 0; i--) {
      key[i] = PUSH_CHARS.charAt((int) (t & 63));
      t >>>= 6;
    }
    long s = pushSequence;
    for (int i = 19; i >= 8; i--) {
      key[i] = PUSH_CHARS.charAt((int) (s & 63));
      s >>>= 6;
    }
    return new String(key);
  }

  synchronized void write(String[] path, @Nullable Object value) {
    root = setAt(root, path, 0, normalize(value, String.join("/", path)));
  }

  @Nullable
  synchronized Object read(String[] path) {
    Object node = root;
    for (String segment : path) {
      if (!(node instanceof TreeMap)) return null;
      node = ((TreeMap<?, ?>) node).get(segment);
    }
    return copyOut(node);
  }

  @SuppressWarnings("unchecked")
  private static Object setAt(Object node, String[] path, int i, Object value) {
    if (i == path.length) return value;
    TreeMap<String, Object> map =
        node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
    Object child = setAt(map.get(path[i]), path, i + 1, value);
    if (child == null) map.remove(path[i]);
    else map.put(path[i], child);
    return map.isEmpty() ? null : map; // empty branches vanish, as in the real database
  }

  /** Maps become branches (keys checked); an empty map counts as null; other values stay leaves. */
  private static Object normalize(Object value, String where) {
    if (!(value instanceof Map)) return value;
    TreeMap<String, Object> out = new TreeMap<>();
    for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
      if (!(e.getKey() instanceof String)) {
        throw new DatabaseException("Map keys must be strings, at " + where);
      }
      String key = (String) e.getKey();
      checkKey(key, where + "/" + key);
      Object child = normalize(e.getValue(), where + "/" + key);
      if (child != null) out.put(key, child);
    }
    return out.isEmpty() ? null : out;
  }

  private static Object copyOut(Object node) {
    if (!(node instanceof TreeMap)) return node;
    Map<String, Object> out = new LinkedHashMap<>();
    for (Map.Entry<?, ?> e : ((TreeMap<?, ?>) node).entrySet()) {
      out.put((String) e.getKey(), copyOut(e.getValue()));
    }
    return out;
  }
}
