/*
 * Static data-access methods over the SQLite tables that DbHelper creates; each one fetches the
 * DbManager singleton and hands it SQL with ? placeholders plus a String[] of bound values.
 * location_tb and lost_tb collect appended position rows, read back newest first into
 * LocationRecord and LostRecord lists. ble_device_tb holds one settings row per device address:
 * the getters read one column at a time, and the update methods rewrite columns in groups. SQL
 * errors are caught inside DbManager, so a failed write leaves no trace here, and a failed query
 * yields a null cursor that each read turns into its default value, an empty list or null.
 */
package com.fb.antiloss.database;

import android.database.Cursor;

import com.fb.antiloss.util.DateFormatter;
import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.model.LocationRecord;
import com.fb.antiloss.model.LostRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AntilossDao {
	/**
	 * Stores coordinates as text via String.valueOf, so 22.5 becomes "22.5". The row is stamped
	 * with the current device time in the pattern yyyy-MM-dd HH:mm:ss, and id is left to
	 * autoincrement.
	 */
	public static void insertLocation(double lat, double lng, String address,
			String name, String deviceAddress) {
		DbManager db = DbManager.getInstance();
		String sql = "INSERT INTO location_tb (latitude,lontitude,address,time,name,deviceaddress) VALUES (?,?,?,?,?,?)";
		db.insert(sql, new String[] { String.valueOf(lat), String.valueOf(lng),
				address, DateFormatter.format(new Date(), "yyyy-MM-dd HH:mm:ss"), name, deviceAddress});
	}

	/**
	 * Returns every location_tb row, newest insert first, because autoincrement ids grow with each
	 * insert. A null cursor from a failed query yields an empty list rather than null. Columns are
	 * looked up by name, so their order in the table does not matter.
	 */
	public final static List loadLocationRecords() {
		DbManager db = DbManager.getInstance();
		String sql = "select * from location_tb order by id DESC";
		Cursor cursor = db.query(sql, null);
		List recordList = new ArrayList();
		while (cursor != null && cursor.moveToNext()) {
			LocationRecord record = new LocationRecord();
			record.setId(cursor.getInt(cursor.getColumnIndex("id")));
			record.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			record.setLontitude(cursor.getString(cursor
					.getColumnIndex("lontitude")));
			record.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			record.setTime(cursor.getString(cursor.getColumnIndex("time")));
			record.setName(cursor.getString(cursor.getColumnIndex("name")));
			record.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceaddress")));
			recordList.add(record);
		}
		// DbManager hands the cursor to the caller, so it is closed here once all rows are copied
		// out.
		if (cursor != null) {
			cursor.close();
		}
		return recordList;		
	}
	
	/**
	 * Uses the same row layout and timestamp as insertLocation, but writes to lost_tb.
	 */
	public static void insertLostRecord(double latitude, double lontitude, String address,
			String name, String deviceAddress) {
		DbManager db = DbManager.getInstance();
		String sql = "INSERT INTO lost_tb (latitude,lontitude,address,time,name,deviceaddress) VALUES (?,?,?,?,?,?)";
		db.insert(sql, new String[] { String.valueOf(latitude), String.valueOf(lontitude),
				address, DateFormatter.format(new Date(), "yyyy-MM-dd HH:mm:ss"), name, deviceAddress});		
	}
	
	/**
	 * Mirror of loadLocationRecords for lost_tb, filling LostRecord objects; it returns an empty
	 * list when the table is empty or the query fails.
	 */
	public static List loadLostRecords() {
		DbManager db = DbManager.getInstance();
		String sql = "select * from lost_tb order by id DESC";
		Cursor cursor = db.query(sql, null);
		List recordList = new ArrayList();
		while (cursor != null && cursor.moveToNext()) {
			LostRecord record = new LostRecord();
			record.setId(cursor.getInt(cursor.getColumnIndex("id")));
			record.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			record.setLontitude(cursor.getString(cursor
					.getColumnIndex("lontitude")));
			record.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			record.setTime(cursor.getString(cursor.getColumnIndex("time")));
			record.setName(cursor.getString(cursor.getColumnIndex("name")));
			record.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceaddress")));
			recordList.add(record);
		}
		if (cursor != null) {
			cursor.close();
		}
		return recordList;		
	}
	
	/**
	 * Removes the row whose id came from LostRecord.getId; an id with no row deletes nothing and
	 * raises no error.
	 */
	public static void deleteLostRecord(int id) {
		DbManager db = DbManager.getInstance();
		String sql = "delete from lost_tb where id=?";
		db.delete(sql, new String[]{String.valueOf(id)});
	}
	
	/**
	 * Removes the location_tb row with this id, as LocationRecord.getId returns it; an unknown id
	 * changes nothing.
	 */
	public static void deleteLocation(int id) {
		DbManager db = DbManager.getInstance();
		String sql = "delete from location_tb where id=?";
		db.delete(sql, new String[]{String.valueOf(id)});
	}
	
	/**
	 * Writes only address and name, so every settings column takes its schema default. address is
	 * unique, so inserting a known address fails inside DbManager and the existing row keeps its
	 * settings; hasBleDevice can tell the two cases apart beforehand.
	 */
	public static void insertBleDevice(String address, String name) {
		DbManager db = DbManager.getInstance();
		String sql = "insert into ble_device_tb(address,name) values(?,?)";
		db.insert(sql, new String[] {address, name});
	}
	
	/**
	 * Flags are written as String.valueOf(boolean), so they read back as "true" or "false"; the
	 * column default true reads back as "1". Any other text gives false, and false is also returned
	 * when no row matches.
	 */
	public static boolean isFindLightOn(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select isFindLightOn from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[] { address });
		boolean result = false;
		if (cursor != null && cursor.moveToNext()) {
			String action = cursor.getString(cursor.getColumnIndex("isFindLightOn"));
			result = Boolean.valueOf(action) || "1".equals(action);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Parses the flag the same way as isFindLightOn: "true" or the default "1" give true, and any
	 * other text or a missing row gives false.
	 */
	public static boolean isAntilossLightOn(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select isAntilossLightOn from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[] { address });
		boolean result = false;
		if (cursor != null && cursor.moveToNext()) {
			String action = cursor.getString(cursor.getColumnIndex("isAntilossLightOn"));
			result = Boolean.valueOf(action) || "1".equals(action);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Returns 5 when no row matches or the query fails. updateAntilossSettings writes the volume
	 * as text such as "7", which SQLite stores as the integer 7 under the column's integer
	 * affinity, so getInt reads it back.
	 */
	public static int getAntilossVolume(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select antilossVolume from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[] { address });
		int result = 5;
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(cursor.getColumnIndex("antilossVolume"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Same lookup as getAntilossVolume, but for findVolume, which updateFindLightAndVolume writes;
	 * returns 5 when no row matches.
	 */
	public static int getFindVolume(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select findVolume from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[] { address });
		int result = 5;
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(cursor.getColumnIndex("findVolume"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * A fresh row reads 0 from the column default, but an address with no row returns 5.
	 */
	public static int getAntilossRing(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select antilossRing from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[] { address });
		int result = 5;
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(cursor.getColumnIndex("antilossRing"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Reads findRing the way getAntilossRing reads antilossRing: 0 for a fresh row, 5 when no row
	 * exists.
	 */
	public static int getFindRing(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select findRing from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[] { address });
		int result = 5;
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(cursor.getColumnIndex("findRing"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Same flag parsing as isFindLightOn, so a freshly inserted device reads true from its
	 * default.
	 */
	public static boolean isAntilossOn(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select isAntilossOn from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[] { address });
		boolean result = false;
		if (cursor != null && cursor.moveToNext()) {
			String action = cursor.getString(cursor.getColumnIndex("isAntilossOn"));
			result = Boolean.valueOf(action) || "1".equals(action);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Changes only the ble_device_tb row; names already copied into location_tb and lost_tb are
	 * changed separately by updateLocationName and updateLostName. An unknown address updates no
	 * row.
	 */
	public static void updateDeviceNameAndIcon(String address, String name, String iconPath) {
		DbManager db = DbManager.getInstance();
		String sql = "update ble_device_tb set name=?,iconPath=? where address=?";
		db.update(sql, new String[] {name, iconPath, address});
	}

	/**
	 * Writes the flag as "true" or "false" text, which the is...On readers parse, and the volume
	 * as digit text, so 3 becomes "3".
	 */
	public static void updateFindLightAndVolume(String address, boolean isOn,
			int volume) {
		DbManager db = DbManager.getInstance();
		String sql = "update ble_device_tb set isFindLightOn=?,findVolume=? where address=?";
		db.update(sql, new String[] {String.valueOf(isOn), String.valueOf(volume), address});
	}

	/**
	 * Writes the ring index as digit text, which getFindRing reads back; an unknown address
	 * changes no row.
	 */
	public static void updateFindRing(String address, int ring) {
		DbManager db = DbManager.getInstance();
		String sql = "update ble_device_tb set findRing=?  where address=?";
		db.update(sql, new String[] {String.valueOf(ring), address});
	}

	/**
	 * Writes the three antiloss settings in one statement. The bound values must follow the
	 * placeholder order: isChecked to isAntilossOn, isLightOn to isAntilossLightOn, volume to
	 * antilossVolume, then address.
	 */
	public static void updateAntilossSettings(String address,
			boolean isChecked, boolean isLightOn, int volume) {
		DbManager db = DbManager.getInstance();
		String sql = "update ble_device_tb set isAntilossOn=?,isAntilossLightOn=?,antilossVolume=? where address=?";
		db.update(sql, new String[] {String.valueOf(isChecked), String.valueOf(isLightOn), String.valueOf(volume), address});
	}

	/**
	 * Writes antilossRing for getAntilossRing to read back; an unknown address changes no row.
	 */
	public static void updateAntilossRing(String address, int ring) {
		DbManager db = DbManager.getInstance();
		String sql = "update ble_device_tb set antilossRing=?  where address=?";
		db.update(sql, new String[] {String.valueOf(ring), address});		
	}

	/**
	 * Returns true when at least one row has this address; only the result of moveToNext is
	 * checked, and no column is read.
	 */
	public static boolean hasBleDevice(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select id from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[]{address});
		boolean result = false;
		if (cursor != null && cursor.moveToNext()) {
			result = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Returns 0 when no row matches; SQLite autoincrement ids start at 1, so 0 never names a real
	 * row.
	 */
	public static int getBleDeviceId(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select id from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[]{address});
		int result = 0;
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(cursor.getColumnIndex("id"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * ble_device_count has no unique constraint, so repeated calls for one address add duplicate
	 * rows; hasDeviceCount only reports whether any exist.
	 */
	public static void insertDeviceCount(String address, String packageName) {
		DbManager db = DbManager.getInstance();
		String sql = "insert into ble_device_count(address,packageName) values(?,?)";
		db.insert(sql, new String[] {address, packageName});
	}

	public static boolean hasDeviceCount(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select id from ble_device_count where address=?";
		Cursor cursor = db.query(sql, new String[]{address});
		boolean result = false;
		if (cursor != null && cursor.moveToNext()) {
			result = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Renames every location_tb row with this device address, so past records follow a new device
	 * name; rows of other devices are untouched.
	 */
	public static void updateLocationName(String deviceAddress, String deviceName) {
		DbManager db = DbManager.getInstance();
		String sql = "update location_tb set name=? where deviceaddress=?";
		db.update(sql, new String[]{deviceName, deviceAddress});
	}
	
	/**
	 * Same rename as updateLocationName, applied to every lost_tb row with this device address.
	 */
	public static void updateLostName(String deviceAddress, String deviceName) {
		DbManager db = DbManager.getInstance();
		String sql = "update lost_tb set name=? where deviceaddress=?";
		db.update(sql, new String[]{deviceName, deviceAddress});
	}
	
	/**
	 * Returns an empty string when no row matches or the query fails, but null when the row exists
	 * and its name column is null.
	 */
	public static String getDeviceName(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select name from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[]{address});
		String name = "";
		if (cursor != null && cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("name"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return name;
	}
	
	/**
	 * Returns null for an unknown address. Only id, address, name and iconPath are copied; the
	 * settings fields keep BleDevice's initial values, which match the column defaults, so stored
	 * settings come from the single-column getters.
	 */
	public static BleDevice getBleDevice(String address) {
		DbManager db = DbManager.getInstance();
		String sql = "select * from ble_device_tb where address=?";
		Cursor cursor = db.query(sql, new String[]{address});
		BleDevice bleDevice = null;
		if (cursor != null && cursor.moveToNext()) {
			bleDevice = new BleDevice();
			bleDevice.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bleDevice.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			bleDevice.setName(cursor.getString(cursor.getColumnIndex("name")));
			bleDevice.setIconPath(cursor.getString(cursor.getColumnIndex("iconPath")));
		}
		if (cursor != null) {
			cursor.close();
		}

		return bleDevice;
	}
	
}
