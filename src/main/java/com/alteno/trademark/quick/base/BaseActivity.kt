/*
 * Template for the app's activities. onCreate sets the layout from setContentLayout() and then
 * calls initView and initData in that order, so both can look views up. The shared main-thread
 * handler is cleared in onDestroy. setTopLayout extends the screen under a transparent status bar
 * and pads the top bar to make room.
 */
package com.alteno.trademark.quick.base

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Shared by subclasses for posting work to the main thread; onDestroy drops whatever is still
     * queued.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    abstract fun setContentLayout(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initView and initData, which look up views in this layout.
        setContentView(setContentLayout())
        initView(savedInstanceState)
        initData()
    }

    open fun getViewById(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}

    /** Draws the screen under a transparent status bar and pads [view] (the top bar) by its height; [flag] asks for dark status-bar icons. */
    fun setTopLayout(view: View, flag: Boolean) {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or (if (flag) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
        // Reads the framework's status_bar_height dimen; if it is absent the id is 0 and no
        // padding is added.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val top = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // Adds to the existing top padding, so 10 px plus a 24 px bar gives 34 px; a second call
        // would add it again.
        view.setPadding(view.paddingLeft, view.paddingTop + top, view.paddingRight, view.paddingBottom)
    }

    override fun onDestroy() {
        // Runs before super so that no queued runnable fires during or after teardown.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
