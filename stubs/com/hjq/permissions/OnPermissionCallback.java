/*
 * Stand-in for the outside library "XXPermissions", written for this project: the result callback
 * of XXPermissions.request. onGranted gets the granted part of the request (allGranted when nothing
 * was refused); onDenied gets the refused part (allDenied when nothing was granted).
 */
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
   void onGranted(List<IPermission> permissions, boolean allGranted);

   default void onDenied(List<IPermission> permissions, boolean allDenied) {
   }
}
