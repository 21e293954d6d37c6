/*
 * Supplies a flag's current value on demand to FlagValue.resolve.
 */
package app.flags;

public interface FlagProvider {

    Object getValue();

}
