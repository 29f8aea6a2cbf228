/*
 * Builds request URLs by joining a host, picked by a debug flag, with relative endpoint paths, and
 * wraps three suspend network calls on HttpUtils. Feedback and protocol-config requests post JSON
 * to that host and parse the reply into ApiResult with Gson, giving null only when the reply is
 * not valid JSON. Trademark search posts a form to an absolute URL and gives null on any
 * exception.
 */
package unnamed

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.alteno.trademark.quick.app.MyApplication
import com.alteno.trademark.quick.bean.AgreementResponse
import com.alteno.trademark.quick.bean.ApiResult
import com.alteno.trademark.quick.bean.TrademarkSearchResponse

const val IS_DEBUG = false  // true=调试服务器, false=正式服务器

// 生产服务器
const val newUrl ="https://app-api.brand888.example/"

// 调试服务器
const val debugUrl = "https://app-api.brand888.example/"

// 平台标识
const val NEW_URL = 1

const val APP_THEME = "brand888"

// 应用来源标识
const val APP_SOURCE  = "sbscc"

// 协议配置列表
const val AGREEMENT_LIST_URL = "ntyyap/agmbrv/protocol/config/getConfig.json"

// 用户反馈
const val FEEDBACK_URL = "ntyyap/agmbrv/feedback/add.json"


// 未知类型时 host 未赋值，读取时抛出 UninitializedPropertyAccessException
fun getHost(type: Int): String {
    lateinit var host: String
    when (type) {
        // Only type NEW_URL (1) assigns a host, taking debugUrl when IS_DEBUG is true and newUrl
        // otherwise.
        NEW_URL -> host = if (IS_DEBUG) debugUrl else newUrl
    }
    return host
}

fun getUrl(type: Int, url: String): String {
    // Plain concatenation with no separator added, so the host must end with a slash and the path
    // must not start with one.
    return getHost(type) + url
}

// ==================== 用户反馈 ====================

/**
 * 提交用户反馈
 */
suspend fun postFeedBack(feedbackType: Int, content: String, phone: String): ApiResult<Any>? {
    // feedbackType stays an Int, so it is serialized as a number, while the device id and app
    // version are read at call time.
    val params = mutableMapOf(
        "feedbackType" to feedbackType,
        "content" to content,
        "phone" to phone,
        "deviceId" to DeviceInfo.getDeviceId(),
        "appVersion" to MyApplication.getAppContext().getAppVersionName()
    )
    val response = HttpUtils.postJson(getUrl(NEW_URL, FEEDBACK_URL), HttpUtils.toJson(params))
    return try {
        // The anonymous TypeToken subclass keeps the generic ApiResult type at runtime, so Gson
        // can build the nested result.
        HttpUtils.getGson().fromJson(response, object : TypeToken<ApiResult<Any>>() {}.type)
    } catch (e: JsonSyntaxException) {
        // Only malformed JSON becomes null; any other exception reaches the caller.
        null
    }
}

// ==================== 协议配置接口 ====================

/**
 * 获取协议配置列表
 */
suspend fun getProtocolList(): ApiResult<List<AgreementResponse>>? {
    val response = HttpUtils.postJson(getUrl(NEW_URL, AGREEMENT_LIST_URL), "")
    return try {
        HttpUtils.getGson().fromJson(response, object : TypeToken<ApiResult<List<AgreementResponse>>>() {}.type)
    } catch (e: JsonSyntaxException) {
        null
    }
}
// ==================== 商标查询 ====================

const val TRADEMARK_SEARCH_URL = "https://api.jisuapi.com/trademark/search"
const val TRADEMARK_SEARCH_APPKEY = "YOUR_JISUAPI_APPKEY"

/**
 * 商标查询
 * @param keyword 查询关键字
 * @param pagenum 页码，默认1
 * @param pagesize 每页条数，默认20
 */
suspend fun searchTrademark(
    keyword: String,
    pagenum: Int = 1,
    pagesize: Int = 20
): TrademarkSearchResponse? {
    // Every value is turned into a string for the form post.
    val params = mapOf(
        "keyword" to keyword,
        "pagenum" to pagenum.toString(),
        "pagesize" to pagesize.toString(),
        "appkey" to TRADEMARK_SEARCH_APPKEY
    )
    return try {
        val json = HttpUtils.postForm(TRADEMARK_SEARCH_URL, params)
        HttpUtils.getGson().fromJson(json, TrademarkSearchResponse::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure, whether in the request or in parsing, ends here, so null does not tell the
        // caller which step failed.
        null
    }
}
