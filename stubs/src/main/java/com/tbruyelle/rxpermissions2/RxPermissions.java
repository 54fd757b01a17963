/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions for RxJava 2) -- NOT the
 * real library. request(...) gives a cold Observable<Boolean>: when subscribed (on the main
 * thread) it checks each permission with ContextCompat.checkSelfPermission and emits true at once
 * if all are granted; otherwise it asks for them through an ActivityResult launcher
 * (RequestMultiplePermissions) registered in a headless fragment added to the activity, and emits
 * whether every one was granted when the answer comes back. Each emission is followed by
 * onComplete. Requests made while one is waiting are queued and asked one after the other.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import java.util.ArrayDeque;
import java.util.Map;

public class RxPermissions {

  static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions2.RxPermissions";

  private final FragmentActivity activity;

  public RxPermissions(@NonNull FragmentActivity activity) {
    this.activity = activity;
  }

  /** Emits true if all {@code permissions} are (or get) granted, else false; then completes. */
  @NonNull
  public Observable<Boolean> request(final String... permissions) {
    return Observable.create(emitter -> {
      boolean allGranted = true;
      for (String p : permissions) {
        if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
          allGranted = false;
          break;
        }
      }
      if (allGranted) {
        emitter.onNext(true);
        emitter.onComplete();
        return;
      }
      headlessFragment().ask(permissions, granted -> {
        if (!emitter.isDisposed()) {
          emitter.onNext(granted);
          emitter.onComplete();
        }
      });
    });
  }

  private PermissionsFragment headlessFragment() {
    FragmentManager fm = activity.getSupportFragmentManager();
    Fragment existing = fm.findFragmentByTag(FRAGMENT_TAG);
    if (existing instanceof PermissionsFragment) return (PermissionsFragment) existing;
    PermissionsFragment fragment = new PermissionsFragment();
    fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    return fragment;
  }

  /** Headless fragment owning the permission launcher; public with a no-arg constructor for restore. */
  public static class PermissionsFragment extends Fragment {

    private static final class Pending {
      final String[] permissions;
      final Consumer<Boolean> callback;

      Pending(String[] permissions, Consumer<Boolean> callback) {
        this.permissions = permissions;
        this.callback = callback;
      }
    }

    private final ArrayDeque<Pending> queue = new ArrayDeque<>();

    private final ActivityResultLauncher<String[]> launcher =
        registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    void ask(String[] permissions, Consumer<Boolean> callback) {
      queue.add(new Pending(permissions, callback));
      if (queue.size() == 1) launcher.launch(permissions);
    }

    private void onResult(Map<String, Boolean> result) {
      Pending done = queue.poll();
      if (done == null) return; // answer to a request made before this fragment was recreated
      boolean allGranted = true;
      for (String p : done.permissions) {
        if (!Boolean.TRUE.equals(result.get(p))) {
          allGranted = false;
          break;
        }
      }
      try {
        done.callback.accept(allGranted);
      } catch (Exception e) {
        throw new RuntimeException(e);
      } finally {
        Pending next = queue.peek();
        if (next != null) launcher.launch(next.permissions);
      }
    }
  }
}
