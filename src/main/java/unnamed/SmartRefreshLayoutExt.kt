package unnamed

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Sets the height (dp) the header is pulled out to; 0 hides it, 100 is the library's default. */
fun SmartRefreshLayout.setHeaderTranslation(dp: Float) {
    // Changes the header height, not a translation.
    setHeaderHeight(dp)
}

/** Sets the height (dp) the footer is pulled out to; 0 hides it. */
fun SmartRefreshLayout.setFooterTranslation(dp: Float) {
    setFooterHeight(dp)
}
