/*
 * Holds no state; the no-argument constructor passes a zero byte to a constructor that ignores it.
 */
package unnamed;

final class ZeroDivisionGuard {
   private ZeroDivisionGuard(byte tag) {
   }

   // Always throws ArithmeticException.
   public final boolean equals(Object other) {
      int result = 1 / 0;
      System.out.println(result);
      return false;
   }

   ZeroDivisionGuard() {
      this((byte) 0);
   }
}
