package unnamed;

import android.view.View;

/**
 * Receives the attach and detach of a holder's view.
 */
public interface ViewAttachDelegate {
    void attach(View v);

    void detach(View v);
}
