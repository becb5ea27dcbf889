/*
 * Starts coroutines in cancellable form and turns any exception thrown while starting into a
 * failure result for the completion continuation. Each start method creates or takes a
 * continuation, intercepts it so it resumes through its dispatcher, then resumes it with Unit. A
 * throw anywhere in that sequence goes to resumeWithException, which resumes the completion with
 * the failure and then rethrows.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineUtilsKt {
   // Resumes the continuation with the failure, then rethrows the exception.
   public static final void resumeWithException(Continuation<?> continuation, Throwable exception) {
      try {
         continuation.resumeWith(ResultKt.createFailure(exception));
         // The throw after resumeWith means the caller sees the exception too. The catch passes it
         // through rethrow$ so checked exceptions escape without a throws clause.
         throw exception;
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   @InternalCoroutinesApi
   public static final <T> void startCoroutine(@NotNull Function1<? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> completion) {
      try {
         // createCoroutineUnintercepted wraps block with completion as its final continuation;
         // intercepting before resuming makes the first step run on the context's dispatcher
         // rather than inline.
         Continuation it = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
         DispatchedContinuationKt.resumeCancellableWith(it, Unit.INSTANCE, null);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   public static final void startCoroutineSafe(@NotNull Continuation<? super Unit> continuation, @NotNull Continuation<?> completionEx) {
      try {
         // Unlike startCoroutine, this takes a continuation that already exists and only
         // intercepts and resumes it; failures go to completionEx rather than to that
         // continuation.
         Continuation it = IntrinsicsKt.intercepted(continuation);
         DispatchedContinuationKt.resumeCancellableWith(it, Unit.INSTANCE, null);
      } catch (Throwable e) {
         resumeWithException(completionEx, e);
      }

   }

   public static final void runSafely(Continuation<?> completion, Function0<Unit> innerBlock) {
      try {
         // innerBlock runs directly on the calling thread; any throwable is reported to completion
         // and then rethrown by resumeWithException.
         innerBlock.invoke();
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   // Fills in the default cancellation handler when bit 4 of the mask is set.
   public static void startCoroutineWithReceiver$default(Function2 block, Object receiver, Continuation completion, Function1 invokeOnCancellation, int mask, Object marker) {
      // With mask 4, null is passed as the cancellation handler.
      if ((mask & 4) != 0) {
         invokeOnCancellation = null;
      }

      startCoroutineWithReceiver(block, receiver, completion, invokeOnCancellation);
   }

   /**
    * Works like startCoroutine, but block receives receiver as its first argument, and
    * invokeOnCancellation is passed to resumeCancellableWith explicitly.
    */
   public static final <R, T> void startCoroutineWithReceiver(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @NotNull Continuation<? super T> completion, @Nullable Function1<? super Throwable, Unit> invokeOnCancellation) {
      try {
         Continuation it = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
         DispatchedContinuationKt.resumeCancellableWith(it, Unit.INSTANCE, invokeOnCancellation);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // Generic types are erased at runtime, so the cast does no check and the original throwable
      // is thrown unchanged. The RuntimeException return type lets callers write throw
      // rethrow$(e).
      throw (T) thrown;
   }
}
