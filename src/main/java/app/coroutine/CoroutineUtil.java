package app.coroutine;

import R9.d_2;

import aa.p_2;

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
   public static d_2 createCoroutine(p_2 block, Object receiver, d_2 continuation) {
      return CoroutineBase.createCoroutine(block, receiver, continuation);
   }

   public static d_2 intercepted(d_2 continuation) {
      return CoroutineBase.intercepted(continuation);
   }
}
