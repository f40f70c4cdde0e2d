/*
 * Abstract base whose subclasses supply an array of name strings.
 */
package unnamed;

public abstract class NameProvider {
   protected NameProvider() {
   }

   public abstract String[] getNames();
}
