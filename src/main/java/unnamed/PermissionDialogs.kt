package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alteno.trademark.quick.R

/** Explains why a permission is asked; [type] is the caller's description style (5: all-files access). */
abstract class PermissionDialog(activity: FragmentActivity, type: Int) : BaseDialog(activity) {
    override fun getLayoutId() = R.layout.dialog_permission

    override fun getWidthRatio() = 0.85f

    /**
     * Call this from initView. A null sure hides the whole button row, so there is no cancel
     * either, and onSure never runs.
     */
    fun bind(title: String, content: String, sure: String?, onSure: () -> Unit) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        if (sure == null) {
            findViewById<View>(R.id.ll_buttons).visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.tv_sure).text = sure
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            // The dialog is closed before the action starts.
            dismiss()
            onSure()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}

/** Asks the user to grant all-files access in the system settings. */
class ManageStorageDialog(activity: FragmentActivity, type: Int) : PermissionDialog(activity, type) {
    interface Listener {
        fun onAction()
    }

    private var listener: Listener? = null

    fun setListener(l: Listener) {
        listener = l
    }

    /**
     * The listener is read at click time, so setListener may be called after the dialog is built.
     */
    override fun initView() = bind("文件访问权限", "为了保存和读取文件，需要您在设置中开启“所有文件访问权限”。", "去开启") {
        listener?.onAction()
    }
}

/** Shown at the top of the screen while the system permission prompt is up. */
class TopPermissionDialog(activity: FragmentActivity, type: Int) : PermissionDialog(activity, type) {
    override fun getWidthRatio() = 0.95f

    /**
     * 0 leaves the screen behind undimmed.
     */
    override fun getDimAmount() = 0f

    override fun initView() {
        window?.setGravity(Gravity.TOP)
        // With no buttons, this dialog offers no close control of its own.
        bind("权限使用说明", "为了正常使用该功能，需要获取相应权限，请在接下来的提示中允许。", null) {}
    }
}

/** After a denial: leads to the app's settings page to grant the permission by hand. */
class PermissionSettingsDialog(activity: FragmentActivity, type: Int) : PermissionDialog(activity, type) {
    override fun initView() = bind("权限未开启", "该功能需要的权限已被拒绝，请前往设置页面开启权限后再使用。", "去设置") {
        // A package: Uri with this app's name opens this app's own details page.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
