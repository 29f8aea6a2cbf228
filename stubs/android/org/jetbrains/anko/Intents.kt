// Stand-in for anko-commons' org.jetbrains.anko.startActivity (anko is not served for androidx).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(ctx, clazz)
    // This stub handles fewer types than anko: a Parcelable, or a CharSequence that is not
    // Serializable, throws here, while anko puts it as an extra.
    params.forEach { (k, v) ->
        when (v) {
            null -> intent.putExtra(k, null as Serializable?)
            is Int -> intent.putExtra(k, v)
            is Long -> intent.putExtra(k, v)
            is Boolean -> intent.putExtra(k, v)
            is String -> intent.putExtra(k, v)
            is Bundle -> intent.putExtra(k, v)
            is Serializable -> intent.putExtra(k, v)
            else -> throw IllegalArgumentException("Intent extra $k has wrong type ${v.javaClass.name}")
        }
    }
    return intent
}
