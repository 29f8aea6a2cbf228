/*
 * A view holder that forwards its view's attach and detach callbacks to the inherited delegate's
 * attach and detach methods.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ItemViewAttachHolder extends ItemViewHolder implements ViewAttachListener {

    public ItemViewAttachHolder(Context context, ViewGroup root, View view) {
        super(context, root, view);
    }

    /**
     * Obtain the specified attach callback ViewHolder
     *
     * @param root the root layout
     */
    public static ItemViewAttachHolder obtain(ViewGroup root) {
        // The cast succeeds only if ItemViewHolder.create returns an ItemViewAttachHolder for this
        // root; any other holder type throws ClassCastException.
        return (ItemViewAttachHolder) ItemViewHolder.create(root);
    }

    @Override
    public void onViewAttached(@NonNull View v) {
        delegate.attach(v);
    }

    @Override
    public void onViewDetached(@NonNull View v) {
        delegate.detach(v);
    }
}
