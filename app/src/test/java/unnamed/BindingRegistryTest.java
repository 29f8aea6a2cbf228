/*
 * Checks that BindingRegistry files a binding in the scoped or the global map according to the
 * boolean its Registration returns. getBinding(key, flag) reads the matching map. removeBinding
 * removes an entry only when the stored value is that same instance. getGlobalBindings returns a
 * live, read-only view: it shows later removals and rejects put with
 * UnsupportedOperationException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Map;

public class BindingRegistryTest {
    private final RegistryKey key = new RegistryKey() {};

    @Test
    public void bindingsGoToTheirOwnMapAndOnlyTheStoredOneIsRemoved() {
        BindingRegistry registry = new BindingRegistry();
        // Returns false, so it goes to the global map; scoped returns true, so it goes to the
        // other map under the same key.
        Registration<?> global = () -> false;
        Registration<?> scoped = () -> true;
        Map<RegistryKey, Registration<?>> view = registry.getGlobalBindings();

        registry.putBinding(key, global);
        registry.putBinding(key, scoped);
        assertSame(global, registry.getBinding(key, false));
        assertSame(scoped, registry.getBinding(key, true));
        assertSame(global, view.get(key));

        // Returns true like scoped but is a different instance, so removing it leaves scoped in
        // place.
        Registration<?> stale = () -> true;
        registry.removeBinding(key, stale);
        assertSame(scoped, registry.getBinding(key, true));
        registry.removeBinding(key, scoped);
        assertNull(registry.getBinding(key, true));
        assertSame(global, registry.getBinding(key, false));

        registry.removeBinding(key, global);
        // The view fetched before any put now reports size 0, so it tracks the map rather than a
        // copy.
        assertEquals(0, view.size());
        assertThrows(UnsupportedOperationException.class, () -> view.put(key, global));
    }
}
