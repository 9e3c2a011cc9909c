/*
 * Maps one entity class onto a SQLite table whose name and column names are the class's simple
 * name and property names converted from camelCase to underscores. The constructor collects the
 * properties that have both a getter and a setter, and every operation walks that map by
 * reflection. query builds a SELECT ordered by modify_time descending and turns each row into a
 * new entity through readRow's setters. insert binds getter values and then writes the new row id
 * back through a setter named set_id. update and delete append caller-supplied WHERE text as is,
 * and every method except query catches exceptions and passes them to Logger.exception.
 */
package com.cyrenex.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyrenex.lib.base.Logger;
import com.cyrenex.util.BeanUtils;
import com.cyrenex.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 简易DAO封装。
 *
 * @param <T>
 */
public class Dao<T> {
    final String TAG = "TDao";

    /**
     * Property name (camelCase, e.g. "modifyTime") to type. Names and values are appended in the
     * same loop, so HashMap's unordered iteration still keeps columns and arguments aligned.
     */
    private Map<String, Class> columnTypes = null;

    private SQLiteDatabase database;
    private Class<T> entityClass;

    protected Dao(SQLiteDatabase database, Class<T> entityClass) {
        this.database = database;
        this.entityClass = entityClass;
        // Built once per Dao, so every DbHelper.getDao call scans the class's methods again.
        columnTypes = BeanUtils.getPropertyTypes(entityClass, 3);
    }

    /**
     * Needs a public no-argument constructor for newInstance. A property with no matching column
     * in the cursor keeps its default value. If any step throws, null is returned and query skips
     * the row.
     */
    private T readRow(Cursor cursor) {
        try {
            if (columnTypes != null) {
                T object = entityClass.newInstance();
                for (String key : columnTypes.keySet()) {
                    int columnIndex = cursor.getColumnIndex(StringUtils.camelToUnderline(key));
                    Class type = columnTypes.get(key);
                    if (columnIndex >= 0) {
                        // Key "modifyTime" looks up column "modify_time" and setter
                        // "setModifyTime", whose parameter type must equal the getter's return
                        // type.
                        Method method = entityClass.getMethod(StringUtils.withPrefix(key, "set"), columnTypes.get(key));
                        method.setAccessible(true);
                        if (type == int.class) {
                            method.invoke(object, cursor.getInt(columnIndex));
                        } else if (type == byte[].class) {
                            method.invoke(object, new Object[]{cursor.getBlob(columnIndex)});
                        } else if (type == long.class) {
                            method.invoke(object, cursor.getLong(columnIndex));
                        } else {
                            // Every other type is read as text, so its setter must accept a
                            // String; otherwise invoke throws and the whole row is dropped.
                            method.invoke(object, cursor.getString(columnIndex));
                        }
                    }
                }
                return object;
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
        return null;
    }

    /**
     * 按条件查询，按modify_time倒序
     */
    public List<T> query(String where) {
        // Class "UserInfo" gives table "user_info"; a null where reads every row, and the table
        // must have a modify_time column.
        String sql = "SELECT * FROM " + StringUtils.camelToUnderline(entityClass.getSimpleName()) +
                (where == null ? "" : " WHERE " + where) + " order by modify_time desc";
        Logger.debug(TAG, "query sql=\"" + sql + "\"");
        // Unlike the other methods, query has no catch, so SQL errors reach the caller.
        Cursor cursor = database.rawQuery(sql, null);
        List<T> entities = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                T entity = readRow(cursor);
                if (entity != null) {
                    entities.add(entity);
                }
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    /**
     * 删除
     */
    public void deleteById(int id) {
        // Relies on the _id primary key column that DbHelper.createTable declares.
        delete("_id=" + id);
    }

    /**
     * insert
     */
    public void insert(T entity) {
        try {
            if (columnTypes != null) {
                String sql = "INSERT INTO " + StringUtils.camelToUnderline(entityClass.getSimpleName()) + " (";
                String values = "";
                List<Object> args = new ArrayList<Object>();
                for (String key : columnTypes.keySet()) {
                    // _id is left out so SQLite assigns it through AUTOINCREMENT.
                    if (!"_id".equals(key)) {
                        sql += StringUtils.camelToUnderline(key) + ",";
                        Method method = entityClass.getMethod(StringUtils.withPrefix(key, "get"));
                        method.setAccessible(true);
                        Object value = method.invoke(entity);
                        values += "?,";
                        // String properties pass through String.valueOf before binding; null stays
                        // SQL NULL.
                        if (columnTypes.get(key).equals(String.class)) {
                            args.add(value == null ? null : String.valueOf(value));
                        } else {
                            args.add(value);
                        }
                    }
                }
                // Drops the trailing comma. If _id is the only property, values is empty,
                // substring(0, -1) throws, and the catch below logs it, so nothing is inserted.
                values = values.substring(0, values.length() - 1);
                sql = sql.substring(0, sql.length() - 1) + ") VALUES (" + values + ")";
                Logger.debug(TAG, "insert sql=\"" + sql + "\"");
                database.execSQL(sql, args.toArray());
                // The entity takes the row id that SQLite gave it, so it can be found by _id.
                Method setId = entityClass.getMethod(StringUtils.withPrefix("_id", "set"), columnTypes.get("_id"));
                // last_insert_rowid is read on the same connection right after execSQL. It is
                // narrowed to int, so ids above Integer.MAX_VALUE wrap.
                setId.invoke(entity, (int) DatabaseUtils.longForQuery(database, "SELECT last_insert_rowid()", null));
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * update table
     */
    public void update(Map<String, Object> valuesMap, String where) {
        try {
            if (columnTypes != null && valuesMap != null) {
                String sql = "UPDATE " + StringUtils.camelToUnderline(entityClass.getSimpleName()) + " SET ";
                List<Object> args = new ArrayList<Object>();
                // Map keys become column names without conversion, yet the type lookup uses the
                // camelCase property map. A key such as "modify_time" therefore finds no type and
                // binds its value unchanged, while {"title": 5} with a String title binds "5".
                for (String key : valuesMap.keySet()) {
                    Object value = valuesMap.get(key);
                    sql += key + "=?,";
                    if (String.class.equals(columnTypes.get(key))) {
                        args.add(value == null ? null : String.valueOf(value));
                    } else {
                        args.add(value);
                    }
                }
                // An empty map leaves "UPDATE t SET" with no assignments, which SQLite rejects,
                // and the catch logs the error.
                sql = sql.substring(0, sql.length() - 1) + (where == null ? "" : " WHERE " + where);
                Logger.debug(TAG, "update sql=" + sql);
                database.execSQL(sql, args.toArray());
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * A null where deletes every row in the table.
     */
    public void delete(String where) {
        try {
            String sql = "DELETE FROM " + StringUtils.camelToUnderline(entityClass.getSimpleName()) + (where == null ? "" : " WHERE " + where);
            Logger.debug(TAG, "delete sql=" + sql);
            database.execSQL(sql);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

}
