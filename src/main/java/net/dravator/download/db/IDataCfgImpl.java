/*
 * Holds the database file name, the table and column names, the SQL that SQLiteHelper runs to
 * create both tables, and the integer codes that DataBaseHelper switches on for open mode and
 * operation type.
 */
package net.dravator.download.db;

/**
 * 描述：数据库常量表</br>
 */
public interface IDataCfgImpl {

    public static final String DATABASENAME = "aiQindDao.db";
    public static final String TABLE_RECORD = "collectRecord";
    public static final String TABLE_SEARCH_HOSTORY = "search_history";
    public static final String PROGID = "progId";
    public static final String RECORD_ID = "recordId";
    public static final String ID = "_id";
    public static final String RECORD_NAME = "recordName";
    public static final String RECORD_ICONURL = "iconUrl";
    public static final String RECORD_FILEURL = "fileUrl";
    public static final String RECORD_CACHEPATH = "filePath";
    public static final String RECORD_DATATYPE = "datatype";
    public static final String FILE_SIZE = "fileSize";
    public static final String FILE_DOWNSIZE = "downSize";
    public static final String HISTORY_KEY = "history_id";
    public static final String HISTORY_VALUES = "history_value";

    //创建收藏表的语句：
    public static final String SQL_CREATE_RECORDS = "create table  " + TABLE_RECORD
            + "(" + ID
            + " Integer primary key autoincrement, " + RECORD_ID + " varchar(20) , "
            + RECORD_NAME + " varchar(20) , " + RECORD_ICONURL + " varchar(20) , "
            + RECORD_FILEURL + " varchar(20) ,"
            + RECORD_CACHEPATH + " varchar(20) ,"
            + RECORD_DATATYPE + " varchar(20), " + FILE_SIZE + " int, " + FILE_DOWNSIZE + " int )";

    /**
     * Copies the six text columns from a table named temp into collectRecord; fileSize and
     * downSize are not copied and stay null, and _id is assigned anew.
     */
    public static final String SQL_COPY_DATA = "insert into collectRecord " + "(recordId," + "recordName," +
            "iconUrl,fileUrl,filePath," +
            "datatype)" + "" +
            " select " + "recordId," +
            "recordName,iconUrl," + "fileUrl,filePath," +
            "datatype from temp";  //创建search表语句：
    /**
     * search_history holds an autoincrement history_id key followed by history_value, the column
     * order that findAllHistory relies on.
     */
    public static final String SQL_CREATE_SEARCH_HOSTORY = "create table  " + TABLE_SEARCH_HOSTORY
            + "(" + HISTORY_KEY
            + " Integer primary key autoincrement, " + HISTORY_VALUES + " varchar(50))";

    /**
     * 数据库类型
     */
    public static final int READ_DATABASE = 1;
    public static final int WRITE_DATABASE = 2;

    /**
     * 数据库数据操作类型
     */
    public static final int OP_ADD = 0;// 添加操作
    public static final int OP_DEL = 1;// 删除操作
    public static final int OP_UPDATA = 2;// 修改操作
    /**
     * UpdataData has no case for OP_QUERY and returns 0 if given it; queries go through
     * DataBaseHelper.Query.
     */
    public static final int OP_QUERY = 3;//查询

    /**
     * Passed to SQLiteHelper; a database stored at a lower version runs onUpgrade, which adds the
     * fileSize and downSize columns.
     */
    public static final int databaseVersion = 2;




}
