package unnamed

import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The one note store: the note list as JSON in MMKV. Notes are matched by id. */
object NoteManager {
    private const val KEY = "note_list"

    fun getNoteList(): List<QYNoteDaoBean> {
        val json = getMmkvString(KEY)
        // getMmkvString gives "" for a missing key, so no stored list means an empty list.
        if (json.isEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<QYNoteDaoBean>>() {}.type)
    }

    fun saveNoteList(list: List<QYNoteDaoBean>) {
        setMmkv(KEY, Gson().toJson(list))
    }

    fun getNoteById(id: Int): QYNoteDaoBean? = getNoteList().find { it.id == id }

    /** Adds the note (giving a new one an id) or replaces the stored note with its id. */
    fun saveNote(note: QYNoteDaoBean) {
        // Copied into a mutable list before editing.
        val list = ArrayList(getNoteList())
        // Id 0 marks an unsaved note. It gets the largest stored id plus one: ids 3 and 7 give 8,
        // and an empty store gives 1.
        if (note.id == 0) note.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        val i = list.indexOfFirst { it.id == note.id }
        // Replacing in place keeps the note's position in the stored order.
        if (i >= 0) list[i] = note else list.add(note)
        saveNoteList(list)
    }

    fun updateNote(note: QYNoteDaoBean) = saveNote(note)

    fun removeNote(note: QYNoteDaoBean) {
        // Every note with that id is dropped. Each call reads and rewrites the whole list.
        saveNoteList(getNoteList().filter { it.id != note.id })
    }
}
