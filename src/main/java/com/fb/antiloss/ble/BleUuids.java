/*
 * Holds the GATT identifiers the BLE code looks up: the immediate alert and link loss services,
 * the alert level characteristic, the client characteristic configuration descriptor, and a serial
 * service with its characteristic. The UUID objects are parsed once when the class loads. The text
 * forms stay public because setNotification parses clientConfigDescriptorUuidText again, and
 * serviceNames uses two of them as keys.
 */
package com.fb.antiloss.ble;

import java.util.HashMap;
import java.util.UUID;

public class BleUuids {
	
	public static String immediateAlertServiceUuidText = "00001802-0000-1000-8000-00805f9b34fb";
	public static String serialServiceUuidText = "0000ffe0-0000-1000-8000-00805f9b34fb" ;
	public static String linkLossServiceUuidText = "00001803-0000-1000-8000-00805f9b34fb";
	public static String clientConfigDescriptorUuidText = "00002902-0000-1000-8000-00805f9b34fb";
	public static String alertLevelUuidText = "00002a06-0000-1000-8000-00805f9b34fb";
	public static String serialCharacteristicUuidText = "0000ffe1-0000-1000-8000-00805f9b34fb";
	
	public static final  UUID immediateAlertServiceUuid = UUID.fromString(immediateAlertServiceUuidText);
	public static final  UUID serialServiceUuid = UUID.fromString(serialServiceUuidText);
	public static final  UUID linkLossServiceUuid = UUID.fromString(linkLossServiceUuidText);
	public static final  UUID clientConfigDescriptorUuid = UUID.fromString(clientConfigDescriptorUuidText);

	public static final  UUID alertLevelUuid = UUID.fromString(alertLevelUuidText);
	public static final  UUID serialCharacteristicUuid = UUID.fromString(serialCharacteristicUuidText);
	
	/**
	 * Keys mix constant-style names and lowercase UUID text, so a lookup by UUID has to use the
	 * same lowercase text that UUID.toString produces.
	 */
	private static HashMap serviceNames = new HashMap();
	static {
		serviceNames.put("IMMIDIATE_ALERT_SERVICE", "Immidiate Alert Service");
		serviceNames.put("FINDME_SERVICE", "Find Me Service");
		serviceNames.put("LINK_LOSSS_ERVICE", "Link Loss Service");
		serviceNames.put(alertLevelUuidText, "Alert Level");
		serviceNames.put(serialCharacteristicUuidText, "Find Me");
	}
}
