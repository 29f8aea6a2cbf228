package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app's common headers to every request. */
class HeaderInterceptor : Interceptor {
    /**
     * header() replaces any existing value that has the same name instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("appTheme", APP_THEME)
                .header("appSource", APP_SOURCE)
                .build()
        )
}
