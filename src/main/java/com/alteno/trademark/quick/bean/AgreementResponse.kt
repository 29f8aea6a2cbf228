package com.alteno.trademark.quick.bean

/** One protocol config entry: type 1 privacy policy, type 2 user agreement. */
data class AgreementResponse(val protocolType: Int? = null, val protocolUrl: String? = null)
