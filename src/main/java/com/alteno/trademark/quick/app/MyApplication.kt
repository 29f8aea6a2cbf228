/*
 * onCreate stores the application Context for static access and initialises MMKV before any screen
 * can read it. It then registers AgreementManager for lifecycle callbacks on every activity.
 */
package com.alteno.trademark.quick.app

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import unnamed.AgreementManager

class MyApplication : Application() {

    companion object {
        /**
         * lateinit, so calling getAppContext before onCreate throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        /** The application Context (used for toasts, system services and permission checks). */
        @JvmStatic
        fun getAppContext(): Context = context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(AgreementManager.getInstance())
    }
}
