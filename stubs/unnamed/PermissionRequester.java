/*
 * Stand-in, written for this project, for the RxPermissions-style requester used next to the
 * outside library "XXPermissions"; it is built on the XXPermissions stand-in. request() returns
 * an Observable that, on subscription, runs one XXPermissions request for all given names (same
 * headless fragment) and emits ONE PermissionResult for the whole set, then completes. Subscribe
 * on the main thread; the result arrives on the main thread (at once when all are granted).
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import rx.Emitter;
import rx.Observable;

public final class PermissionRequester {
   private final FragmentActivity activity;

   public PermissionRequester(FragmentActivity activity) {
      this.activity = activity;
   }

   public Observable<PermissionResult> request(String... permissions) {
      final String[] names = permissions.clone();
      final String joined = String.join(", ", names);
      return Observable.create(emitter -> {
         XXPermissions request = XXPermissions.with(activity);
         for (String name : names) {
            request.permission(() -> name);
         }
         request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<IPermission> granted, boolean allGranted) {
               if (allGranted) {
                  emit(true);
               }
            }

            @Override
            public void onDenied(List<IPermission> denied, boolean allDenied) {
               emit(false);
            }

            private void emit(boolean granted) {
               emitter.onNext(new PermissionResult(joined, granted));
               emitter.onCompleted();
            }
         });
      }, Emitter.BackpressureMode.BUFFER);
   }
}
