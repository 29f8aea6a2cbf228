package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of an item view; the caller sets the delegate that gets the view's attach and detach.
 */
public class ItemViewHolder {
    public ViewAttachDelegate delegate;

    /**
     * The constructor keeps none of its arguments, and delegate stays null until a caller sets it.
     */
    public ItemViewHolder(Context context, ViewGroup root, View view) {
    }

    public static ItemViewHolder create(ViewGroup root) {
        // create passes root both as the parent and as the item view.
        return new ItemViewAttachHolder(root.getContext(), root, root);
    }
}
