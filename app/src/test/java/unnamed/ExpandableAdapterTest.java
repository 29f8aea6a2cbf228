/*
 * ExpandableAdapter shows parents and their children as one flat RecyclerView list. A parent takes
 * one row, and an expanded parent is followed by its children's rows. The tests check how flat
 * positions map to parent and child indexes, and which insert, change and remove ranges are sent
 * when parents expand, collapse or are notified of changes. Adapter provides 3 and 2 children. Its
 * children array can be swapped to change the data before a notify call. events() records every
 * range notification as text, in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {
    /**
     * Exists only to give the generic adapter a concrete holder type; no holder is created in
     * these tests.
     */
    static class Holder extends ExpandableAdapter.ExpandableViewHolder {
        Holder(View v, ExpandableAdapter<?> a) { super(v, a); }
    }

    /** Two parents with 3 and 2 children; the default view types unless overridden. */
    static class Adapter extends ExpandableAdapter<Holder> {
        int[] children = {3, 2};
        @Override public int getParentCount() { return children.length; }
        @Override public int getChildCount(int parentIndex) { return children[parentIndex]; }
        @Override public void bindParentViewHolder(Holder holder, int parentIndex) {}
        @Override public void bindChildViewHolder(Holder holder, int parentIndex, int childIndex) {}
        @Override public Holder createParentViewHolder(ViewGroup parent, int viewType) { return null; }
        @Override public Holder createChildViewHolder(ViewGroup parent, int viewType) { return null; }
    }

    /** Records the adapter's notifications as text. */
    private static List<String> events(Adapter adapter) {
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // onChanged is not overridden, so only ranged notifications appear in the list.
            @Override public void onItemRangeChanged(int start, int count) { events.add("changed " + start + "," + count); }
            @Override public void onItemRangeInserted(int start, int count) { events.add("inserted " + start + "," + count); }
            @Override public void onItemRangeRemoved(int start, int count) { events.add("removed " + start + "," + count); }
        });
        return events;
    }

    @Test
    public void expandCollapseAndNotifyUseFlatPositions() {
        Adapter adapter = new Adapter();
        List<String> events = events(adapter);
        // Both parents start collapsed, so only the two parent rows count.
        assertEquals(2, adapter.getItemCount());

        adapter.expandParent(0);
        adapter.expandParent(1);
        // Expanding parent 0 inserts its children at positions 1..3, which puts parent 1 at 4 and
        // its children at 5 and 6, for 7 rows.
        assertEquals(7, adapter.getItemCount());
        assertTrue(adapter.isParent(4));
        assertFalse(adapter.isParent(3));
        assertEquals(1, adapter.getParentIndex(6));
        assertEquals(1, adapter.getChildIndex(6));
        // Position 3 is parent 0's third child, index 2; position 6 is parent 1's second child.
        assertEquals(2, adapter.getChildIndex(3));

        // Parent 1 sits at flat position 4, so this reports changed 4,1.
        adapter.notifyParentChanged(1);
        // Child 1 of parent 1 maps to 4 + 1 + 1 = 6.
        adapter.notifyChildInserted(1, 1);
        // Child 2 of parent 0 maps to 0 + 1 + 2 = 3.
        adapter.notifyChildRemoved(0, 2);
        // The data still says 3 children, so collapsing removes positions 1..3. That leaves parent
        // 0, parent 1 and parent 1's two children: 4 rows.
        adapter.collapseParent(0);
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getParentIndex(0));
        assertEquals(1, adapter.getParentIndex(1));
        assertEquals("[inserted 1,3, inserted 5,2, changed 4,1, inserted 6,1, removed 3,1, removed 1,3]",
                events.toString());
        // Position 4 is past the last row, so the lookup throws.
        assertThrows(IllegalStateException.class, () -> adapter.getParentIndex(4));
    }

    @Test
    public void defaultViewTypesWorkAndCrossedOnesAreRefused() {
        Adapter adapter = new Adapter();
        adapter.expandParent(0);
        // With the default view types, a parent row reports TYPE_PARENT and a child row reports
        // TYPE_CHILD.
        assertEquals(ExpandableAdapter.TYPE_PARENT, adapter.getItemViewType(0));
        assertEquals(ExpandableAdapter.TYPE_CHILD, adapter.getItemViewType(1));
        // A parent reporting the child type is refused when its view type is read.
        Adapter crossed = new Adapter() {
            @Override public int getParentViewType(int parentIndex) { return TYPE_CHILD; }
        };
        assertThrows(IllegalArgumentException.class, () -> crossed.getItemViewType(0));
    }

    @Test
    public void removalsAreNotifiedAfterTheDataChanged() {
        Adapter adapter = new Adapter();
        List<String> events = events(adapter);
        adapter.expandParent(0);
        // The data is changed before the notify call, and the removed position, 0 + 1 + 2 = 3, is
        // still computed from the old child slot.
        adapter.children = new int[]{2, 2}; // the last child of parent 0 goes
        adapter.notifyChildRemoved(0, 2);
        adapter.children = new int[]{2}; // the last parent goes
        // Parent 1 is collapsed and now comes right after parent 0's two children, at 1 + 2 = 3,
        // so only that one row is removed.
        adapter.notifyParentRemoved(1);
        assertEquals("[inserted 1,3, removed 3,1, removed 3,1]", events.toString());
    }
}
