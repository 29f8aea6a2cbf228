package unnamed

import com.google.gson.Gson

/**
 * Other names under which the code reaches HttpUtils' JSON functions.
 */
object HttpRequests {
    /**
     * Each access delegates to HttpUtils, so every caller uses the same Gson settings.
     */
    val gson: Gson get() = HttpUtils.getGson()

    fun toJson(obj: Any): String = HttpUtils.toJson(obj)
}

object JsonUtils {
    /**
     * This accepts null, unlike HttpRequests.toJson.
     */
    fun toJson(obj: Any?): String = HttpUtils.getGson().toJson(obj)
}
