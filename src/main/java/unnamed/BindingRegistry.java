/*
 * Keeps registrations by key in two separate maps, one for scoped and one for global, and picks
 * the map from the registration's isScoped flag through bindingsFor. A put replaces any earlier
 * entry under the same key in that map, and a lookup needs the caller to say which map to search.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class BindingRegistry
{
    public final Map<RegistryKey, Registration<?>> globalBindings;
    public final Map<RegistryKey, Registration<?>> scopedBindings;

    @NotNull
    public Map<RegistryKey, Registration<?>> getGlobalBindings() { return Collections.unmodifiableMap(this.globalBindings); }

    public void putBinding(RegistryKey key, Registration<?> binding) {
        bindingsFor(binding.isScoped()).put(key, binding);
    }

    public void removeBinding(RegistryKey key, Registration<?> registration) {
        Map<RegistryKey, Registration<?>> bindings = bindingsFor(registration.isScoped());
        // If the key now holds a different registration, nothing is removed, so removing an older
        // registration leaves a newer one under the same key in place.
        if (registration.equals(bindings.get(key)))
        {
            bindings.remove(key);
        }
    }

    public Registration<?> getBinding(RegistryKey key, boolean scoped) {
        return bindingsFor(scoped).get(key);
    }

    private Map<RegistryKey, Registration<?>> bindingsFor(boolean scoped) {
        if (scoped)
        {
            return this.scopedBindings;
        }
        else
        {
            return this.globalBindings;
        }
    }

    public BindingRegistry()
    {
        globalBindings = new HashMap<>();
        scopedBindings = new HashMap<>();
    }
}
