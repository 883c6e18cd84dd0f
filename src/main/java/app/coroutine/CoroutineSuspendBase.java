package app.coroutine;

public abstract class CoroutineSuspendBase extends CoroutineBase {
   /**
    * The shared marker a call returns when it suspends instead of producing a value.
    */
   public static Object suspendMarker() {
      return CoroutineState.COROUTINE_SUSPENDED;
   }
}
