/*
 * Stand-in for the outside library "XXPermissions", written for this project. It collects
 * permissions, answers at once when all are granted, and otherwise asks the system through a
 * headless PermissionFragment added to the activity (see that class for the request flow).
 *
 * MANAGE_EXTERNAL_STORAGE counts as granted on API 30+ when Environment.isExternalStorageManager()
 * is true, and below API 30 when READ and WRITE external storage are both granted.
 */
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
   static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
   static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
   static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

   private final FragmentActivity activity;
   private final List<IPermission> permissions = new ArrayList<>();

   private XXPermissions(FragmentActivity activity) {
      this.activity = activity;
   }

   public static XXPermissions with(FragmentActivity activity) {
      return new XXPermissions(activity);
   }

   /** Adds one permission to the request; a name already added is ignored. */
   public XXPermissions permission(IPermission permission) {
      if (permission != null && indexOf(permissions, permission.getPermissionName()) < 0) {
         permissions.add(permission);
      }
      return this;
   }

   /**
    * Calls back at once with onGranted(all, true) when everything is granted; otherwise asks the
    * user and calls back on the main thread once the answer is in.
    */
   public void request(OnPermissionCallback callback) {
      List<IPermission> requested = new ArrayList<>(permissions);
      boolean allGranted = true;
      for (IPermission permission : requested) {
         if (!isGranted(activity, permission)) {
            allGranted = false;
            break;
         }
      }
      if (allGranted) {
         callback.onGranted(requested, true);
      } else {
         PermissionFragment.start(activity, requested, callback);
      }
   }

   public static boolean isGranted(Context context, IPermission permission) {
      String name = permission.getPermissionName();
      if (MANAGE_EXTERNAL_STORAGE.equals(name)) {
         if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
         }
         return isGranted(context, READ_EXTERNAL_STORAGE) && isGranted(context, WRITE_EXTERNAL_STORAGE);
      }
      return isGranted(context, name);
   }

   private static boolean isGranted(Context context, String name) {
      return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
   }

   static int indexOf(List<IPermission> list, String name) {
      for (int i = 0; i < list.size(); i++) {
         if (list.get(i).getPermissionName().equals(name)) {
            return i;
         }
      }
      return -1;
   }
}
