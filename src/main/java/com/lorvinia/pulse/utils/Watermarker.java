package com.lorvinia.pulse.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 水印管理
 */
public class Watermarker
{
	private int mOutWidth;
	private int mOutHeight;
	private Bitmap mBitmap;
	private String mCopyrightInfo = null;
	private int mBitmapPos = -1;

	public Watermarker(int width, int height) {
		mOutWidth = width;
		mOutHeight = height;
	}

	public Bitmap makeOutput() {
		Bitmap outBitmap;
		Canvas canvas;

		outBitmap = Bitmap.createBitmap(mOutWidth, mOutHeight, Bitmap.Config.ARGB_8888);

		canvas = new Canvas(outBitmap);
		
		if(null != mBitmap) {
			int srcW = mBitmap.getWidth();
			int srcH = mBitmap.getHeight();
			Paint paint = new Paint();
			// Position 0 is top-left, 2 is bottom-left, 3 is bottom-right, and any other value,
			// including the default -1, is top-right. For example, a 200x100 mark at position 3 on
			// a 1280x720 output lands at (1080, 620).
			if(mBitmapPos == 0) {
				canvas.drawBitmap(mBitmap, 0, 0, paint);
			}
			else if(mBitmapPos == 2) {
				canvas.drawBitmap(mBitmap, 0, mOutHeight - srcH, paint);
			}				
			else if(mBitmapPos == 3) {
				canvas.drawBitmap(mBitmap, mOutWidth - srcW, mOutHeight - srcH, paint);
			}				
			else {
				canvas.drawBitmap(mBitmap, mOutWidth - srcW, 0, paint);
			}			
		}
		if(null != mCopyrightInfo){
			Paint paint = new Paint();
			paint.setTextSize(35);
			paint.setAntiAlias(true);
			paint.setColor(Color.GRAY);
			Rect bounds = new Rect();
			Paint.FontMetrics metrics = paint.getFontMetrics();
			canvas.drawText(mCopyrightInfo, 0, mOutHeight - metrics.descent, paint);
		}
		return outBitmap;
	}

	public boolean setCopyrightInfo(String info) {
		if(null == info || info.length() == 0)
			return false;
		
		mCopyrightInfo = info;
		return true;
	}
	
	public boolean setWatermark(Bitmap bitmap) {
		mBitmap = bitmap;
		return mBitmap != null;
	}
	
	public void setWatermarkPos(int pos) {
		mBitmapPos = pos; 
	}
}
