/*
 * Shows an image cut to a rounded or oval shape, with an optional border and an animated wave
 * overlay that reports a percentage. Each image setter recycles the previous mask and source
 * bitmaps, loads the new source and switches the view to a software layer. onDraw lazily builds a
 * white mask the size of the view and draws it. It then blends the source over the mask with
 * MULTIPLY, and draws the border and the progress overlay. setPercent starts the progress
 * animation, and drawProgress keeps it going by re-posting redraws every 30 ms while the status is
 * RUNNING.
 */
package com.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.res.DrawableRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class WaveCircleImageView extends ImageView {
    
    private int borderColor = 0xFFECECEC;
    /**
     * Corner radii; when both are zero, onDraw replaces them with the full view width and height,
     * which makes the shape an oval.
     */
    private int radiusX=0;
    private int radiusY=0;
    private int borderWidth = 0;
    
    private Rect destRect = new Rect();
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    private Paint paint = new Paint();

    /**
     * 源bitmap
     */
    private Bitmap sourceBitmap;
    /**
     * 形状的蒙版bitmap
     */
    private Bitmap maskBitmap=null;

    /**
     * 图，蒙版混合模式
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    
    /**
     * Progress as a fraction; percentInt is the same value in whole percent, truncated.
     */
    private float percent;
    private int percentInt;
    private Bitmap waveBitmap;
    /**
     * Horizontal shift of the wave tiles in pixels; it grows by waveSpeed each frame and wraps at
     * the tile width.
     */
    private float waveOffset;
    private ProgressStatus status;
    private int waveSpeed = 10;
    private int textColor = 0xFF0074A2;
    private int textSize=32;
    private int waveCount = 0;
    
    /**
     * Each constructor sets up the same stroke paint and NONE status, so no progress is drawn
     * until setPercent or setStatus(RUNNING).
     */
    public WaveCircleImageView(Context context) {
        super(context);
        // 边框的画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        maskBitmap=null;
        status = ProgressStatus.NONE;
    }

    public WaveCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 边框的画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        maskBitmap=null;
        status = ProgressStatus.NONE;
    }

    public WaveCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 边框的画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        maskBitmap=null;
        status = ProgressStatus.NONE;
    }
    
    @Override
    public void setImageBitmap(Bitmap bitmap) {
    	// The old source is recycled even if the caller passed it in, so a bitmap handed to this
    	// view must not be reused after it is replaced.
    	recycleBitmaps();

        sourceBitmap = bitmap;
        
        useSoftwareLayer();
    }
    
	@Override
	public void setImageResource(int resId) {
		recycleBitmaps();

		  BitmapFactory.Options options = new BitmapFactory.Options();
	        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
	        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	        options.inPurgeable = true;
	        options.inInputShareable = true;
	        InputStream is = getContext().getResources().openRawResource(resId);
	        try {
	            sourceBitmap = BitmapFactory.decodeStream(is, null, options);
	        } finally {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
		
        useSoftwareLayer();
	}
    
    private void useSoftwareLayer() {
        try {
            // 切换成软件绘图
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 回收数据bitmap
     */
    private void recycleBitmaps() {
    	// Clearing the mask forces onDraw to rebuild it at the current view size for the next
    	// image.
    	if (null != maskBitmap) {
    		maskBitmap.recycle();
    		maskBitmap = null;
    	}
    	
    	if (null != sourceBitmap) {
    		sourceBitmap.recycle();
    		sourceBitmap = null;
    	}
    }

    @Override
    public void setImageURI(Uri uri) {
    	recycleBitmaps();
        
        FileInputStream fi = null;
        
        try {
			// Only URIs whose path is a readable file load; otherwise the exception is printed,
			// sourceBitmap stays null and onDraw draws nothing.
			fi = new FileInputStream(new File(uri.getPath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if (null != fi) {
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	        options.inPurgeable = true;
	        options.inInputShareable = true;
	        
			try {
				sourceBitmap = BitmapFactory.decodeStream(fi, null, options);
			} finally {
				try {
					fi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
            
        useSoftwareLayer();
    }

    /**
     * The two arguments are the horizontal and vertical corner radii given to drawRoundRect.
     */
    private Bitmap createMask(int cornerTR, int cornerBR) {
        Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffffff"));

        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerTR, cornerBR, paint);

        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a usable source nothing is drawn, including the progress overlay, so its
        // animation loop also stops.
        if (null == sourceBitmap || sourceBitmap.isRecycled()) {
            return;
        }
        //创建蒙版
        if(null == maskBitmap){
            if(radiusY==0&&radiusX==0){
                radiusY = getHeight();
                radiusX = getWidth();    
            }
            maskBitmap = createMask(radiusX, radiusY);
        }
       
        destRect.set(0, 0, getWidth(), getHeight());
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // 画在下面
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        // 图像，蒙版混合效果
        paint.setXfermode(xfermode);
        // getColorFilter exists only from API 16; setColorFilter already copies the filter into
        // paint for older versions.
        if (Build.VERSION.SDK_INT >= 16) {
            paint.setColorFilter(getColorFilter());
        }
        canvas.drawBitmap(sourceBitmap, null, destRect, paint);
        paint.setXfermode(null);
        //绘制边框
        drawBorder(canvas,radiusX ,radiusY );
        //绘制进度
        drawProgress(canvas, paint);
        
        canvas.restore();       
    }
    
    private void drawBorder(Canvas canvas ,int x,int y) {
        if(borderWidth == 0){
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // The stroke is centred on its path, so insetting by half the width keeps it inside the
        // view. For width 4 on a 100x100 view the rectangle spans 2 to 98.
        int i = borderWidth/2;
        
        canvas.drawRoundRect(new RectF(i+0,i,(getWidth()-i),(getHeight()-i)),x-borderWidth, y-borderWidth,paint);
    }

    /**
     * 设置边框
     */
    public void setBorder(int width) {
        // Each call resets the colour to the default grey.
        borderColor = 0xFFECECEC;
        this.borderWidth = width;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        paint.setColorFilter(cf);
    }
    
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
    
    public void setPercent(float percent){
        if(status!= ProgressStatus.RUNNING){
            status = ProgressStatus.RUNNING;
        }
        
        
        this.percent = percent;
        // For example 0.456 gives 45; postInvalidate may be called from any thread.
        this.percentInt = (int)(this.percent * 100);
        this.postInvalidate();
    }
    
    public void setStatus(ProgressStatus status){
        this.status = status;
    }
    
    /**
     * 功能描述：绘制进度
     */
    protected void drawProgress(Canvas canvas,Paint paint){
        if(status != ProgressStatus.RUNNING){
            return;
        }
        
        if(waveBitmap == null){
            Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.percent_wave);
            // The wave keeps its own width but is stretched to the view height.
            waveBitmap = Bitmap.createScaledBitmap(temp, temp.getWidth(), getHeight(), false);
            temp.recycle();
            
            // The division is integer division. For width 300 and a 100-pixel tile: 3 + 0.5 rounds
            // up to 4, plus 1 gives 5 tiles, including the extra tile that starts one width to the
            // left.
            waveCount = (int)Math.ceil((getWidth())/waveBitmap.getWidth()+0.5)+1;
        }
        
        for (int i = 0; i < waveCount; i++) {
            // The vertical shift lifts the wave by the progress share of the height; percent 0.4
            // on a 200-pixel view draws it at y = -80.
            canvas.drawBitmap(waveBitmap, (-waveBitmap.getWidth()+waveOffset)+waveBitmap.getWidth()*i,percent*-getHeight(), null);    
        }
        
        // Above 100 percent the wave is drawn once, but the offset is not advanced and no redraw
        // is posted, so the animation stops.
        if(percentInt > 100){
            return;
        }
        
        String percentText = new StringBuilder().append(percentInt).append("%").toString();
        
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        
        // The text is centred horizontally, and the baseline is set half a text size below the
        // middle.
        canvas.drawText(percentText, (getWidth()-paint.measureText(percentText))/2, getHeight()/2 + textSize / 2, paint);
        
        waveOffset += waveSpeed;
        if(waveOffset >= waveBitmap.getWidth()){
            waveOffset = 0;
        }
        // About 33 redraws per second while the status stays RUNNING; any other status ends the
        // loop at the next draw.
        postInvalidateDelayed(30);
    }
}
