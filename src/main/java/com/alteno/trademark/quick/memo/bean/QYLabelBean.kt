/*
 * Holds one label's text, which may be null, and its selection flag.
 */
package com.alteno.trademark.quick.memo.bean

data class QYLabelBean(var strLabel: String?, var isSelect: Boolean)
