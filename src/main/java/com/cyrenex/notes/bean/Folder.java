package com.cyrenex.notes.bean;

/**
 * 文件夹对应的实体类
 *
 */

public class Folder {

    /**
     * Notes find their folder through this value (folder_create_time). Changing it separates
     * stored notes from the folder's query.
     */
    private long createTime;// 创建时间

    private long modifyTime;// 最后修改时间

    private String title;// 文件夹标题

    /**
     * This is the table row id, and it is 0 until set_id is called.
     */
    private int id;

    /**
     * 表示当前实体类对应数据库表的id字段
     * @return 当前实体的id
     */
    public int get_id() {
	return id;
    }

    /**
     * 设置当前文件夹对应数据库表的id字段
     * @param id 文件夹id
     */
    public void set_id(int id) {
	this.id = id;
    }

    /**
     * 文件夹对应的创建时间
     * @return 创建时间
     */
    public long getCreateTime() {
	return createTime;
    }

    /**
     * 获取文件夹对应的最后修改时间
     * @return 最后修改时间
     */
    public long getModifyTime() {
	return modifyTime;
    }

    /**
     * 文件夹显示名字
     * @return 文件夹名字
     */
    public String getTitle() {
	return title;
    }

    /**
     * 设置文件夹对应的创建时间
     * @param createTime 创建时间
     */
    public void setCreateTime(long createTime) {
	this.createTime = createTime;
    }

    /**
     * 设置文件夹对应的最后修改时间
     * @param modifyTime 最后修改时间
     */
    public void setModifyTime(long modifyTime) {
	this.modifyTime = modifyTime;
    }

    /**
     * 设置文件夹对应的显示名字
     * @param title 文件夹显示名字
     */
    public void setTitle(String title) {
	this.title = title;
    }

}
