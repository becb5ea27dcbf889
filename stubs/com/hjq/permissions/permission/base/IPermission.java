/*
 * Stand-in for the outside library "XXPermissions", written for this project: the one permission
 * type the app passes around. Only the system permission name is kept.
 */
package com.hjq.permissions.permission.base;

public interface IPermission {
   String getPermissionName();
}
