/*
 * Hands Java callers the Kotlin runtime's COROUTINE_SUSPENDED marker object.
 */
package app.coroutine;

public abstract class CoroutineSuspendBase {
   public static Object suspendMarker() {
      return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
