package com.cyrenex.notes.bean;

/**
 * 位置记录实体类
 *
 */

public class Position {

    /**
     * noteId holds a Note's table id, not its create time. position is the saved scroll position
     * of that note's view.
     */
    private int id;
    private int position;// 位置

    private int noteId;// 笔记ID

    /**
     * 获取当前实体类对应的数据库表的id字段
     * @return 获取当前实体类对应的数据库表的id字段
     */
    public int get_id() {
	return id;
    }

    /**
     * 设置当前实体类对应的数据库表的id字段
     * @param id 当前实体类对应的数据库表的id字段
     */
    public void set_id(int id) {
	this.id = id;
    }

    /**
     * 获取笔记id
     * @return 笔记id
     */
    public int getNoteId() {
	return noteId;
    }

    /**
     * 当前滚动视图的位置
     * @return 当前滚动视图的位置
     */
    public int getPosition() {
	return position;
    }

    /**
     * 设置笔记id
     * @param noteId 笔记id
     */
    public void setNoteId(int noteId) {
	this.noteId = noteId;
    }

    /**
     * 设置滚动视图的位置
     * @param position 当前滚动视图的位置
     */
    public void setPosition(int position) {
	this.position = position;
    }

}
