package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Takes a number, reads it as a long and returns Unit without any further effect.
public final class UnitLambda extends Lambda implements Function1 {
   public static final UnitLambda INSTANCE = new UnitLambda(1);

   public UnitLambda(int arity) {
      super(arity);
   }

   /**
    * The argument must be a Number, or the cast throws ClassCastException before Unit is returned.
    */
   @Override
   public final Object invoke(Object value) {
      ((Number)value).longValue();
      return Unit.INSTANCE;
   }
}
