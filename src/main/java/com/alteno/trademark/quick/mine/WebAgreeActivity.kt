/*
 * Shows an agreement or other web page in a WebView inside an activity. initData reads the "url",
 * "title" and "type" extras, clears the WebView's cache, form data, history and cookies, and then
 * picks how to get a URL. Type 0 fetches the protocol list and stores the privacy and user
 * agreement URLs through setMmkv before loadWebView reads them back. Type 1 reads a stored key
 * first and fetches the list only when nothing is stored. Any other type loads the extra as a URL.
 */
package com.alteno.trademark.quick.mine

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.bean.AgreementResponse
import com.alteno.trademark.quick.bean.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.getMmkvString
import unnamed.getProtocolList
import unnamed.setMmkv

class WebAgreeActivity : BaseActivity() {

    /**
     * Holds one of four storage keys for types 0 and 1, or a full URL for other types. It stays
     * null when the activity has no extras.
     */
    private var mUrl: String? = null
    /**
     * When it is non-empty, it replaces whatever title the page reports.
     */
    private var mInitTitle: String? = null
    private var mType: Int = 0


    /*      0 通过列表链接,加载webView  1 直接根据key加载webView 2 直接根据url加载webView    */
    private fun getAgreementList() {
        // Runs on the main thread. When the list call throws, the page still loads from whatever
        // was stored before.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                //协议相关接口
                val ret: ApiResult<List<AgreementResponse?>?>? = getProtocolList()

                // Only a 200 response writes anything. A null data list stores nothing, and the
                // page still loads.
                if (ret?.code == 200) {
                    ret.data?.forEach {
                        // Type 1 goes to "privacy_agreement" and type 2 to "user_agreement". Other
                        // types are ignored. If a type appears twice, the later entry overwrites
                        // the earlier one. A null URL is stored as "", which loadWebView treats as
                        // missing.
                        if (it?.protocolType == 1) {
                            setMmkv("privacy_agreement", (it.protocolUrl ?: ""))
                        }
                        if (it?.protocolType == 2) {
                            setMmkv("user_agreement", it.protocolUrl ?: "")
                        }

                    }
                }
                //加载网页
                loadWebView()
            } catch (e: Exception) {
                loadWebView()
            }

        }
    }

    private fun loadWebView() {


        val agreeUrl = if (mUrl in listOf(
                "user_agreement",
                "detailed_list_agreement",
                "privacy_agreement",
                "sdk_list_agreement"
            )
        ) {
            if (getMmkvString(mUrl!!).isNullOrEmpty()) {
                "https://error/"
            } else {
                getMmkvString(mUrl!!)
            }
        } else {
            "https://error/"
        }

        // The elvis return only triggers when the view is not found.
        findViewById<WebView>(R.id.webView)?.loadUrl(agreeUrl) ?: return

    }

    override fun setContentLayout(): Int {
        return R.layout.activity_webview
    }

    override fun onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // none.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        findViewById<WebView>(R.id.webView).destroy()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        intent.extras?.let {
            mUrl = it.getString("url", "")
            mInitTitle = it.getString("title", "")
            mType = it.getInt("type", 0)
        }
        setTopLayout(findViewById<RelativeLayout>(R.id.rl_top), false)
        // 配置 WebSettings
        findViewById<WebView>(R.id.webView).apply {
            val webSettings = settings

            // 允许 JavaScript
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true

            //清除缓存
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Cache, form data, history and cookies are cleared so that each opening starts
            // without earlier page state.
            clearCache(true)
            clearFormData() // 清除自动完成填充的表单数据
            clearHistory() // 清除历史浏览记录
            //移除缓存cookie
            android.webkit.CookieManager.getInstance().removeAllCookies(null)  // 移除所有Cookie
            android.webkit.CookieManager.getInstance().flush() // 刷新Cookie以确保清除生效

            // 启用缩放支持
            webSettings.setSupportZoom(true)
            webSettings.useWideViewPort = true
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.displayZoomControls = true
            webSettings.defaultFontSize = 12

            // Only a debuggable build lets the page be inspected.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

            // 设置 WebViewClient
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

            }

            // 设置 WebChromeClient 以显示页面标题
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // For example, with title "Terms" the bar shows "Terms" whatever the page
                    // reports. With an empty title the page's own title is shown.
                    this@WebAgreeActivity.findViewById<TextView>(R.id.tv_title).text =
                        if (mInitTitle.isNullOrEmpty()) title else mInitTitle
                }
            }


        }
        // 根据类型加载网页
        when (mType) {
            //加载列表链接
            0 -> {
                getAgreementList()
            }
            //直接加载本地存储的
            1 -> {
                // For a key outside this list, type 1 starts no load at all.
                if (mUrl in listOf(
                        "user_agreement",
                        "detailed_list_agreement",
                        "privacy_agreement",
                        "sdk_list_agreement"
                    )
                ) {
                    if (getMmkvString(mUrl!!).isNullOrEmpty()) {
                        // Fetches the list, which may store the URL, and then loads through
                        // loadWebView.
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(getMmkvString(mUrl!!))
                    }
                }

            }
            //直接根据链接加载网页
            else -> {

                // A null mUrl loads nothing. The default "" from a present bundle is passed
                // through as is.
                mUrl?.let { findViewById<WebView>(R.id.webView)?.loadUrl(it) }

            }
        }
        // The back icon finishes the activity at once, without walking the WebView history as
        // onBackPressed does.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

}
