/*
 * Holds shared marker objects and the entry points of a select expression. selectInternal and
 * selectUnsafe wrap the caller's continuation in a SelectBuilderImpl, let the block register
 * clauses on it, and return its result, which is either a value or the suspension marker. A throw
 * from the block is handed to the builder instead of leaving the method. Each Symbol constant is a
 * single shared object, so identity comparison distinguishes them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.InlineMarker;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.selects.SelectBuilder;
import kotlinx.coroutines.selects.SelectBuilderImpl;
import kotlinx.coroutines.selects.SeqNumber;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectUtils {
   @NotNull
   public static final Object NOT_SELECTED = new Symbol("NOT_SELECTED");
   @NotNull
   public static final Object ALREADY_SELECTED = new Symbol("ALREADY_SELECTED");
   @NotNull
   public static final Object UNDECIDED = new Symbol("UNDECIDED");
   @NotNull
   public static final Object RESUMED = new Symbol("RESUMED");
   @NotNull
   public static final SeqNumber SELECT_INSTANCE = new SeqNumber();

   public static final SeqNumber getSELECT_INSTANCE() {
      return SELECT_INSTANCE;
   }

   public static void SELECT_INSTANCE$annotations() {
   }

   public static final Object getUNDECIDED() {
      return UNDECIDED;
   }

   public static void UNDECIDED$annotations() {
   }

   public static final Object getRESUMED() {
      return RESUMED;
   }

   public static void RESUMED$annotations() {
   }

   @NotNull
   public static final Object getNOT_SELECTED() {
      return NOT_SELECTED;
   }

   public static void NOT_SELECTED$annotations() {
   }

   @NotNull
   public static final Object getALREADY_SELECTED() {
      return ALREADY_SELECTED;
   }

   public static void getALREADY_SELECTED$annotations() {
   }

   public static final <R> Object selectInternal(Function1<? super SelectBuilder<? super R>, Unit> block, Continuation<? super R> uCont) {
      InlineMarker.mark(0);
      SelectBuilderImpl it = new SelectBuilderImpl(uCont);

      // A throw while clauses are being registered goes to handleBuilderException, so this method
      // does not throw it and still reads the builder's result.
      try {
         ((Function1) block).invoke(it);
      } catch (Throwable e) {
         it.handleBuilderException(e);
      }

      Object result = it.getResult();
      // Only the suspension marker triggers the debug probe; any other result is returned to the
      // caller as the select value.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended(uCont);
      }

      InlineMarker.mark(1);
      return result;
   }

   @Nullable
   public static final <R> Object selectUnsafe(@NotNull Function1<? super SelectBuilder<? super R>, Unit> block, @NotNull Continuation<? super R> completion) {
      // Same sequence as selectInternal, without the InlineMarker calls, using completion as the
      // continuation.
      SelectBuilderImpl it = new SelectBuilderImpl(completion);

      try {
         ((Function1) block).invoke(it);
      } catch (Throwable e) {
         it.handleBuilderException(e);
      }

      Object result = it.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended(completion);
      }

      return result;
   }

   @InternalCoroutinesApi
   public static final <R> void selectAfterDelay(@NotNull SelectBuilder<? super R> builder, long timeout, @NotNull Function1<? super Continuation<? super R>, ? extends Object> block) {
      // The timeout is converted with TimeUtils.toDelayMillis before block is registered as the
      // builder's timeout clause.
      builder.onTimeout(TimeUtils.toDelayMillis(timeout), block);
   }
}
