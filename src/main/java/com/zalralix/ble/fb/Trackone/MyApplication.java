/*
 * When the Application is created, sets the static instance, starts the map manager with
 * MapEventListener, configures the image loader and reads the machine name string, in that order.
 * getInstance() returns null until onCreate has run. The appLocked and networkAuthorized flags
 * live here for other classes to read and write.
 */
package com.zalralix.ble.fb.Trackone;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.fb.antiloss.storage.StoragePaths;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

public class MyApplication extends Application {
	static MyApplication instance = null;
	public static String mechineName = null;
	public boolean appLocked = false;
	public boolean networkAuthorized = true;
	public BMapManager mapManager = null;
	public static DisplayImageOptions defaultDisplayOptions;
	public static DisplayImageOptions roundDisplayOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	private void initImageLoader(Context context) {	
		 // One fifth of the maximum heap; a 268,435,456-byte heap gives 53,687,091.
		 final int memClass = (int) (Runtime.getRuntime().maxMemory() / 5);
		 MemoryCacheAware<String,  Bitmap> memoryCache;
		 // On API 9 and above LruMemoryCache is used, otherwise LRULimitedMemoryCache; both get
		 // the same limit.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)  	{
			  memoryCache = new LruMemoryCache(memClass);   
			}		
												else   {       
																				
		memoryCache =  new LRULimitedMemoryCache(memClass);   
																			}		
		// Clears the view before loading and shows icon for an empty URI or a failed load. It is
		// only exposed as a static, because the loader default set below is roundDisplayOptions.
		defaultDisplayOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)              
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)                    
		.showImageForEmptyUri(R.drawable.icon)                    
		.showImageOnFail(R.drawable.icon)                   
		.build();
		
		  // Rounds corners with a radius of 10 and keeps the previous image in the view while the
		  // new one loads.
		  roundDisplayOptions = new DisplayImageOptions.Builder()
											.bitmapConfig(Bitmap.Config.RGB_565)     
											.cacheInMemory(true)             
											.cacheOnDisc(true)             
											.displayer(new RoundedBitmapDisplayer(10)) 
											.resetViewBeforeLoading(false)                    
											.showImageForEmptyUri(R.drawable.icon)         
											.showImageOnFail(R.drawable.icon)        
											.build();
		// LIFO queueing serves the most recent requests first, on three threads at two below
		// normal priority. The disc cache under StoragePaths.imageDir has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                                          .defaultDisplayImageOptions(roundDisplayOptions)     
                                          .denyCacheImageMultipleSizesInMemory()
                                          .discCache(new UnlimitedDiscCache(new File(StoragePaths.imageDir)))
                                          .memoryCache(memoryCache)
                                          .tasksProcessingOrder(QueueProcessingType.LIFO)
                                          .threadPriority(Thread.NORM_PRIORITY-2)
                                          .threadPoolSize(3)
                                          .build();
		ImageLoader.getInstance().init(config);
	}

	private void setInstance() {
		instance = this;
	}
	
	private void initBaiduMap() {
		instance = this;
		// The manager is only created when none exists yet.
		if (mapManager == null) {
			mapManager = new BMapManager(this);
		}

		// A failed init only shows a toast; mapManager stays set and startup continues.
		if (!mapManager.init(new MapEventListener())) {
			Toast.makeText(
					instance.getApplicationContext(),
					getResources().getString(R.string.init_fail),
					Toast.LENGTH_LONG).show();
		}
	}
	
	  @Override 
	  public void onCreate() {
	    super.onCreate(); 
	    setInstance();
	    initBaiduMap();
	    initImageLoader(getApplicationContext());
	    // Read last, after instance is set, so getInstance() here is never null.
	    mechineName = MyApplication.getInstance().getResources().getString(R.string.mechine_name);
	  }

	

}
