/*
 * Creates the app's SQLite file with four tables when a database is first created, at schema
 * version 1. location_tb and lost_tb share one layout with coordinates and time kept as text.
 * ble_device_tb holds per-device settings with defaults and a unique address, and ble_device_count
 * pairs an address with a package name.
 */
package com.fb.antiloss.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	private static String locationTableSql = "CREATE TABLE location_tb (id integer primary key autoincrement,latitude text,lontitude text,address text,time text,name text,deviceaddress text)";
	private static String lostTableSql = "CREATE TABLE lost_tb (id integer primary key autoincrement,latitude text,lontitude text,address text,time text,name text,deviceaddress text)";
	/**
	 * These defaults let AntilossDao.insertBleDevice write only address and name.
	 */
	private static String bleDeviceTableSql = "create table ble_device_tb(id integer primary key autoincrement,address varchar unique,name varchar,iconPath varchar,isAntilossOn boolean default true,isAntilossLightOn boolean default true,antilossVolume integer default 5,antilossRing integer default 0,isFindLightOn boolean default true,findVolume integer default 5,findRing integer default 0)";
	private static String deviceCountTableSql = "CREATE TABLE ble_device_count (id integer primary key autoincrement,address text,packageName text)";	
	public DbHelper(Context context) {
		super(context, "shuku.db", null, 1); 
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(locationTableSql);
		db.execSQL(lostTableSql);
		db.execSQL(bleDeviceTableSql);
		db.execSQL(deviceCountTableSql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
