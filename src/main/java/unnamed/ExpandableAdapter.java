package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Flattens parent items and their child items into one adapter position list. Children of a parent
 * count only while it is expanded. Every position lookup walks the parents from index 0, so each
 * costs time linear in the parent count. Subclasses must not change child counts without
 * notifying.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ExpandableViewHolder> extends RecyclerView.Adapter<VH> {
   /**
    * Reserved values, the defaults of the two view-type methods. getItemViewType throws if a parent
    * type is TYPE_CHILD or a child type is TYPE_PARENT.
    */
   public static final int TYPE_PARENT = 1;

   public static final int TYPE_CHILD = 2;

   /**
    * Expanded flags keyed by parent index. A missing key means collapsed.
    */
   public final SparseBooleanArray expandedStates = new SparseBooleanArray();

   /**
    * View types seen for parent items. onCreateViewHolder uses this list to tell parent from child
    * types, so a parent type must never also be returned for a child.
    */
   public final List<Integer> parentTypes = new ArrayList<>();

   /**
    * Get the count of the parent items.
    */
   public abstract int getParentCount();

   /**
    * Bind the data to the parent UI. After being inflated from the {@link #createParentViewHolder(ViewGroup, int)} method,
    * the parent UI will bind the specific data here.
    *
    * @param holder The {@link ViewHolder} that is kept the parent UI.
    * @param parentIndex The index of parent items, starts at 0.
    */
   public abstract void bindParentViewHolder(@NonNull VH holder, int parentIndex);

   /**
    * Get the child items count.
    */
   public abstract int getChildCount(int parentIndex);

   /**
    * Bind the data to the child UI. After being inflated from the {@link #createChildViewHolder(ViewGroup, int)} method,
    * the child UI will bind the specific data here.
    *
    * @param holder The {@link ViewHolder} that is kept the child UI.
    * @param parentIndex The index of parent items, starts at 0.
    * @param childIndex The index of child items, starts at 0.
    */
   public abstract void bindChildViewHolder(@NonNull VH holder, int parentIndex, int childIndex);


   public abstract VH createParentViewHolder(@NonNull ViewGroup parent, int viewType);

   public abstract VH createChildViewHolder(@NonNull ViewGroup parent, int viewType);

   /**
    * Return the view type of the parent items. {@link #TYPE_PARENT} and {@link #TYPE_CHILD} are reserved.
    *
    * @param parentIndex The index of parent items, starts at 0.
    */
   public int getParentViewType(int parentIndex) {
      return TYPE_PARENT;
   }

   /**
    * Return the view type of the child items. {@link #TYPE_PARENT} and {@link #TYPE_CHILD} are reserved.
    *
    * @param parentIndex The index of parent items, starts at 0.
    * @param childIndex The index of child items, starts at 0.
    */
   public int getChildViewType(int parentIndex, int childIndex) {

      return TYPE_CHILD;
   }

   /**
    * Implement the method if you need, it will be called after
    * calling {@link #onBindViewHolder(ViewHolder, int, List)} and
    * only the parent UI data will be updated.
    *
    * @param holder The {@link ViewHolder} that is kept the parent UI.
    * @param parentIndex The index of parent items, starts at 0.
    * @param payloads A non-null list of merged payloads, may empty.
    */
   public void bindParentViewHolderWithPayloads(@NonNull VH holder, int parentIndex, @NonNull List<Object> payloads) {
      this.bindParentViewHolder(holder, parentIndex);
   }

   /**
    * Implement the method if you need, it will be called after
    * calling {@link #onBindViewHolder(ViewHolder, int, List)} and
    * only the child UI data will be updated.
    *
    * @param holder The {@link ViewHolder} that is kept the child UI.
    * @param parentIndex The index of parent items, starts at 0.
    * @param childIndex The index of child items, starts at 0.
    * @param payloads A non-null list of merged payloads, may empty.
    */
   public void bindChildViewHolderWithPayloads(@NonNull VH holder, int parentIndex, int childIndex, @NonNull List<Object> payloads) {
      this.bindChildViewHolder(holder, parentIndex, childIndex);
   }

   /**
    * Return the count of the items.
    */
   @Override
   public final int getItemCount() {
      // Each parent adds 1, and an expanded parent also adds its child count. For example, parents
      // with 3 children (expanded) and 2 children (collapsed) give 1 + 3 + 1 = 5.
      int count = 0;
      int parentCount = this.getParentCount();

      for(int i = 0; i < parentCount; ++i) {
         ++count;
         if (this.isExpanded(i)) {
            count += this.getChildCount(i);
         }
      }

      return count;
   }

   /**
    * Do not override this method, implement the {@link #getParentViewType(int)} or {@link #getChildViewType(int, int)} instead.
    */
   @Override
   public final int getItemViewType(int position) {
      int parentIndex = this.getParentIndex(position);
      int viewType;

      // getItemViewType runs before onCreateViewHolder for a position, so the parent type is
      // recorded here in time for creation.
      if (this.isParent(position)) {
         viewType = this.getParentViewType(parentIndex);
         if (viewType == TYPE_CHILD) {
            throw new IllegalArgumentException(String.format(Locale.US, "The value [%d] is reserved, please replace it with other values.", viewType));
         }

         if (!this.parentTypes.contains(viewType)) {
            this.parentTypes.add(viewType);
         }

         return viewType;
      } else {
         int childIndex = this.getChildIndex(position);
         viewType = this.getChildViewType(parentIndex, childIndex);
         if (viewType == TYPE_PARENT) {
            throw new IllegalArgumentException(String.format(Locale.US, "The value [%d] is reserved, please replace it with other values.", viewType));
         }
         return viewType;
      }
   }

   /**
    * Do not override this method, implement the {@link #createParentViewHolder(ViewGroup, int)} or
    * {@link #createChildViewHolder(ViewGroup, int)} instead.
    */
   @Override
   @NonNull
   public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // A type not recorded as a parent type is treated as a child type.
      return this.parentTypes.contains(viewType) ? this.createParentViewHolder(parent, viewType) : this.createChildViewHolder(parent, viewType);
   }

   /**
    * Do not override this method, implement the {@link #bindParentViewHolder(ExpandableViewHolder, int)} or
    * {@link #bindChildViewHolder(ExpandableViewHolder, int, int)} instead.
    */
   @Override
   @Deprecated
   public final void onBindViewHolder(@NonNull VH holder, int position) {
   }

   /**
    * Do not override this method, implement the {@link #bindParentViewHolderWithPayloads(ExpandableViewHolder, int, List)} or
    * {@link #bindChildViewHolderWithPayloads(ExpandableViewHolder, int, int, List)} instead.
    */
   @Override
   public final void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
      // The parent index is resolved for children too, since child binding needs both indices.
      int parentIndex = this.getParentIndex(position);
      if (this.isParent(position)) {
         this.bindParentViewHolderWithPayloads(holder, parentIndex, payloads);
      } else {
         int childIndex = this.getChildIndex(position);
         this.bindChildViewHolderWithPayloads(holder, parentIndex, childIndex, payloads);
      }
   }

   /**
    * Check that it's a parent item.
    *
    * @param position The index of all items including parent items and child items, starts at 0.
    */
   public final boolean isParent(int position) {
      // A position is a parent exactly when it equals the running start offset of some parent.
      // Past the end, this returns false.
      int index = 0;
      int parentCount = this.getParentCount();

      for(int i = 0; i < parentCount; ++i) {
         if (index == position) {
            return true;
         }

         ++index;
         if (this.isExpanded(i)) {
            index += this.getChildCount(i);
         }
      }

      return false;
   }

   /**
    * Check whether the parent item is expanded.
    *
    * @param parentIndex The index of parent item, starts at 0.
    */
   public final boolean isExpanded(int parentIndex) {
      return this.expandedStates.get(parentIndex, false);
   }

   /**
    * Convert the adapter position to a parent index. It's reverse of the methods
    * {@link #getFlatParentPosition(int)} and {@link #getFlatChildPosition(int, int)}
    *
    * @param position The index of all items including parent items and child items, starts at 0.
    */
   public final int getParentIndex(int position) {
      // Finds the first parent whose block end passes the position. With parent 0 expanded with 3
      // children, positions 0 to 3 give 0 and position 4 gives 1.
      int tempPosition = 0;

      for(int i = 0; i < this.getParentCount(); ++i) {
         ++tempPosition;
         if (this.isExpanded(i)) {
            tempPosition += this.getChildCount(i);
         }

         if (position < tempPosition) {
            return i;
         }
      }

      // Reached only when the position is at or past getItemCount().
      throw new IllegalStateException(Messages.format("The adapter position is not a parent type: ", position));
   }

   /**
    * Convert the adapter position to a child index. It's reverse of the methods
    * {@link #getFlatParentPosition(int)} and {@link #getFlatChildPosition(int, int)}
    *
    * @param position The index of all items including parent items and child items, starts at 0.
    */
   public final int getChildIndex(int position) {
      // Only expanded parents can own the position. tempPosition is the end of the current block.
      int tempPosition = 0;
      int parentCount = this.getParentCount();

      for(int i = 0; i < parentCount; ++i) {
         ++tempPosition;
         if (this.isExpanded(i)) {
            int childCount = this.getChildCount(i);
            tempPosition += childCount;
            if (position < tempPosition) {
               // The offset back from the block end gives the child index. With 3 children and the
               // block ending at 4, position 2 gives 3 - (4 - 2) = 1.
               return childCount - (tempPosition - position);
            }
         }
      }

      throw new IllegalStateException(Messages.format("The adapter position is invalid: ", position));
   }

   /**
    * Convert the parent index to a adapter position. It's reverse of the methods
    * {@link #getParentIndex(int)} and {@link #getChildIndex(int)}
    *
    * @param parentIndex The index of parent items, starts at 0.
    * @return The index of all items including parent items and child items, starts at 0.
    */
   private int getFlatParentPosition(int parentIndex) {
      int position = 0;
      int parentCount = this.getParentCount();

      for(int i = 0; i < parentCount; ++i) {
         ++position;
         if (parentIndex == i) {
            // position was already incremented past this parent, so one is taken back to get the
            // parent's own slot.
            return position - 1;
         }

         if (this.isExpanded(i)) {
            position += this.getChildCount(i);
         }
      }

      throw new IllegalStateException(Messages.format("The parent position is invalid: ", parentIndex));
   }

   /**
    * Convert the child index to a adapter position. It's reverse of the methods
    * {@link #getParentIndex(int)} and {@link #getChildIndex(int)}
    *
    * @param parentIndex The index of parent items, starts at 0.
    * @param childIndex The index of child items, starts at 0.
    * @return The index of all items including parent items and child items, starts at 0.
    */
   private int getFlatChildPosition(int parentIndex, int childIndex) {
      int position = 0;
      int parentCount = this.getParentCount();

      for(int i = 0; i < parentCount; ++i) {
         ++position;
         if (parentIndex == i) {
            if (childIndex < this.getChildCount(parentIndex)) {
               // position is the slot just after the parent. With the parent at 4, child 2 maps to
               // 2 + 1 + 5 - 1 = 7.
               return childIndex + 1 + position - 1;
            }

            // Child index must be below getChildCount for that parent.
            throw new IllegalStateException(Messages.format("The child position is invalid: ", childIndex));
         }

         if (this.isExpanded(i)) {
            position += this.getChildCount(i);
         }
      }

      throw new IllegalStateException(Messages.format("The parent position is invalid: ", parentIndex));
   }

   /**
    * Expand the parent item. the items are arranged like an accordion.
    *
    * @param parentIndex The index of parent items, starts at 0.
    */
   public final void expandParent(int parentIndex) {
      if (!this.isExpanded(parentIndex)) {
         // The flag is set before computing positions, so the new children already count in the
         // flat list when the insertion is notified.
         this.expandedStates.append(parentIndex, true);
         int parentPosition = this.getFlatParentPosition(parentIndex);
         int childCount = this.getChildCount(parentIndex);
         // Children are inserted directly after the parent's slot.
         this.notifyItemRangeInserted(parentPosition + 1, childCount);
      }
   }

   /**
    * Collapse the parent item. the items are arranged like an accordion.
    *
    * @param parentIndex The index of parent items, starts at 0.
    */
   public final void collapseParent(int parentIndex) {
      if (this.isExpanded(parentIndex)) {
         // The flag is cleared first. The parent's own position does not depend on its own flag,
         // so the removal start is unchanged.
         this.expandedStates.append(parentIndex, false);
         int parentPosition = this.getFlatParentPosition(parentIndex);
         int childCount = this.getChildCount(parentIndex);
         // Removes the same range expandParent inserted. This assumes the child count has not
         // changed while the parent was expanded.
         this.notifyItemRangeRemoved(parentPosition + 1, childCount);
      }
   }

   /**
    * Notify the adapter at the adapter position of the parent item.
    *
    * @param parentIndex The index of parent items, starts at 0.
    */
   public final void notifyParentChanged(int parentIndex) {
      // Position is found by parent index, so it reflects the current expanded states.
      this.notifyItemChanged(this.getFlatParentPosition(parentIndex));
   }

   /**
    * Notify the adapter at the adapter position of the parent item.
    *
    * @param parentIndex The index of parent items, starts at 0.
    */
   public final void notifyParentInserted(int parentIndex) {
      this.notifyItemInserted(this.getFlatParentPosition(parentIndex));
   }

   /**
    * Notify the adapter at the adapter position of the parent item.
    *
    * @param parentIndex The index of parent items, starts at 0.
    */
   public final void notifyParentRemoved(int parentIndex) {
      // The parent is already gone from the data, so a removed last parent sat at the new end.
      this.notifyItemRemoved(parentIndex == this.getParentCount() ? this.getItemCount() : this.getFlatParentPosition(parentIndex));
   }

   /**
    * Notify the adapter at the adapter position of the child item.
    *
    * @param parentIndex The index of parent items, starts at 0.
    * @param childIndex The index of child items, starts at 0.
    */
   public final void notifyChildChanged(int parentIndex, int childIndex) {
      // Child positions are computed as if the parent were expanded. Callers should check
      // isExpanded before notifying for a collapsed parent.
      this.notifyItemChanged(this.getFlatChildPosition(parentIndex, childIndex));
   }

   /**
    * Notify the adapter at the adapter position of the child item.
    *
    * @param parentIndex The index of parent items, starts at 0.
    * @param childIndex The index of child items, starts at 0.
    */
   public final void notifyChildInserted(int parentIndex, int childIndex) {
      this.notifyItemInserted(this.getFlatChildPosition(parentIndex, childIndex));
   }

   /**
    * Notify the adapter at the adapter position of the child item.
    *
    * @param parentIndex The index of parent items, starts at 0.
    * @param childIndex The index of child items, starts at 0.
    */
   public final void notifyChildRemoved(int parentIndex, int childIndex) {
      // The child is already gone from the data, so a removed last child's index equals the count.
      this.notifyItemRemoved(this.getFlatParentPosition(parentIndex) + 1 + childIndex);
   }

   /**
    * Automatically called when the {@link RecyclerView} controlling layout manager is a {@link GridLayoutManager}.
    * The method sets the {@link SpanSizeLookup} to the {@link GridLayoutManager}.
    * The span size of the parent items are same to the span count,
    * and the other items are same to the origin {@link SpanSizeLookup}.
    */
   @Override
   public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // Parents take the full span count. Other items defer to the lookup that was already set, or
      // span 1 if there is none. The earlier lookup is captured once, at attach time.
      if (layoutManager instanceof GridLayoutManager) {
         final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
         final GridLayoutManager.SpanSizeLookup originLookup = gridLayoutManager.getSpanSizeLookup();
         gridLayoutManager.setSpanSizeLookup((new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               return ExpandableAdapter.this.isParent(position) ? gridLayoutManager.getSpanCount() : (originLookup != null ? originLookup.getSpanSize(position) : 1);
            }
         }));
      }
   }

   /**
    * Automatically called when the view holder is attached to the window.
    * The method enables the full span for the parent {@link ViewHolder#itemView} if the layout manager is a {@link StaggeredGridLayoutManager}.
    *
    * @param holder The {@link ViewHolder} that is kept the parent UI.
    */
   @Override
   public void onViewAttachedToWindow(@NonNull VH holder) {
      // Staggered grids have no span lookup, so parents are made full-width through their layout
      // params instead.
      if (this.isParent(holder.getAdapterPosition())) {
         ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

         if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
         }
      }

   }

   /**
    * Holds a reference to its adapter so position-based queries can be resolved from the holder.
    */
   public abstract static class ExpandableViewHolder extends RecyclerView.ViewHolder {
      public ExpandableAdapter adapter;

      public final boolean isParent() {
         return this.adapter.isParent(this.getAdapterPosition());
      }

      public final int getParentIndex() {
         return this.adapter.getParentIndex(this.getAdapterPosition());
      }

      public final int getChildIndex() {
         // Parent positions are rejected here because getChildIndex would not give a meaningful
         // child index for them.
         if (this.isParent()) {
            throw (new IllegalStateException("This item is not a child item."));
         } else {
            return this.adapter.getChildIndex(this.getAdapterPosition());
         }
      }

      public final boolean isExpanded() {
         return this.adapter.isExpanded(this.getParentIndex());
      }

      public ExpandableViewHolder(@NonNull View itemView, ExpandableAdapter adapter) {
         super(itemView);
         this.adapter = adapter;
      }
   }
}
