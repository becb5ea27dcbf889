/*
 * Checks and requests Android runtime permissions, showing a LoadingDialog while a request is open
 * and a RationaleDialog or SettingsDialog when the user refuses. Callers go through the singleton
 * INSTANCE. The static methods ending in Default replace omitted arguments, chosen by a bit mask,
 * before calling the matching instance method. Single permissions from PermissionLists go through
 * XXPermissions, and arbitrary arrays go through PermissionRequester, whose result lands in
 * handlePermissionResult. Storage requests branch on API level: below 30, two permissions are
 * requested together; from 30 on, one permission is requested only after the user confirms a
 * settings dialog.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;
import com.dalvarix.replacement.assistant.TransferApplication;

import java.util.Arrays;
import java.util.List;

public final class PermissionHelper {
   @NotNull
   public static final PermissionHelper INSTANCE;
   @NotNull
   public static final String[] STORAGE_PERMISSIONS;
   @NotNull
   public static final String[] CAMERA_PERMISSIONS;
   @NotNull
   public static final String[] CONTACTS_PERMISSIONS;

   private final boolean isPermissionGranted(String permission) {
      // Checks against the application context rather than an activity, so it needs no activity.
      return ContextCompat.checkSelfPermission(TransferApplication.Companion.getContextProperty(), permission) == PackageManager.PERMISSION_GRANTED;
   }

   public final boolean hasBasicPermissions(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // True only when both PermissionLists.getReadExternalStorage() and PermissionLists.getWriteExternalStorage() are granted. The &&
      // skips the second check once the first fails.
      return XXPermissions.isGranted(activity, PermissionLists.getReadExternalStorage()) && XXPermissions.isGranted(activity, PermissionLists.getWriteExternalStorage());
   }

   @NotNull
   public final String[] getStoragePermissions() {
      return STORAGE_PERMISSIONS;
   }

   @NotNull
   public final String[] getCameraPermissions() {
      return CAMERA_PERMISSIONS;
   }

   @NotNull
   public final String[] getContactsPermissions() {
      return CONTACTS_PERMISSIONS;
   }

   public final boolean hasAllPermissions(@NotNull String... permissions) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      // Returns false at the first permission that is not granted. An empty array returns true
      // because the loop never runs, and a null element makes checkNotNull throw.
      int length = permissions.length;

      for (int i = 0; i < length; ++i) {
         String permission = permissions[i];
         Intrinsics.checkNotNull(permission);
         if (!this.isPermissionGranted(permission)) {
            return false;
         }
      }

      return true;
   }

   // Fills in the default callback when bit 2 of the mask is set.
   public static void requestReadStorageDefault(PermissionHelper helper, FragmentActivity activity, Function0 onGranted, int mask, Object marker) {
      // For example, mask 2 replaces any passed callback with null before delegating; other bits
      // are not examined.
      if ((mask & 2) != 0) {
         onGranted = null;
      }

      helper.requestReadStorage(activity, onGranted);
   }

   public final void requestReadStorage(@NotNull FragmentActivity fragmentActivity, @Nullable Function0<Unit> onGranted) {
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      // If PermissionLists.getReadExternalStorage() is already granted, the callback runs at once,
      // if non-null, and no dialog appears.
      if (XXPermissions.isGranted(fragmentActivity, PermissionLists.getReadExternalStorage())) {
         if (onGranted != null) {
            onGranted.invoke();
         }
      } else {
         // The code 4 given here is the same value the RationaleDialog receives on denial.
         final LoadingDialog loadingDialog = new LoadingDialog(fragmentActivity, 4);
         loadingDialog.show();
         XXPermissions.with(fragmentActivity).permission(PermissionLists.getReadExternalStorage()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NotNull List<IPermission> permissions, boolean allGranted) {
               Intrinsics.checkNotNullParameter(permissions, "p0");
               // Only a full grant dismisses the loading dialog and runs the callback; a partial
               // grant leaves the dialog showing.
               if (allGranted) {
                  loadingDialog.dismiss();
                  Function0<Unit> callback = onGranted;
                  if (callback != null) {
                     callback.invoke();
                  }
               }

            }

            @Override
            public void onDenied(@NotNull List<IPermission> permissions, boolean allDenied) {
               Intrinsics.checkNotNullParameter(permissions, "permissions");
               // The rationale dialog is shown over the loading dialog, which stays up until the
               // user picks confirm or cancel.
               RationaleDialog dialog = new RationaleDialog(fragmentActivity, 4);
               dialog.show();
               dialog.setOnActionListener(new RationaleDialog.ActionListener() {
                  @Override
                  public void onCancel() {
                     loadingDialog.dismiss();
                  }

                  @Override
                  public void onConfirm() {
                     loadingDialog.dismiss();
                  }
               });
            }
         });
      }

   }

   // Fills in the default request code (bit 4) and callback (bit 8) selected by the mask.
   public static void requestPermissionsDefault(PermissionHelper helper, FragmentActivity activity, String[] permissions, int requestCode, Function0 onGranted, int mask, Object marker) {
      // Bit 4 sets requestCode to 1 and bit 8 clears the callback. For example, mask 12 ends in
      // requestPermissions(activity, permissions, 1, null).
      if ((mask & 4) != 0) {
         requestCode = 1;
      }

      if ((mask & 8) != 0) {
         onGranted = null;
      }

      helper.requestPermissions(activity, permissions, requestCode, onGranted);
   }

   @SuppressLint({"CheckResult"})
   public final void requestPermissions(@NotNull FragmentActivity fragmentActivity, @NotNull String[] permissions, int requestCode, @Nullable Function0<Unit> onGranted) {
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      // Request code 2 ignores the permissions array entirely and hands off to
      // requestManageStorage; every other code checks the array.
      if (requestCode == 2) {
         this.requestManageStorage(fragmentActivity, onGranted);
      } else {
         // When every listed permission is already granted, the callback runs directly if non-null
         // and no dialog is shown.
         if (!this.hasAllPermissions(Arrays.copyOf(permissions, permissions.length))) {
            // requestCode is passed to this dialog and later to the RationaleDialog in
            // handlePermissionResult, so both dialogs receive the same code.
            final LoadingDialog dialog = new LoadingDialog(fragmentActivity, requestCode);
            dialog.show();
            final PermissionRequester permissionRequester = new PermissionRequester(fragmentActivity);
            // The value returned by subscribe is discarded, which is what the CheckResult
            // suppression on this method covers.
            permissionRequester.request(Arrays.copyOf(permissions, permissions.length))
                    .subscribe(it -> handlePermissionResult(dialog, onGranted, fragmentActivity, requestCode, it));
         } else if (onGranted != null) {
            onGranted.invoke();
         }
      }

   }

   // Below API 30 the legacy storage permissions are requested, from API 30 on all-files access is requested.
   public final void requestManageStorage(@NotNull final FragmentActivity activity, @Nullable final Function0<Unit> onGranted) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      SettingsDialog settingsDialog;
      // Control reaches the direct callback at the end only when nothing needs requesting: below
      // API 30 both hasLegacyStorage permissions are granted, or from API 30 on
      // PermissionLists.getManageExternalStorage() is granted.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
         if (!this.hasLegacyStorage(activity)) {
            final LoadingDialog loadingDialog = new LoadingDialog(activity, 2);
            loadingDialog.show();
            // Both permissions go out in one XXPermissions request, and the loading dialog is
            // dismissed on the grant path as well as the denial path.
            XXPermissions.with(activity).permission(PermissionLists.getReadExternalStorage()).permission(PermissionLists.getWriteExternalStorage()).request(new OnPermissionCallback() {
               @Override
               public void onGranted(@NotNull List<IPermission> permissions, boolean allGranted) {
                  Intrinsics.checkNotNullParameter(permissions, "p0");
                  loadingDialog.dismiss();
                  if (allGranted) {
                     Function0<Unit> callback = onGranted;
                     if (callback != null) {
                        callback.invoke();
                     }
                  }

               }

               @Override
               public void onDenied(@NotNull List<IPermission> permissions, boolean allDenied) {
                  Intrinsics.checkNotNullParameter(permissions, "permissions");
                  loadingDialog.dismiss();
                  // On refusal, the settings dialog's confirm opens this app's details screen in
                  // system settings, using a package URI built from the activity's package name.
                  SettingsDialog settingsDialog = new SettingsDialog(activity, 2);
                  settingsDialog.setOnConfirmListener(new SettingsDialog.ConfirmListener() {
                     @Override
                     public void onConfirm() {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                     }
                  });
                  settingsDialog.show();
               }
            });
            // Returning here means the callback runs from the grant handler instead of the end of
            // the method.
            return;
         }
      } else if (!XXPermissions.isGranted(activity, PermissionLists.getManageExternalStorage())) {
         // From API 30 on, no loading dialog is used; the request starts only when the user
         // confirms this dialog, and a denial does nothing.
         settingsDialog = new SettingsDialog(activity, 2);
         settingsDialog.setOnConfirmListener(new SettingsDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
               XXPermissions.with(activity).permission(PermissionLists.getManageExternalStorage()).request(new OnPermissionCallback() {
                  @Override
                  public void onGranted(@NotNull List<IPermission> permissions, boolean allGranted) {
                     Intrinsics.checkNotNullParameter(permissions, "p0");
                     if (allGranted) {
                        Function0<Unit> callback = onGranted;
                        if (callback != null) {
                           callback.invoke();
                        }
                     }

                  }

                  @Override
                  public void onDenied(@NotNull List<IPermission> permissions, boolean allDenied) {
                     Intrinsics.checkNotNullParameter(permissions, "permissions");
                  }
               });
            }
         });
         settingsDialog.show();
         return;
      }

      // Nothing needed requesting: the callback, if any, runs at once.
      if (onGranted != null) {
         onGranted.invoke();
      }
   }

   // Fills in the default callback when bit 1 of the mask is set.
   public static void requestManageStorageDefault(PermissionHelper helper, FragmentActivity activity, Function0 onGranted, int mask, Object marker) {
      // Mask 1 replaces the callback with null; no other bit is read.
      if ((mask & 1) != 0) {
         onGranted = null;
      }

      helper.requestManageStorage(activity, onGranted);
   }

   public final boolean hasLegacyStorage(@NotNull FragmentActivity fragmentActivity) {
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      // requestManageStorage calls this below API 30 to decide whether a request is needed.
      return XXPermissions.isGranted(fragmentActivity, PermissionLists.getWriteExternalStorage()) && XXPermissions.isGranted(fragmentActivity, PermissionLists.getReadExternalStorage());
   }

   public final boolean hasFullStorageAccess(@NotNull FragmentActivity fragmentActivity) {
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      // Adds PermissionLists.getManageExternalStorage() to the two checks of hasLegacyStorage, so it is true only
      // when all three are granted, testing them left to right.
      return XXPermissions.isGranted(fragmentActivity, PermissionLists.getManageExternalStorage()) && XXPermissions.isGranted(fragmentActivity, PermissionLists.getWriteExternalStorage()) && XXPermissions.isGranted(fragmentActivity, PermissionLists.getReadExternalStorage());
   }

   // Handles the result of the runtime request made in requestPermissions.
   public static final void handlePermissionResult(final LoadingDialog loadingDialog, Function0 onGranted, final FragmentActivity fragmentActivity, final int requestCode, PermissionResult result) {
      Intrinsics.checkNotNullParameter(loadingDialog, "loadingDialog");
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      // A granted result dismisses the loading dialog and runs the callback if it is non-null.
      // Otherwise a RationaleDialog with the same request code appears, and its confirm or cancel
      // dismisses the loading dialog.
      if (result.granted) {
         loadingDialog.dismiss();
         if (onGranted != null) {
            onGranted.invoke();
         }
      } else {
         final RationaleDialog dialog = new RationaleDialog(fragmentActivity, requestCode);
         dialog.show();
         dialog.setOnActionListener(new RationaleDialog.ActionListener() {
            @Override
            public void onCancel() {
               loadingDialog.dismiss();
            }

            @Override
            public void onConfirm() {
               loadingDialog.dismiss();
            }
         });
      }

   }

   static {
      // Runs once when the class loads, so INSTANCE and the three arrays exist before any method
      // can read them.
      PermissionHelper instance = new PermissionHelper();
      INSTANCE = instance;
      STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
      CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};
      CONTACTS_PERMISSIONS = new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
   }
}
