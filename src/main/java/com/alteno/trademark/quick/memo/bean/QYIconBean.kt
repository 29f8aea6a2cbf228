package com.alteno.trademark.quick.memo.bean

/** A sticker; iconId is the mipmap used as the note background. */
data class QYIconBean(val iconId: Int) : java.io.Serializable
