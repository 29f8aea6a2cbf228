/*
 * Runs blocking HTTP calls on the IO dispatcher through one shared OkHttpClient, and converts JSON
 * with one shared Gson instance. Each request helper builds an OkHttp Request from a URL plus a
 * query, JSON, form or multipart body and headers. It executes the call synchronously inside
 * withContext(Dispatchers.IO) and returns the body text. A non-2xx status throws IOException. The
 * client and Gson are created once in the companion object and reused by every call.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * 基于 OkHttp 封装的 HTTP 请求工具，支持 GET 与 POST（JSON、表单、文件上传），
 * 并提供 JSON 序列化/反序列化等功能。
 */
class HttpUtils {
    /**
     * Application interceptors run in the order they are added, so the logging interceptor sees
     * each request after HeaderInterceptor has handled it. The three 10-second timeouts apply
     * separately to connecting, reading and writing.
     */
    companion object {
        /**
         * 单例的 OkHttpClient，带上请求头拦截器和日志拦截器。
         */
        @JvmStatic
        private val client: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(createLoggingInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)  // 连接超时 10秒
            .readTimeout(10, TimeUnit.SECONDS)     // 读取超时 10秒
            .writeTimeout(10, TimeUnit.SECONDS)    // 写入超时 10秒
            .build()

        /**
         * 单例的 Gson 实例，用于 JSON 与 Bean 之间的序列化/反序列化。
         */
        @JvmStatic
        private val gson: Gson = Gson()

        /**
         * Used by postJson; the charset parameter makes OkHttp encode the JSON string as UTF-8.
         */
        @JvmStatic
        val jsonMediaType = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        private fun createLoggingInterceptor() = HttpLoggingInterceptor().apply {
            // BASIC logs only the request line and the response status line with timing, not
            // headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }

        /**
         * T is reified, so T::class.java gives only the raw class and any generic arguments of T
         * are erased; such targets need fromJsonOrNull with a full Type.
         */
        @JvmStatic
        inline fun <reified T> fromJson(json: String): T =
            getGson().fromJson(json, T::class.java)

        @JvmStatic
        fun toJson(obj: Any): String = gson.toJson(obj)

        /**
         * The target is passed as a java.lang.reflect.Type while T comes from the caller, so the
         * result is an unchecked cast to T.
         */
        fun <T> fromJsonOrNull(json: String?, type: Type) =
            try {
                gson.fromJson<T>(json, type)
            } catch (e: JsonSyntaxException) {
                // Only malformed JSON is mapped to null here; other Gson exceptions still
                // propagate, and a null json argument already yields null from Gson.
                null
            }

        /**
         * Public accessor needed by the inline fromJson.
         */
        @JvmStatic
        fun getGson(): Gson {
            return gson
        }


        /**
         * 发起 GET 请求。
         *
         * @param url   请求地址，支持已包含查询参数或通过 [params] 动态拼接
         * @param params 查询参数集合
         * @return 响应体字符串
         */
        @JvmStatic
        suspend   fun get(url: String, params: Map<String, Any> = emptyMap()): String = withContext(Dispatchers.IO) {
            // If OkHttp cannot parse the URL, for example when it lacks an http or https scheme,
            // toHttpUrlOrNull returns null and the !! throws NullPointerException rather than
            // IOException.
            val httpUrlBuilder = url.toHttpUrlOrNull()!!.newBuilder()
            params.forEach { (k, v) ->
                httpUrlBuilder.addQueryParameter(k, v.toString())
            }
            val request = Request.Builder()
                .url(httpUrlBuilder.build())
                .build()
            // The response is closed either way, so an error status gives its connection back.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("请求失败: ${response.code}")
                // A missing body yields an empty string, so callers cannot tell an empty response
                // from no body.
                return@withContext response.body?.string() ?: ""
            }
        }


        @JvmStatic
        @Throws(IOException::class)
        suspend fun postJson(
            url: String,
            json: String,
            headers: Map<String, String> = emptyMap()
        ): String = withContext(Dispatchers.IO) {
            val builder = Request.Builder().url(url)
           // When this check fails no body is set and the builder keeps its default GET method, so
           // the request goes out as a GET.
           if( isNotEmptyOrNull(json)){
               builder.post(json.toRequestBody(jsonMediaType))
           }
            // header() replaces any earlier value for the same name, so only one value per header
            // name is sent.
            headers.forEach { (key, value) ->
                builder.header(key, value)
            }

            val request = builder.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("请求失败: ${response.code}")
                return@withContext response.body?.string() ?: ""
            }
        }


        @JvmStatic
        @Throws(IOException::class)
        suspend fun  postForm(
            url: String,
            params: Map<String, Any>,
            headers: Map<String, Any> = emptyMap()
        ): String = withContext(Dispatchers.IO) {
            val formBuilder = FormBody.Builder()
            // Each value is turned into a string with toString and URL-encoded by FormBody.
            params.forEach { (key, value) ->
                formBuilder.add(key, value.toString())
            }
            val formBody = formBuilder.build()

            val builder = Request.Builder()
                .url(url)
                .post(formBody)
            headers.forEach { (key, value) ->
                builder.header(key, value.toString())
            }
            val request = builder.build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("请求失败: ${response.code}")
                return@withContext response.body?.string() ?: ""
            }
        }


        @JvmStatic
        @Throws(IOException::class)
        suspend fun  postMultPart(
            url: String,
            file: File,
            params: Map<String, Any>,
            headers: Map<String, Any> = emptyMap()
        ): String = withContext(Dispatchers.IO) {
            val filePart = file?.let {
                val requestBody = RequestBody.create("File".toMediaTypeOrNull(), it)
                // The file is sent in the form field named image, using the file's own name as the
                // filename.
                MultipartBody.Part.createFormData("image", it.name, requestBody)
            }

            val multipartBodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            // Text fields are added before the file part, so they come first in the multipart
            // body.
            params.forEach { (key, value) ->
                multipartBodyBuilder.addFormDataPart(key, value.toString())
            }
            filePart?.let {
                multipartBodyBuilder.addPart(it)
            }
            val multipartBody = multipartBodyBuilder.build()

            val builder = Request.Builder()
                .url(url)
                .post(multipartBody)
            headers.forEach { (key, value) ->
                builder.header(key, value.toString())
            }
            val request = builder.build()

            // As in the other helpers, any non-2xx status throws IOException carrying the status
            // code, and use closes the response.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("请求失败: ${response.code}")
                return@withContext response.body?.string() ?: ""
            }
        }

    }
}
