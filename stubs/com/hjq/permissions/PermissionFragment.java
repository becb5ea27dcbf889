/*
 * Stand-in for the outside library "XXPermissions", written for this project: the headless
 * fragment behind XXPermissions.request. Added with commitNow, it
 *   1. asks the system for the missing runtime permissions with requestPermissions (below API 30 a
 *      missing MANAGE_EXTERNAL_STORAGE is asked as READ + WRITE external storage);
 *   2. on API 30+, if MANAGE_EXTERNAL_STORAGE is still missing, opens
 *      Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION for this package with
 *      startActivityForResult and re-checks when the screen returns;
 *   3. calls onGranted(granted, noneDenied) if anything was granted, then onDenied(denied,
 *      noneGranted) if anything was denied, and removes itself.
 * A permission counts as granted if the system reported it granted or it is granted now. The
 * fragment retains itself across configuration changes; an instance restored after process death
 * has no callback and just removes itself.
 */
package com.hjq.permissions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The callback field is also the guard that reports only once: finish clears it before sorting the
 * permissions into granted and denied, so any later call to finish reports nothing. Removal of the
 * fragment sits in a finally block, so it still runs if onGranted or onDenied throws.
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
   private static final String TAG = "com.hjq.permissions.PermissionFragment";
   private static final int RUNTIME_REQUEST_CODE = 1024;
   private static final int MANAGE_REQUEST_CODE = 1025;

   private List<IPermission> permissions;
   private OnPermissionCallback callback;
   private Context appContext;
   private final Set<String> reportedGranted = new HashSet<>();
   private boolean started;

   public PermissionFragment() {
   }

   static void start(FragmentActivity activity, List<IPermission> permissions, OnPermissionCallback callback) {
      PermissionFragment fragment = new PermissionFragment();
      fragment.permissions = permissions;
      fragment.callback = callback;
      activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (callback == null) {
         remove();
         return;
      }
      setRetainInstance(true);
      appContext = requireContext().getApplicationContext();
      if (!started) {
         started = true;
         requestRuntimePermissions();
      }
   }

   private void requestRuntimePermissions() {
      List<String> missing = new ArrayList<>();
      for (IPermission permission : permissions) {
         String name = permission.getPermissionName();
         if (XXPermissions.isGranted(appContext, permission)) {
            continue;
         }
         if (XXPermissions.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT < 30) {
               addOnce(missing, XXPermissions.READ_EXTERNAL_STORAGE);
               addOnce(missing, XXPermissions.WRITE_EXTERNAL_STORAGE);
            }
         } else {
            addOnce(missing, name);
         }
      }
      if (missing.isEmpty()) {
         afterRuntimePermissions();
      } else {
         requestPermissions(missing.toArray(new String[0]), RUNTIME_REQUEST_CODE);
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
      if (requestCode != RUNTIME_REQUEST_CODE) {
         return;
      }
      for (int i = 0; i < names.length && i < grantResults.length; i++) {
         if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            reportedGranted.add(names[i]);
         }
      }
      afterRuntimePermissions();
   }

   private void afterRuntimePermissions() {
      if (Build.VERSION.SDK_INT >= 30 && XXPermissions.indexOf(permissions, XXPermissions.MANAGE_EXTERNAL_STORAGE) >= 0
            && !isGranted(XXPermissions.MANAGE_EXTERNAL_STORAGE)) {
         Uri packageUri = Uri.parse("package:" + appContext.getPackageName());
         try {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri), MANAGE_REQUEST_CODE);
         } catch (ActivityNotFoundException e) {
            try {
               startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), MANAGE_REQUEST_CODE);
            } catch (ActivityNotFoundException e2) {
               finish();
            }
         }
      } else {
         finish();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode == MANAGE_REQUEST_CODE) {
         finish();
      }
   }

   private void finish() {
      OnPermissionCallback cb = callback;
      callback = null;
      if (cb == null) {
         return;
      }
      List<IPermission> granted = new ArrayList<>();
      List<IPermission> denied = new ArrayList<>();
      for (IPermission permission : permissions) {
         (isGranted(permission.getPermissionName()) ? granted : denied).add(permission);
      }
      try {
         if (!granted.isEmpty()) {
            cb.onGranted(granted, denied.isEmpty());
         }
         if (!denied.isEmpty()) {
            cb.onDenied(denied, granted.isEmpty());
         }
      } finally {
         remove();
      }
   }

   private boolean isGranted(String name) {
      if (XXPermissions.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT < 30) {
         return isGranted(XXPermissions.READ_EXTERNAL_STORAGE) && isGranted(XXPermissions.WRITE_EXTERNAL_STORAGE);
      }
      return reportedGranted.contains(name) || XXPermissions.isGranted(appContext, () -> name);
   }

   private void remove() {
      FragmentManager manager = isAdded() ? getParentFragmentManager() : null;
      if (manager != null && !manager.isDestroyed()) {
         manager.beginTransaction().remove(this).commitAllowingStateLoss();
      }
   }

   private static void addOnce(List<String> list, String name) {
      if (!list.contains(name)) {
         list.add(name);
      }
   }
}
