package com.alteno.trademark.quick.bean

/** Reply of the app server: code 200 is success. */
data class ApiResult<out T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
