/*
 * Builds the profile screen: an underlined record-query link that opens a web page, plus a
 * vertical menu inflated from a list of icon/title pairs into menuContainer. Taps are dispatched
 * by matching the item's title string. Account cancellation takes two confirmations and revocation
 * takes one. Each confirmed flow shows a toast and posts a 3-second task on the shared main-thread
 * handler. That task clears the agreement flag and logs the account out.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.mine.AboutUsActivity
import com.alteno.trademark.quick.mine.FeedbackActivity
import com.alteno.trademark.quick.mine.WebAgreeActivity
import org.jetbrains.anko.internals.AnkoInternals

class MineFragment : BaseFragment() {

    /**
     * The title doubles as the dispatch key in renderMenu's click handler, so renaming a title
     * here also requires renaming its when branch.
     */
    data class MenuItem(@DrawableRes val iconRes: Int, val title: String)
    
    /**
     * Bound to the main looper so the delayed clearAgreement task runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Filled by buildMenuItems; its order decides the on-screen order and which row hides its
     * divider.
     */
    private val menuItems: MutableList<MenuItem> = mutableListOf()

    override fun getLayoutId() = R.layout.fragment_mine

    @SuppressLint("MissingInflatedId")
    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_beian).apply {
            // Underline is added to the existing paint flags, so anti-aliasing stays.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
        }.extClick {
            AnkoInternals.internalStartActivity(
                requireActivity(), WebAgreeActivity::class.java,
                "url" to "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                "title" to "备案",
                "type" to 2
            )
        }
        // renderMenu uses requireView, which throws if the fragment currently has no view.
        renderMenu()
    }

    private fun buildMenuItems() {
        // Clearing first keeps repeated renders from duplicating entries.
        menuItems.clear()
        menuItems.add(MenuItem(R.mipmap.ic_menu_protocol, "用户协议"))
        menuItems.add(MenuItem(R.mipmap.ic_menu_privacy, "隐私协议"))
        menuItems.add(MenuItem(R.mipmap.ic_menu_about, "关于我们"))
        menuItems.add(MenuItem(R.mipmap.ic_menu_update, "版本更新"))
        menuItems.add(MenuItem(R.mipmap.ic_menu_feedback, "意见反馈"))
        menuItems.add(MenuItem(R.mipmap.ic_menu_revoke, "撤销同意用户协议"))
        // The account deletion entry is not offered on the vivo channel
        val channel = requireContext().getChannel()
        // This is a substring match, so a channel such as "vivo_store" also drops the "账号注销"
        // entry.
        if (!channel.contains("vivo")) {
            menuItems.add(MenuItem(R.mipmap.ic_menu_delete, "账号注销"))
        }
    }

    private fun renderMenu() {
        buildMenuItems()
        // Old rows are removed so a re-render replaces the menu instead of appending to it.
        requireView().findViewById<LinearLayout>(R.id.menuContainer).removeAllViews()
        menuItems.forEach { item ->
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_mine_menu, requireView().findViewById<LinearLayout>(R.id.menuContainer), false)
            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.iconRes)
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // indexOf relies on data-class equality; for example, "用户协议" at index 0 gets GONE, and
            // every later row shows its divider.
            itemView.findViewById<View>(R.id.view_line).visibility =
                if (menuItems.indexOf(item) == 0) View.GONE else View.VISIBLE
            itemView.extClick {
                // A title with no matching branch falls through, and its tap does nothing.
                when (item.title) {
                    "用户协议" -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(), WebAgreeActivity::class.java,
                            "url" to "user_agreement",
                            "title" to "用户协议",
                            "type" to 0
                        )
                    }

                    "隐私协议" -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(), WebAgreeActivity::class.java,
                            "url" to "privacy_agreement",
                            "title" to "隐私协议",
                            "type" to 0
                        )
                    }

                    "第三方SDK列表" -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(), WebAgreeActivity::class.java,
                            "url" to "sdk_list_agreement",
                            "title" to "第三方SDK列表",
                            "type" to 0
                        )
                    }

                    "个人信息明示清单" -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(), WebAgreeActivity::class.java,
                            "url" to "detailed_list_agreement",
                            "title" to "个人信息明示清单",
                            "type" to 0
                        )
                    }

                    "关于我们" -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(), AboutUsActivity::class.java,
                        )
                    }

                    "版本更新" -> {
                        // No update check is made; this message is always shown.
                        requireContext().showShortToast("您已是最新版本")
                    }

                    "意见反馈" -> {
                        AnkoInternals.internalStartActivity(
                            requireActivity(), FeedbackActivity::class.java,
                        )
                    }

                    "账号注销" -> {
                        // Step 0 starts the two-step cancellation flow.
                        showCancelAccountDialog(0)
                    }

                    "撤销同意用户协议" -> {
                        showRevokeDialog()
                    }
                }
            }
            requireView().findViewById<LinearLayout>(R.id.menuContainer).addView(itemView)
        }
    }

    private fun clearAgreement() {
        // The null token removes every pending callback on this handler. If both flows were
        // confirmed, only the first scheduled clear therefore runs.
        handler.removeCallbacksAndMessages(null)
        setAgree(false)
        AgreementManager.getInstance().logoutAccount()
    }

    /**
     * type counts confirmation steps. Confirming at 0 reopens the dialog with 1, and confirming at
     * any non-zero type performs the final action.
     */
    fun showCancelAccountDialog(type: Int) {
        UnAccountDialog(requireActivity(), type)
            .setConfirmListener {
                // The first confirmation opens a second, final confirmation dialog
                if (type == 0) {
                    showCancelAccountDialog(type + 1)
                } else {
                    requireActivity().showShortToast("已注销，3s后将自动退出应用")
                    // The 3000 ms delay matches the "3s" in the toast text.
                    handler.postDelayed({
                        clearAgreement()
                    }, 3000)
                }
            }
            .show()
    }

    fun showRevokeDialog() {
        // Unlike cancellation, revocation needs only this one confirmation before the same delayed
        // clear is scheduled.
        RevokeConfirmDialog(requireActivity())
            .setConfirmListener {
                requireActivity().showShortToast("已撤销协议，3s后将自动退出应用")
                handler.postDelayed({
                    clearAgreement()
                }, 3000)
            }
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
