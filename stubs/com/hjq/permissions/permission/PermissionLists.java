/*
 * Stand-in for the outside library "XXPermissions", written for this project: factory getters for
 * the permissions the app requests. Each getter returns a value holding the system permission
 * name; two values with the same name are equal.
 */
package com.hjq.permissions.permission;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
   private PermissionLists() {
   }

   public static IPermission getCamera() {
      return new NamedPermission("android.permission.CAMERA");
   }

   public static IPermission getReadContacts() {
      return new NamedPermission("android.permission.READ_CONTACTS");
   }

   public static IPermission getWriteContacts() {
      return new NamedPermission("android.permission.WRITE_CONTACTS");
   }

   public static IPermission getReadExternalStorage() {
      return new NamedPermission("android.permission.READ_EXTERNAL_STORAGE");
   }

   public static IPermission getWriteExternalStorage() {
      return new NamedPermission("android.permission.WRITE_EXTERNAL_STORAGE");
   }

   public static IPermission getManageExternalStorage() {
      return new NamedPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
   }

   private static final class NamedPermission implements IPermission {
      private final String name;

      NamedPermission(String name) {
         this.name = name;
      }

      @Override
      public String getPermissionName() {
         return name;
      }

      @Override
      public boolean equals(Object other) {
         return other instanceof NamedPermission && name.equals(((NamedPermission) other).name);
      }

      @Override
      public int hashCode() {
         return name.hashCode();
      }

      @Override
      public String toString() {
         return name;
      }
   }
}
