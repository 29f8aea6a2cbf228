/*
 * ItemViewAttachHolder.obtain gives a holder for a container view. Once a ViewAttachDelegate is
 * assigned, onViewAttached and onViewDetached forward the same view to attach and detach, in call
 * order. The list records each call and whether it received the item view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemViewAttachHolderTest {
    @Test
    public void attachAndDetachReachTheDelegate() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View item = new View(root.getContext());
        List<String> seen = new ArrayList<>();
        ItemViewAttachHolder holder = ItemViewAttachHolder.obtain(root);
        holder.delegate = new ViewAttachDelegate() {
            @Override public void attach(View v) { seen.add("attach " + (v == item)); }
            @Override public void detach(View v) { seen.add("detach " + (v == item)); }
        };

        // The holder's callbacks are called directly, without laying out or attaching the item to
        // root.
        holder.onViewAttached(item);
        holder.onViewDetached(item);

        assertEquals("[attach true, detach true]", seen.toString());
    }
}
