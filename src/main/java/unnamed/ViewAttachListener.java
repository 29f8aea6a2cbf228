/*
 * Receives a View once on attach and again on detach.
 */
package unnamed;

import android.view.View;

public interface ViewAttachListener {
    void onViewAttached(View v);

    void onViewDetached(View v);
}
