/*
 * Declares an empty interface that requires no methods.
 */
package unnamed;

public interface RegistryKey {}
