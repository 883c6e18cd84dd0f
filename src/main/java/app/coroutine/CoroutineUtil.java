/*
 * Static Java entry points into Kotlin coroutine intrinsics: the suspend marker, creating a
 * coroutine without starting it, and wrapping a continuation with its context's interceptor.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public abstract class CoroutineUtil extends CoroutineSuspendBase {
   /**
    * Hides the inherited static method of the same name and delegates to it, so both classes
    * return the same marker.
    */
   public static Object suspendMarker() {
      return CoroutineSuspendBase.suspendMarker();
   }

   /**
    * Forwards to Kotlin's IntrinsicsKt unchanged.
    */
   public static Continuation createCoroutine(Function2 block, Object receiver, Continuation continuation) {
      // The coroutine is created but not started; it runs block with receiver only when the caller
      // resumes the returned continuation.
      return kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, continuation);
   }

   public static Continuation intercepted(Continuation continuation) {
      return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
   }
}
