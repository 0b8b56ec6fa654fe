/*
 * Constants shared by the database layer: schema version, open modes, operation codes for
 * DataBaseHelper.UpdataData, the database name, table and column names, and SQL built from them.
 * SQLiteHelper runs the create statements, and the column names are also what queries match on, so
 * a rename here affects both, while a database file that already exists keeps its old columns
 * unless onUpgrade changes them.
 */
package com.ralrivia.data.database;

public interface IDataCfgImpl {
	/** 数据库版本号 **/
	public static final int databaseVersion = 2;
	// 数据库操作属性定义
	public static final int READ_DATABASE = 1;
	/** 数据库操作属性定义 **/
	public static final int WRITE_DATABASE = 2;
	/** 数据库操作模式**/
	public static final int OP_ADD = 0;
	/** 数据库操作模式**/
	public static final int OP_DEL = 1;
	/** 数据库操作模式**/
	public static final int OP_UPDATA = 2;
	/** 数据库操作模式**/
	public static final int OP_QUERY = 3;
	/** 库名 **/
	public static final String DATABASENAME = "aiQindDao.db";
	/** 表名 **/
	public static final String TABLE_RECORD = "collectRecord";
	/** 收藏表主键ID **/
	public static final String ID = "_id";
	/** 文件大小列名 **/
	public static final String FILE_SIZE = "fileSize";
	/** 已下载文件大小列名 **/
	public static final String FILE_DOWNSIZE = "downSize";

	/**搜索历史记录 begin*/
	/** 历史记录表名 **/
	public static final String TABLE_SEARCH_HOSTORY = "search_history";
	/** 历史记录列名 **/
	public static final String HISTORY_KEY = "history_id";
	/** 历史记录列名 **/
	public static final String HISTORY_VALUES = "history_value";
	/**
	 * Builds "create table  search_history(history_id Integer primary key autoincrement,
	 * history_value varchar(50))"; SearchRecordDao reads column index 1, which is history_value.
	 */
	public static final String SQL_CREATE_SEARCH_HOSTORY = "create table " + " " + TABLE_SEARCH_HOSTORY + "(" + HISTORY_KEY
			+ " Integer primary key autoincrement" + ", " + HISTORY_VALUES + " varchar(50)" + ")";
	/**搜索历史记录 end*/
	
	
	/** 收藏表列名 **/
	public static final String RECORD_ID = "recordId";
	/** 收藏表列名 **/
	public static final String RECORD_NAME = "recordName";
	/** 收藏表列名 **/
	public static final String RECORD_ICONURL = "iconUrl";
	/** 收藏表列名 **/
	public static final String RECORD_FILEURL = "fileUrl";
	/** 收藏表列名 **/
	public static final String RECORD_CACHEPATH = "filePath";
	/** 收藏表列名 **/
	public static final String RECORD_DATATYPE = "datatype";
	/** 库创建语句 **/
	public static final String SQL_CREATE_RECORDS = "create table " + " "
			+ TABLE_RECORD + "(" + ID + " Integer primary key autoincrement"
			+ ", " + RECORD_ID + " varchar(20) " + ", " + RECORD_NAME
			+ " varchar(20) " + ", " + RECORD_ICONURL + " varchar(20) " + ", "
			+ RECORD_FILEURL + " varchar(20) " + "," + RECORD_CACHEPATH
			+ " varchar(20) " + "," + RECORD_DATATYPE + " varchar(20)" + ", " +FILE_SIZE+ " int"+", "+FILE_DOWNSIZE+" int"+ " )";
	/** 数据库拷贝数据 **/
	public static final String SQL_COPY_DATA = "insert into "
			+ TABLE_RECORD + " (" + RECORD_ID + ","+ RECORD_NAME + "," + RECORD_ICONURL + "," + RECORD_FILEURL + ","
			+ RECORD_CACHEPATH + "," + RECORD_DATATYPE + ")" + " " + "select " 
			+ RECORD_ID + "," + RECORD_NAME + "," + RECORD_ICONURL + "," + RECORD_FILEURL
			+ "," + RECORD_CACHEPATH + "," + RECORD_DATATYPE + " from temp";
}
