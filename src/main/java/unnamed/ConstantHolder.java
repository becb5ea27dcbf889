/*
 * Supplies ready-made constant functions that return TRUE. A single ConstantBox serves as both the
 * no-argument supplier and the one-argument function, which ignores its input. Creating a
 * ConstantHolder throws AssertionError.
 */
package unnamed;

import rx.functions.Func0;
import rx.functions.Func1;

public final class ConstantHolder {

   public static final Func0<Boolean> TRUE_SUPPLIER;

   public static final Func1<Object, Boolean> TRUE_FUNCTION;

   public ConstantHolder() {
      throw new AssertionError("No instances.");
   }

   public static final ConstantBox<Boolean> TRUE_BOX = new ConstantBox<>(Boolean.TRUE);

   // Returns the same value for every call.
   public static final class ConstantBox<T> implements Func1<Object, T>, Func0<T> {
      public final T value;

      public ConstantBox(T value) {
         this.value = value;
      }

      @Override
      public T call(Object t) {
         // The argument is ignored, so any input, null included, yields the stored value.
         return this.value;
      }

      @Override
      public T call() {
         return this.value;
      }
   }

   static {
      // TRUE_BOX is already set here because static initializers run in source order and its
      // declaration comes before this block.
      TRUE_SUPPLIER = TRUE_BOX;
      // The cast succeeds because ConstantBox implements both Func0 and Func1, so all three fields
      // refer to one object.
      TRUE_FUNCTION = (Func1) TRUE_SUPPLIER;
   }
}
