/*
 * Handles the three broadcasts BleService registers for: the record action starts or stops a
 * microphone recording, the record-change action only stops one, and the threshold-change action
 * reloads rssiThreshold and recomputes distance. Recording state lives in service.recorder and
 * service.recordFile, which are both set while recording and both null otherwise; every branch
 * keeps them that way.
 */
package com.fb.antiloss.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

class RecordReceiver extends BroadcastReceiver {
	final BleService service;
	RecordReceiver(BleService service){
		this.service = service;
	}
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The same action toggles: with no file it starts a recording, and with a file and a
		// recorder it stops it.
		if (action.equals("com.fb.ble.action.audio_record")) {
			if (service.recordFile == null) {  // 录音文件为空
				File fileDir = new File(StoragePaths.recordDir); // 获取录音文件路径
				// If the folder neither exists nor can be created, nothing is recorded and no
				// toast is shown.
				if (fileDir.exists() || fileDir.mkdirs()) {
					// A random UUID without dashes gives each recording its own file name, for
					// example a 32-character hex name plus ".amr".
					service.recordFile = new File(fileDir, UUID.randomUUID().toString().replace("-", "") + ".amr");
					service.recordFile.setLastModified(System.currentTimeMillis());
					service.recorder = new MediaRecorder();
					service.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);	
					service.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
					service.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
					service.recorder.setOutputFile(service.recordFile.getAbsolutePath());
					// MediaRecorder needs source, format, encoder and output file to be set in
					// that order before prepare and start.
					try{
						service.recorder.prepare();
						service.recorder.start();	
						Toast.makeText(service, service.getResources().getString(R.string.start_recording), Toast.LENGTH_LONG).show();
			        }catch(IllegalStateException e){
			        	service.recorder.reset();
						service.recorder.release();
						service.recorder = null;
						service.recordFile = null;
			        	e.printStackTrace();
			        	
			        }catch(IOException e1){
			        	service.recorder.reset();
						service.recorder.release();
						service.recorder = null;
						service.recordFile = null;
			        	e1.printStackTrace();
			        }	
				}
			} else if(service.recorder != null){
				service.recorder.stop();
				service.recorder.release();
				service.recorder = null;
				service.recordFile = null;
				Toast.makeText(service, service.getResources().getString(R.string.end_recording), Toast.LENGTH_LONG).show();
			}
		}else if (action.equals("com.fb.ble.action.audio_record_change")) {
			if (service.recordFile != null && service.recorder != null) {
				service.recorder.stop();
				service.recorder.release();
				service.recorder = null;
				service.recordFile = null;
				Toast.makeText(service, service.getResources().getString(R.string.end_recording), Toast.LENGTH_LONG).show();
			}
		}else if (action.equals("con.calm.ble.action_alarm_dis_change")) {
			// Reads the new threshold from settings, so whoever sends this broadcast must have
			// saved it first.
			service.rssiThreshold = AppSettings.from(service).getDistanceThreshold();
			System.out.println("Rssi is "+service.rssiThreshold);
			// Same formula as the field initializer. For example, rssiThreshold 70 gives -280 - 56.82
			// = -336.82, stored as -336.
			service.distance = (int) (-4 * service.rssiThreshold - 48.82 - 8);
		}
	}
}
