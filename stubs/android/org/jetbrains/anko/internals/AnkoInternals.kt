// Stands in for anko's AnkoInternals.internalStartActivity, which no Maven registry serves; callers use it with an
// array and with varargs.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.createIntent

object AnkoInternals {
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        ctx.startActivity(createIntent(ctx, activity, params))

    @JvmName("internalStartActivityVararg")
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) =
        internalStartActivity(ctx, activity, params)
}
