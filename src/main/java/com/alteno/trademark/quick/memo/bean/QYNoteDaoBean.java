/*
 * A serializable note record. itemType, fixed at construction, says whether it is a note or a
 * checklist, and createTime is taken from the clock at the same moment. The reminder is time plus
 * the days repeat code, complate marks it done, and a checklist keeps its entries in qd. The
 * background comes from a sticker QYIconBean or a colour QYColorBean. Both are serializable, so
 * the whole object can be written out with Java serialization.
 */
package com.alteno.trademark.quick.memo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A note (itemType 1) or a checklist (itemType 2), stored as one entry of the note list. */
public class QYNoteDaoBean implements MultiItemEntity, java.io.Serializable {
    public int id;
    /**
     * Has no setter, so code using this class's methods cannot turn a note into a checklist after
     * construction.
     */
    private int itemType;
    public String noteLabel;
    public String noteContent;
    private boolean isZD;
    public long createTime;
    /**
     * The editor clears this whenever a reminder time is chosen.
     */
    public boolean complate;
    /** reminder time (ms) */
    public long time;
    /** repeat: -2 once, 127 daily, one bit 1..64 (Mon..Sun) weekly, 0 no reminder */
    public int days;
    /**
     * May be null; the editor creates and assigns a list before a checklist uses it.
     */
    public java.util.List<QDBean> qd;
    /**
     * The editor's pickers clear one of these when setting the other, and the sticker wins when
     * both are set.
     */
    public QYIconBean QYIconBean;
    public QYColorBean QYColorBean;

    public QYNoteDaoBean(int itemType) {
        this.itemType = itemType;
        // Stamped at construction, so it records when the object was made, not when it was saved.
        this.createTime = System.currentTimeMillis();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    @Override
    public int getItemType() { return itemType; }
    public String getNoteLabel() { return noteLabel; }
    public void setNoteLabel(String noteLabel) { this.noteLabel = noteLabel; }
    public String getNoteContent() { return noteContent; }
    public void setNoteContent(String noteContent) { this.noteContent = noteContent; }
    public boolean isZD() { return isZD; }
    public void setZD(boolean isZD) { this.isZD = isZD; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public boolean isComplate() { return complate; }
    public void setComplate(boolean complate) { this.complate = complate; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getDays() { return days; }
    public void setDays(int days) { this.days = days; }
    public java.util.List<QDBean> getQd() { return qd; }
    public void setQd(java.util.List<QDBean> qd) { this.qd = qd; }

    /** One checklist entry; isDui means ticked. */
    public static class QDBean implements java.io.Serializable {
        public String qdContent;
        /**
         * A boxed Boolean that can be null; the editor's toggle treats null like unticked.
         */
        public Boolean isDui;

        public QDBean(String qdContent, Boolean isDui) {
            this.qdContent = qdContent;
            this.isDui = isDui;
        }

        public String getQdContent() { return qdContent; }
        public void setQdContent(String qdContent) { this.qdContent = qdContent; }
        public Boolean getIsDui() { return isDui; }
        public void setIsDui(Boolean isDui) { this.isDui = isDui; }
    }
}
