/*
 * Lazily creates one shared DbManager holding a DbHelper built from the application context, and
 * runs AntilossDao's SQL through it. insert, update and delete all call execSQL and only print any
 * exception, so callers get no failure signal.
 */
package com.fb.antiloss.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalralix.ble.fb.Trackone.MyApplication;

public class DbManager {
	private static DbManager instance = null;
	private DbHelper helper;
	
	public static DbManager getInstance() {
		if (instance == null) {
			instance = new DbManager();
		}
		return instance;
	}
	
	private DbManager() {
		helper = new DbHelper(MyApplication.getInstance().getApplicationContext());
	}
	
	public void insert(String sql, String[] args) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void update(String sql, String[] args) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when rawQuery throws; otherwise the caller owns the cursor and must close it.
	 */
	public Cursor query(String sql, String[] args) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	public void delete(String sql, String[] args) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
