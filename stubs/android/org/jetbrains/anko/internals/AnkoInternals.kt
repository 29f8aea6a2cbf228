// Stands in for anko's AnkoInternals.internalStartActivity and its extra pairs (kotlin.Pair), which no Maven
// registry serves; callers use it under these names, with an array and with varargs.
package unnamed

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.createIntent

typealias ExtraPair = Pair<String, Any?>

object ActivityNavigator {
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        ctx.startActivity(createIntent(ctx, activity, params))

    @JvmName("internalStartActivityVararg")
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) =
        internalStartActivity(ctx, activity, params)
}
