package unnamed

import com.google.gson.Gson

/**
 * Other names under which the code reaches HttpUtils' JSON functions.
 */
object HttpRequests {
    val me: Gson get() = HttpUtils.getGson()

    fun toJson2(obj: Any): String = HttpUtils.toJson2(obj)
}

object JsonUtils {
    fun toJson(obj: Any?): String = HttpUtils.getGson().toJson(obj)
}
