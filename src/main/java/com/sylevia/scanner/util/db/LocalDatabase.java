/*
 * Keeps scan records and their translations in a local SQLite database behind one shared helper.
 * getInstance creates the helper once, and the constructor opens the write and read handles that
 * every other method then uses, so onCreate builds the record and translates tables the first time
 * the file is opened. Rows in translates point to a record through praent_id, which
 * queryAllRecord(int) filters on. The insert methods catch and drop exceptions, while the
 * execSQL-based update and delete methods let them reach the caller.
 */
package com.sylevia.scanner.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.filescan.TransRecord;

import java.util.ArrayList;
import java.util.List;

public class LocalDatabase extends SQLiteOpenHelper {

	/**
	 * Write handle used by every insert, update and delete method; it is opened once in the
	 * constructor.
	 */
	SQLiteDatabase dbw;

	/**
	 * Read handle used by the query methods, also opened once in the constructor.
	 */
	SQLiteDatabase dbr;
	private static final String TAG = "LocalDatabase";

	private static LocalDatabase mInstance;
	
    /**
     * Only the first call creates the instance, so the context and name passed on later calls are
     * ignored. The schema version is fixed at 1 here.
     */
    public static LocalDatabase getInstance(Context context, String name){
        if(mInstance == null){
            synchronized (LocalDatabase.class){
                if(mInstance == null){
                    mInstance = new LocalDatabase(context, name,null,1);
                }
            }
        }
        return mInstance;
    }

    public LocalDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
       // Opening the handles here makes onCreate run on a new file before any query, and it keeps
       // both handles ready so no method has to open them lazily.
       dbw = getWritableDatabase();
       dbr = getReadableDatabase();
    }

    @Override
    public void close() {
        // Closes both handles without reopening them, so any later call on this instance would use
        // a closed database.
        dbw.close();
        dbr.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of "if not exists", running this on a database that already has the table does
        // nothing.
        String sql = "create table if not exists record(id integer primary key,"+
                "name text " +
                ",imagepath text  " +
                ",size integer" +
                ",lastModifyTime integer"+
                ",content text  " +
                ",source_content text "+
                ",trans_content text " +
                ",type int )";
        db.execSQL(sql);
        // Each translates row belongs to a record row through praent_id. Nothing here declares
        // that link as a foreign key.
        sql = "create table if not exists translates(id integer primary key,"+
                "content text  " +
                ",praent_id integer"+
                ",lastModifyTime integer"+
                ",src_content text  " +
                ",type int )";
        db.execSQL(sql);
    }
    /**
     * Failures are swallowed, so callers cannot tell whether the row was written.
     */
    public void insertRecord(ContentValues values){
        try{
            dbw.insert("record", null, values);
        }catch (Exception e){
        }
        
    }
    public void insertData(ContentValues values,String dbname) {
        try {
            dbw.insert(dbname, null, values);
        } catch (Exception e) {

        }
    }
    /**
     * Returns the new row id, or -1 when the insert fails or throws. Callers can use that id as
     * the praent_id of translates rows.
     */
    public long insertaData(ContentValues values,String dbname) {
        try {
          return dbw.insert(dbname, null, values);

        } catch (Exception e) {
              return -1;
        }
    }
    /**
     * whereClause has one ? placeholder and whereArg is its value, e.g. "id=?" and "5".
     */
    public void updateDB(String table, String whereClause, String whereArg, ContentValues val) {
        try {
            // Errors, such as a where clause whose placeholder count does not match, are only
            // logged, so the caller sees no failure.
            dbw.update(table, val, whereClause, new String[] {
                    whereArg
            });

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
    public List<RecordBean> queryAllRecord(){
        List<RecordBean> record = new ArrayList<RecordBean>();
        // Newest records come first: a row with lastModifyTime 200 is listed before one with 100.
        String sql = "SELECT * FROM record"+" order by lastModifyTime desc"+";";
        Cursor cursor =  dbr.rawQuery(sql, null);
        if (cursor != null) {
            // The loop runs getCount times after moveToFirst, so an empty table gives an empty
            // list. The size column is not copied into the bean.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                RecordBean bean = new RecordBean();
                bean.id = cursor.getLong(cursor.getColumnIndex("id")) ;
                bean.content = cursor.getString(cursor.getColumnIndex("content")) ;
                bean.path = cursor.getString(cursor.getColumnIndex("imagepath")) ;
                bean.name = cursor.getString(cursor.getColumnIndex("name")) ;
                bean.timestamp = cursor.getLong(cursor.getColumnIndex("lastModifyTime")) ;
                bean.type = cursor.getInt(cursor.getColumnIndex("type"));
                bean.src_content=cursor.getString(cursor.getColumnIndex("source_content"));
                bean.trans_content=cursor.getString(cursor.getColumnIndex("trans_content"));
                record.add(bean);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        return record;
    }


    public RecordBean queryAllRecordById(long id){
        RecordBean bean = new RecordBean();
        // id is the primary key, so at most one row matches. When none matches, the fresh bean is
        // returned with its default field values instead of null.
        String sql = "SELECT * FROM record"+" where id = "+id+" order by lastModifyTime desc"+";";
        Cursor cursor =  dbr.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
           
                bean.id = cursor.getLong(cursor.getColumnIndex("id")) ;
                bean.content = cursor.getString(cursor.getColumnIndex("content")) ;
                bean.path = cursor.getString(cursor.getColumnIndex("imagepath")) ;
                bean.name = cursor.getString(cursor.getColumnIndex("name")) ;
                bean.timestamp = cursor.getLong(cursor.getColumnIndex("lastModifyTime")) ;
                bean.type = cursor.getInt(cursor.getColumnIndex("type"));
                bean.src_content=cursor.getString(cursor.getColumnIndex("source_content"));
                bean.trans_content=cursor.getString(cursor.getColumnIndex("trans_content"));
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        return bean;
    }


    public List<TransRecord> queryAllRecord(int id){
        List<TransRecord> record = new ArrayList<TransRecord>();
        // Loads the translations whose praent_id equals id, newest first. Only the parent id,
        // translated text, source text and time are copied.
        String sql = "SELECT * FROM translates"+" where praent_id="+id+" order by lastModifyTime desc"+";";
        Cursor cursor =  dbr.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                TransRecord bean = new TransRecord();
                bean.parentId = cursor.getInt(cursor.getColumnIndex("praent_id")) ;
                bean.transContent = cursor.getString(cursor.getColumnIndex("content")) ;
                bean.orgContent = cursor.getString(cursor.getColumnIndex("src_content")) ;
                bean.timestamp = cursor.getLong(cursor.getColumnIndex("lastModifyTime")) ;
                record.add(bean);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        return record;
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    public void updateRecordName(String name,long id) {
        // These update methods bind their values through execSQL, so SQL errors reach the caller.
        // An id with no matching row changes nothing.
        dbw.execSQL("update record set name=? where id=?;", new Object[]{name, id});
    }
    public void updateRecordContent(String content,long id) {
        dbw.execSQL("update record set source_content=? where id=?;", new Object[]{content, id});
    }

    public void updateRecordTrans(String trans,long id) {
        dbw.execSQL("update record set trans_content=? where id=?;", new Object[]{trans, id});
    }

    public void updateRecordpath(String path,long id) {
        dbw.execSQL("update record set imagepath=? where id=?;", new Object[]{path, id});
    }
    public void updateMp3Size(String name,long size) {
        // Matches by name rather than id, so every record with that name gets the new size.
        dbw.execSQL("update record set size=? where name=?;", new Object[]{size, name});
    }

    public void deleteRecord(long id){
        // Only the record row is removed; translates rows that point to it through praent_id stay
        // in place.
        dbw.execSQL("delete from record "+"  where id="+id+ ";");
    }


}
