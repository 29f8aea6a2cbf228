package com.alteno.trademark.quick.memo.bean

/** A palette colour; colorBgId is the background drawable of the editor and the card. */
data class QYColorBean(val colorBgId: Int) : java.io.Serializable
