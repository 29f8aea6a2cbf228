/*
 * Base for the app's dialogs. Subclasses give a layout and may override the size ratios and the
 * dim amount. onCreate applies these to the window and then calls initView, so views can be looked
 * up there.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {
    protected Activity activity;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract int getLayoutId();

    /** Share of the screen width, or 0 to keep the layout's width. */
    public float getWidthRatio() {
        return 0f;
    }

    /** Share of the screen height, or 0 to keep the layout's height. */
    public float getHeightRatio() {
        return 0f;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A ratio of 0 or less keeps the layout's size. For example, 0.85 on a 1080-pixel-wide
            // screen gives 918 pixels, with any fraction truncated by the int cast.
            if (getWidthRatio() > 0) lp.width = (int) (dm.widthPixels * getWidthRatio());
            if (getHeightRatio() > 0) lp.height = (int) (dm.heightPixels * getHeightRatio());
            lp.dimAmount = getDimAmount();
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog background.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        initView();
    }
}
