/*
 * Models one falling petal. create picks a random width (wider range on screens at least 1080 px
 * wide), a height that follows the source image's aspect ratio plus a fixed margin, a start
 * position above the top edge, and random fall and spin speeds. It then reuses or makes a scaled
 * bitmap through a static cache keyed by width. FlakeUpdateListener later moves y and rotation on
 * each frame using fallSpeed and rotationSpeed.
 */
package com.garrato.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * 飘花粒
 */
public class Flake {
    /**
     * Top-left position in view pixels. y starts negative so the petal enters from above.
     */
    float x, y;
    /** 宽度，高度 */
    int width, height;
    /**
     * Pixels moved per 100 ms of elapsed time, since FlakeUpdateListener scales it by milliseconds
     * divided by 100.
     */
    float fallSpeed;
    float rotation;
    float rotationSpeed;
    /** 图像 */
    Bitmap bitmap;

    /** 缓存 */
    static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    /**
     * 创建飘花粒
     * @param viewWidth 视图宽度
     * @param res 图片
     * @param context Context
     */
    static Flake create(float viewWidth, Bitmap res, Context context) {
        Flake flake = new Flake();
        if(getDisplayMetrics2(context).widthPixels >= 1080){
        	flake.width = (int) ((float) Math.random() * 80 + 5); //宽度:5--85
        	// Source aspect ratio, height over width. A 100×200 image gives 2.0, so a width of 40
        	// on a wide screen yields a height of 2.0 × 40 + 60 = 140.
        	float height=(float) res.getHeight()/res.getWidth();
        	flake.height = (int) (height * flake.width + 60);//高度
        }else{
        	flake.width = (int) ((float) Math.random() * 50 + 5); //宽度:5--55
        	float height=(float) res.getHeight()/res.getWidth();
        	flake.height = (int) (height * flake.width + 40);//高度
        }
        flake.x = (float) Math.random() * (viewWidth - flake.width);//x轴坐标始终在屏幕宽度范围内飘动;
        // Starts between one and two heights above the top edge, e.g. -140 to -280 for height 140,
        // so petals arrive staggered.
        flake.y = 0 - (flake.height + (float) Math.random() * flake.height);//y轴坐标:小于0的区域内
        flake.fallSpeed = (float) Math.random() * 150 + 50;//降落的速度:50+0--150+50
        flake.rotation = (float) Math.random() * 180 - 90;//自身旋转角度:-90--90
        flake.rotationSpeed = (float) Math.random() * 90 - 45;//自身旋转的速度:-45--45

        // The key is the width alone, so a hit returns whatever bitmap was scaled earlier for that
        // width. The static map keeps every entry it is given.
        flake.bitmap = bitmapCache.get(flake.width);
        if (flake.bitmap == null) {
            flake.bitmap = Bitmap.createScaledBitmap(res, flake.width, flake.height, true);
            bitmapCache.put(flake.width, flake.bitmap);
        }

        return flake;
    }
    
    /**
     * 取得DisplayMetrics
     * @param context Context
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        Resources res = null;
        // With no Context, the system Resources are used; they report the default display's
        // metrics.
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }

        return res.getDisplayMetrics();
    }
}
