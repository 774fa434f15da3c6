/*
 * Holds one lost_tb row as AntilossDao.loadLostRecords reads it. Every field except id is a
 * string, so latitude and lontitude keep their String.valueOf(double) text and time stays a
 * yyyy-MM-dd HH:mm:ss string; id is what deleteLostRecord takes.
 */
package com.fb.antiloss.model;

public class LostRecord {
	private int id;
	private String latitude;
	private String lontitude;
	private String address;
	private String time;
	private String name;
	private String deviceAddress;
	public String getDeviceAddress() {
		return deviceAddress;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}
	public int getId() {
		return id;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLontitude(String lontitude) {
		this.lontitude = lontitude;
	}
	public String getLontitude() {
		return lontitude;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	
}
