/*
 * Shows the introduction tab: a title bar with its button hidden, and one image whose drawable id
 * is looked up by name. The name comes from a string resource and is resolved by reflection on
 * DrawableIds. The resolved id is kept in an instance field, so later views of the same fragment
 * reuse it. A handler can also swap in a bitmap while the fragment is resumed.
 */
package com.fb.antiloss.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalralix.ble.fb.Trackone.DrawableIds;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.view.TopTitleBar;

import java.lang.reflect.Field;

public class IntroduceFragment extends Fragment {
	private TopTitleBar titleBar;
	private View rootView;
	private int imageResId;
	ImageView imageView;
	Bitmap introBitmap;
	private Handler handler = new IntroduceHandler(this);
	
	/**
	 * Reads the public static field of DrawableIds with this name. Any caught reflection failure,
	 * a null value or a non-Integer value gives -1.
	 */
	public static int resolveResourceId(final String name) {
		try {
			final Field idField = DrawableIds.class.getField(name);
			final Object id = idField.get(null);
			if (id != null && id instanceof Integer) {
				return (Integer) id;
			}
		} catch (final SecurityException e) {
			e.printStackTrace();
		} catch (final NoSuchFieldException e) {
			e.printStackTrace();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		}
		return -1; // resource not found
	}

	// 初始化图片
	private void setupImage() {
		setupTitleBar();
		imageView = (ImageView) rootView.findViewById(R.id.imageView);
		
		// Both 0, the field's initial value, and -1, the not-found result, trigger a fresh lookup.
		if((imageResId==0)||(imageResId==-1)) {
			String imageName = getActivity().getResources().getString(R.string.introduction_img_name);
			imageResId=resolveResourceId(imageName);
			if (imageResId != -1) {
				int bitmapHeight = BitmapFactory.decodeResource(getResources(), imageResId).getHeight();
				int imageHeight = imageView.getHeight();
			}
		}
		
		imageView.setImageResource(imageResId);// 加入图片
	}
	
	

	private void setupTitleBar() {
		titleBar = (TopTitleBar) rootView.findViewById(R.id.top_title_bar);
		titleBar.setTitle(R.string.tab_introduce);
		titleBar.setButton(View.GONE, null,
				null);
	}

	// 介绍界面初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_introduce, container,
				false);
		setupImage();

		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
