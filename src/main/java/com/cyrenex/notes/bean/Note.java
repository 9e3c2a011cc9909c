package com.cyrenex.notes.bean;

import java.io.Serializable;

/*
 * ClassName: Note
 * Description: 记事相关实体
 *
 */
public class Note implements Serializable {

    /**
     * Serializable lets a Note travel as an Intent extra. A createTime of 0 marks a note that is
     * not stored yet; once stored, updates match the row by this value.
     */
    private long createTime;// 创建时间

    /**
     * This links the note to its folder. loadNotes selects notes on this value.
     */
    private long folderCreateTime;//所属文件夹创建时间

    private String detail;// 内容

    private long modifyTime;// 修改时间

    /**
     * handleNoteResult compares this id to decide whether an edited note stays in the open
     * folder's list.
     */
    private int folderId;// 所属文件夹ID
    /**
     * 设置日记对应的所属文件夹内部id
     *
     * @param folderId 所属文件夹id
     */
    public void setFolderId(int folderId) {
	this.folderId = folderId;
    }

    /**
     * 返回日记对应的所属文件夹内部id
     *
     * @return 所属文件夹id
     */
    public int getFolderId() {
	return this.folderId;
    }
    private String title;// 标题

    /**
     * This is used to delete the note. It is 0 until set_id is called.
     */
    private int id;// 当前笔记对应表数据id

    /**
     * 获取当前实体类对应的数据库表id
     * @return 当前实体类对应的数据库表id
     */
    public int get_id() {
	return id;
    }

    /**
     * 设置当前实体类对应的数据库表id
     * @param id 当前实体类对应的数据库表id
     */
    public void set_id(int id) {
	this.id = id;
    }

    /**
     * 获取日记创建时间
     * @return 日记创建时间
     */
    public long getCreateTime() {
	return createTime;
    }

    /**
     * 获取日记对应的文件夹创建时间
     * @return 获取日记对应的文件夹创建时间
     */
    public long getFolderCreateTime() {
	return folderCreateTime;
    }

    /**
     * 获取日记内容
     * @return 获取日记内容
     */
    public String getDetail() {
	return detail;
    }

    /**
     * 获取日记最后一次的修改时间
     * @return 日记最后一次的修改时间
     */
    public long getModifyTime() {
	return modifyTime;
    }

    /**
     * 获取日记标题
     * @return 日记标题
     */
    public String getTitle() {
	return title;
    }

    /**
     * 设置日记创建时间
     * @param createTime 日记创建时间
     */
    public void setCreateTime(long createTime) {
	this.createTime = createTime;
    }

    /**
     * 设置日记对应的文件夹的创建时间
     * @param folderCreateTime 日记对应的文件夹的创建时间
     */
    public void setFolderCreateTime(long folderCreateTime) {
	this.folderCreateTime = folderCreateTime;
    }

    /**
     * 设置日记的内容
     * @param detail 日记的内容
     */
    public void setDetail(String detail) {
	this.detail = detail;
    }

    /**
     * 设置当前日记最后一次的修改时间
     * @param modifyTime 当前日记最后一次的修改时间
     */
    public void setModifyTime(long modifyTime) {
	this.modifyTime = modifyTime;
    }

    /**
     * 设置日记的标题
     * @param title 日记的标题
     */
    public void setTitle(String title) {
	this.title = title;
    }

}
