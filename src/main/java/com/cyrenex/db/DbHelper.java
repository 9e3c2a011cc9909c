/*
 * Opens a named, versioned database on the application context and hands out Dao objects bound to
 * its writable connection. createTable derives a CREATE TABLE IF NOT EXISTS statement from the
 * same getter-and-setter property map that Dao uses, so table columns match Dao's names. onCreate
 * here only logs.
 */
package com.cyrenex.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrenex.lib.base.Logger;
import com.cyrenex.util.BeanUtils;
import com.cyrenex.util.StringUtils;

import java.util.Map;

public abstract class DbHelper extends SQLiteOpenHelper{
	final String TAG="TDBHelper";
	public DbHelper(Context context, String databaseName, int version) {
		// The application context keeps the helper from holding on to an Activity.
		super(context.getApplicationContext(), databaseName, null, version);
	}
	
	/**
	 * Each call creates a new Dao. The first getWritableDatabase call may create or upgrade the
	 * database.
	 */
	public <T> Dao<T> getDao(Class<T> cls) {
		SQLiteDatabase db = getWritableDatabase();
		return new Dao<T>(db, cls);
    }
	
	
	/**
	 * 建表
	 */
    public final boolean createTable(SQLiteDatabase database,Class cls) {
        try {
            StringBuilder sb=new StringBuilder();
            Map<String, Class> columns=BeanUtils.getPropertyTypes(cls, 3);
            sb.append("CREATE TABLE IF NOT EXISTS "+StringUtils.camelToUnderline(cls.getSimpleName())+"(");
            for (String key : columns.keySet()) {
                Class type=columns.get(key);
                if("_id".equals(key)){
                    // This is the key that Dao.insert skips and Dao.deleteById matches.
                    sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
                }else{
                    key=StringUtils.camelToUnderline(key);
                    // Only int and byte[] get their own SQL types; long, String and every other
                    // type become TEXT columns.
                    if(type==int.class){
                        sb.append(key+" INT,");
                    }else if(type==byte[].class){
                        sb.append(key+" BLOB,");
                    }else{
                        sb.append(key+" TEXT,");
                    }
                }
            }
            // Removes the trailing comma. For a class with no properties it removes "(" instead,
            // and execSQL then fails and createTable returns false.
            sb.deleteCharAt(sb.length()-1);
            sb.append(");");
            database.execSQL(sb.toString());
            return true;
        } catch (SQLException e) {
            Logger.exception(e);
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info(TAG, "onCreate");
    }
}
