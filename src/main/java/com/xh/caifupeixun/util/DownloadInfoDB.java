/*
 * Keeps download records in one SQLite table of text columns (name, file id, state, hidden flag,
 * path) behind a database handle shared statically by all instances. Constructing an instance
 * calls open, which creates the helper and handle only when none exists; the static close releases
 * them, and instance methods need open again afterwards because the handle is then null. Inserts,
 * deletes and updates report success through row ids and affected-row counts.
 */
package com.xh.caifupeixun.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadInfoDB {
	
	private static SQLiteDatabase mSQLiteDatabase= null;
	private static DatabaseHelper mDatabasehelper= null;
	
	private static final int dbVersion = 2 ;
	public static final String DBNAME = "info.db";
	
	public final static String ID = "_id";
	public final static String FILENAME = "_name";
	public final static String FILEID = "_fileid";
	public final static String STATE = "_state";
	public final static String ISHIDE = "_ishide";
	public final static String FILEPATH = "_filepath";
	
	

	private static final String DBTABLE = "info_table";

	/**
	 * _id is an integer primary key, so SQLite assigns it when insert leaves it out; every other
	 * column holds text.
	 */
	private static final String DBCREATESQL = "create table if not exists "+DBTABLE+"("+  
	          ID + " integer primary key," +
	          FILENAME +" varchar," + 
	          FILEID  +" varchar," + 
	          STATE   +" varchar,"+
	          ISHIDE  +" varchar,"+
	          FILEPATH +" varchar)";
	Context mContext;

	public DownloadInfoDB(Context pcontext) {
		
		mContext = pcontext;
		open();
	}
	
	public  void open(){
		// Guarding on the helper makes later instances reuse the first handle; after close both
		// are null, so the next open builds a fresh helper.
		if(mDatabasehelper == null){
		mDatabasehelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabasehelper.getWritableDatabase();
		mSQLiteDatabase = mDatabasehelper.getReadableDatabase();
		}
	}
	
	public static void close(){
		if(mDatabasehelper != null)
		mDatabasehelper.close();
		mDatabasehelper = null;
		mSQLiteDatabase = null;
	}
	
	public long insert(String name,String filepath, String fileid,String ishide,String state){
		ContentValues initialValues = new ContentValues();
		initialValues.put(FILENAME, name);
		initialValues.put(FILEPATH, filepath);
		initialValues.put(FILEID, fileid);
		initialValues.put(ISHIDE, ishide);
		initialValues.put(STATE, state);
		// Returns the new row's id, or -1 when the insert fails.
		return mSQLiteDatabase.insert(DBTABLE, null, initialValues);
	}
	
	public boolean deleteData(int id) {
		// Matches the file-id column, not _id, with the number placed straight into the where
		// clause, e.g. id 7 gives _fileid=7.
		return mSQLiteDatabase.delete(DBTABLE, FILEID + "=" + id, null) > 0;
	}
	
	public boolean deleteAllData() {
		// A null where clause removes every row; false means the table was already empty.
		return mSQLiteDatabase.delete(DBTABLE, null, null) > 0;
	}
	
	private final static String PROGRESS = "progress";
	public int getQueryCount(){
		int i;
      Cursor c= mSQLiteDatabase.query(DBTABLE, null,null, null, null, null, null);
      i = c.getCount();
      c.close();
      return i;
	}
	
	public boolean upDateState(String id,String val){
		ContentValues initialValues = new ContentValues();
		initialValues.put(STATE, val);
		// Unlike deleteData, this matches the _id column and binds the value as an argument.
		return mSQLiteDatabase.update(DBTABLE, initialValues, ID + "=?", new String[] { String.valueOf(id) }) > 0;
	}
	
	
	
	public List<HashMap<String,Object>> getAllData(){
		// Stays null when the table has no rows, so callers must check for null rather than an
		// empty list.
		List<HashMap<String,Object>> rslist  =null;
      Cursor c= mSQLiteDatabase.query(DBTABLE,new String[] { ID,FILENAME,FILEPATH,FILEID,STATE,ISHIDE}, 
    		  null, null, null, null, null);
      if(c.getCount()>0){
      if(c.moveToFirst()){
    	  rslist = new ArrayList<HashMap<String,Object>>();
      do{
      HashMap<String, Object> map = new HashMap<String, Object>();
   	  // Column indexes follow the projection order above, and every value, _id included, is read
   	  // as a string.
   	  map.put(ID,  c.getString(0));
   	  map.put(FILENAME,  c.getString(1));
   	  map.put(FILEPATH,  c.getString(2));
   	  map.put(FILEID,  c.getString(3));
   	  map.put(STATE,  c.getString(4));
   	  map.put(ISHIDE,  c.getString(5));
   	  rslist.add(map);
      }while(c.moveToNext());
      }
      }
      c.close();
      return rslist;
	}


	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DBNAME, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("drop table if exists " + DBTABLE);
			db.execSQL(DBCREATESQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Raising dbVersion drops every stored row; the static handle is then the helper's own
			// connection, with no second one opened.
			db.execSQL("drop table if exists " + DBTABLE);
			onCreate(db);
			mSQLiteDatabase= db;
			 
		}

	}

}
