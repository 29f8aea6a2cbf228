/*
 * The editor calls edit with "add_note" or "delete_note".
 */
package com.alteno.trademark.quick.memo.listener

interface QYEditNoteInterface {
    fun edit(status: String)
}
