/*
 * Sets up a map view on its base class and answers projection requests with the c$a built over a_3
 * in the constructor. When a painter is passed to a(h$a), four layers are added by name and a zero
 * result from any of them throws. After that, l(), j() and k() add the "compass" layer, a logo
 * overlay from assets and one more overlay, in that order. b(int,int) stores a position and, if o
 * was created, sends that position as a JSON dataset.
 */
package com.baidu.platform.comapi.map.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.base.e$a;
import com.baidu.platform.comapi.map.base.h$a;

import java.io.InputStream;

public class c extends com.baidu.platform.comapi.map.base.a
{

	p l;
	public f m;
	int n;
	b o;
	int p;
	int q;
	c$a k;

	public c(Context context) {
	    this(context, null);
	}

	public c(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    a(new d(this));
	    k = new c$a(a_3);
	    a_3.a(e$a.DEFAULT);
	}

	private void j() {
	    try {
	        AssetManager assets = d.getAssets();
	        InputStream in;
	        // Opens logo_h.png when the value is 180 or more, else logo_l.png. An exception while
	        // opening or decoding is printed, and the overlay is then skipped.
	        if (com.baidu.platform.comapi.d.b.q() >= 180) {
	            in = assets.open("logo_h.png");
	        } else {
	            in = assets.open("logo_l.png");
	        }
	        if (in != null) {
	            Bitmap bitmap = BitmapFactory.decodeStream(in);
	            in.close();
	            o options = new o();
	            options.b(bitmap);
	            l = new p(this);
	            getOverlays().add(l);
	            l.a(options);
	            a_3.b().b(l.mLayerID);
	            bitmap.recycle();
	        }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	private void k() {
	    m = new f(this);
	    getOverlays().add(m);
	    a_3.a_3 = m.mLayerID;
	}


	private void l() {
	    com.baidu.platform.comjni.map.basemap.a basemap = a_3.b();
	    int layerId = basemap.a(0, 0, "compass");
	    // A zero ID skips this setup and leaves o null, so the b(p, q) call below only stores the
	    // position.
	    if (layerId != 0) {
	        n = layerId;
	        basemap.b(layerId, true);
	        basemap.a(layerId, true);
	        o = new b(20);
	        o.a(layerId, b());
	        b_2.a(o);
	    }
	    // The cast truncates: with E at 1.5, p is 54 and q is 60.
	    p = (int) (36.0F * com.baidu.platform.comapi.d.b.E);
	    q = (int) (40.0F * com.baidu.platform.comapi.d.b.E);
	    b(p, q);
	}

	@Override
	public void a(h$a painter) {
	    super.a(painter);
	    if (a_3.a("map") == 0) {
	        throw new RuntimeException("add base map layer failed");
	    }
	    if (a_3.a("its") == 0) {
	        throw new RuntimeException("add its layer failed");
	    }

	    if (a_3.a("mappoi") == 0) {
	        throw new RuntimeException("add poimark layer failed");
	    }

	    if (a_3.a("itsevent") == 0) {
	        throw new RuntimeException("add itsevent layer failed");
	    }
	    l();
	    j();
	    k();
	}

	public void b(int x, int y) {

	    p = x;
	    q = y;
	    // For b(54, 60) this gives {"dataset":[{"x":54,"y":60,"hidetime":1000}]}.
	    String json = String.format("{\"dataset\":[{\"x\":%d,\"y\":%d," + "\"hidetime\":%d}]}",
	            p, q, 1000);
	    if (o != null) {
	        o.a(json);
	        o.c();
	    }
	}

	@Override
	public Projection i() {
	    return k;
	}


}
