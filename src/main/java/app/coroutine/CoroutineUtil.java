package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public abstract class CoroutineUtil extends CoroutineSuspendBase {
   /**
    * Returns the same COROUTINE_SUSPENDED marker as CoroutineSuspendBase, so compare the result by
    * identity.
    */
   public static Object suspendMarker() {
      return CoroutineSuspendBase.suspendMarker();
   }

   /**
    * Forwards to CoroutineBase unchanged.
    */
   public static Continuation createCoroutine(Function2 block, Object receiver, Continuation continuation) {
      return CoroutineBase.createCoroutine(block, receiver, continuation);
   }

   public static Continuation intercepted(Continuation continuation) {
      return CoroutineBase.intercepted(continuation);
   }
}
