/*
 * Applies one colour filter to bitmaps through a GPUImage instance. setFilterType maps an index
 * through EffectConfig.filterTable. Positive entries are raw lookup-table resources. Listed
 * negative entries pick a built-in colour matrix or a brightness-plus-lookup group, and the chosen
 * filter is installed on gpuImage. applyFilter and processBitmap call gpuImage only when a matrix
 * or lookup table is active, so zero or unknown entries leave the bitmap alone.
 */
package com.garrato.tool.effect;

import android.content.Context;
import android.graphics.Bitmap;

import com.garrato.kaka.app.R;
import com.garrato.tool.gpu.BrightnessFilter;
import com.garrato.tool.gpu.ColorMatrixFilter;
import com.garrato.tool.gpu.FilterGroup;
import com.garrato.tool.gpu.GPUFilter;
import com.garrato.tool.gpu.GPUImage;
import com.garrato.tool.gpu.LutFilter;
import com.garrato.util.EffectConfig;

import java.util.LinkedList;
import java.util.List;

public class FilterEffect {
	
	/**
	 * Each matrix below holds 20 values in four rows of five and is handed to ColorMatrixFilter
	 * unchanged.
	 */
	private static final float[] warmMatrix = new float[] {
	1.281049f, -0.3697174f, 0.208669f, 0.0f, -7.62f, -0.06282312f, 1.280334f,
			-0.09751075f, 0.0f, -7.62f, -0.2979567f, -0.008167964f, 1.426125f,
			0.0f, -7.62f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	/**
	 * The first three rows are identical, so the three colour outputs come out equal and the
	 * result is grey.
	 */
	private static final float[] grayscaleMatrix = new float[] { 
			0.299f, 0.587f, 0.114f, 0, 0, 
			0.299f, 0.587f, 0.114f, 0, 0, 
			0.299f, 0.587f, 0.114f, 0, 0,
			0.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	private static final float[] sepiaMatrix = new float[] {
			0.393f, 0.769f, 0.189f, 0, 0, 
			0.349f, 0.686f, 0.168f, 0, 0, 
			0.272f, 0.534f, 0.131f, 0, 0, 
			0.0f, 0.0f, 0.0f, 1, 0 };
	
	private static final float[] invertMatrix = new float[] {
		-1.0f, 0f, 0f, 0f, 255f, 
		0f, -1.0f, 0f, 0f, 255f, 
		0f, 0f, -1.0f, 0f, 255f, 
		0.0f, 0.0f, 0.0f, 1.0f, 0.0f 
		};
	
	private static final float[] coolMatrix = new float[] {
		0.68f, -0.01f, 0.12f, 0.0f, 45f, 
		0.06f, 0.98f, -0.02f, 0.0f, 0f,
		-0.05f, 0.16f, 0.98f, 0.0f, 0f, 
		0.0f,	0.0f,  0.0f, 1.0f, 0.0f 
	};
	
	private static final float[] vintageMatrix = new float[] {
		0.82f, 0.15f, 0.086f, 0.0f, 2.0f, 
		0.11f, 0.94f, 0.01f, 0.0f,2.0f,
		0.05f, 0.24f, 0.277f, 0.0f, 60f, 
		0.0f, 0.0f, 0.0f, 1.0f, 0.0f 
	}; 
	
	private static final float[] contrastMatrix = new float[] {
		0.85f, -0.01f, 0.15f, 0.0f, 20f, 
		0.07f, 0.96f, -0.03f, 0.0f, -15f, 
		-0.07f, 0.21f ,0.85f, 0.0f, -15f, 
		0.0f,0.0f, 0.0f, 1.0f, 0.0f 
	};
	
	private static final float[] fadeMatrix = new float[] {
	1.03f , 0.04f, -0.31f,0 ,55,  
	0.05f,  0.89f, -0.01f, 0,  15, 
	-0.01f , 0.41f , 0.89f,  0 , -45, 
	0,0,0,1,0
	};
	
	private static final float[] cyanMatrix = new float[] {
		0.87f, 0.16f, 0.02f, 0.0f, 30f, 
		0.08f, 0.95f, 0.07f, 0.0f, 0f, 
		0.36f, 0.45f, 0.98f, 0.0f, -140f, 
		0.0f, 0.0f, 0.0f, 1.0f, 0.0f 
	};
	
	private static final float[] brightMatrix = new float[] {
		1.02f, 0.16f, 0.02f, 0.0f, -45f, 
		0.08f, 1.2f, 0.02f, 0.0f, -45f, 
		0.08f, 0.16f, 1.2f, 0.0f, -15f, 
		0.0f, 0.0f, 0.0f, 1.0f, 0.0f 
	}; 
	
	
	/**
	 * Null whenever the current filter is a lookup table or the index is unknown. Together with
	 * lutLoaded, it decides whether any filter is active.
	 */
	private float[] colorMatrix = null;
	private GPUImage gpuImage = null;
	/**
	 * One instance is reused across matrix changes; only its matrix is replaced.
	 */
	private ColorMatrixFilter filterGroup = null;
	private Context context = null;
	private int filterType = 0;
	private boolean lutLoaded = false;

	/**
	 * Returns a new instance with its own GPUImage and the same filter type, not a field-by-field
	 * copy.
	 */
	public Object clone() {
		return copy();
	}

	public FilterEffect(Context context) {
		this.context = context;
		gpuImage = new GPUImage(context);
	}

	public void applyFilter(Bitmap bitmap) {
		if (colorMatrix != null || lutLoaded) {
			gpuImage.getBitmapWithFilterApplied(bitmap);
		}
	}
	
	/**
	 * Synchronized, unlike applyFilter, so switching the filter and running it happen as one step
	 * for threads sharing this object.
	 */
	public synchronized void processBitmap(Bitmap bitmap, int effectType) {
		this.setFilterType(effectType);
		if (colorMatrix != null || lutLoaded) {
			gpuImage.getBitmapWithFilterApplied(bitmap);
		} 
	} 

	public FilterEffect copy() {
		FilterEffect filter = new FilterEffect(context);
		filter.setFilterType(filterType);
		return filter;
	}

	/**
	 * 更换滤镜
	 * 
	 * @param index
	 */
	public void setFilterType(int index) {
		this.filterType = index;
		lutLoaded = false;
		// index must lie within filterTable. An out-of-range index throws after filterType and
		// lutLoaded have already been changed.
		int indexType = EffectConfig.filterTable[index];//找到资源	
		// positive entries are lookup-table resources, the others select a built-in filter
		if (indexType > 0) {
			// Cleared before loading so the matrix block at the end does not install a matrix over
			// the lookup filter.
			colorMatrix = null;
			loadLutFilter(indexType);
		} else {
			switch (indexType) {
			case -2:// 黑白
				colorMatrix = grayscaleMatrix;
				break;
			case -9: // 怀旧
				colorMatrix = sepiaMatrix;
				break;
				
			case -5:  //反相
				colorMatrix = invertMatrix;
				break;
				
			case -4:
				colorMatrix = coolMatrix;
				break;
				
			case -8:
				colorMatrix = vintageMatrix;
				break;
				
			case -3:
				colorMatrix = contrastMatrix;
				break;
				
			case -7:
				colorMatrix = warmMatrix;
				break;
				
			case -6:
				colorMatrix = fadeMatrix;
				break;
				
			case -10:
				colorMatrix = cyanMatrix;
				break;
				
			case -11:
				colorMatrix = brightMatrix;
				break;
						
			// Brightness runs first, then the lookup table, as one group. lutLoaded marks the
			// group active although no matrix is set.
			case -450:
				colorMatrix = null;
				LutFilter lutFilter= new LutFilter();
				lutFilter.setLookupTable(context.getResources().openRawResource(
						R.raw.meibai));
				lutLoaded=true;
				List<GPUFilter> filters = new LinkedList<GPUFilter>();
			    filters.add(new BrightnessFilter(0.66f));
			    filters.add(lutFilter);
				addFilter(new FilterGroup(filters));
				break;
			default:
				// An unknown value clears the matrix. Whatever filter was on gpuImage stays
				// installed, but applyFilter skips it because nothing is marked active.
				colorMatrix = null;
				break;
			}

		}

		// Matrix filters are installed here, after the switch, so every matrix case shares the one
		// ColorMatrixFilter.
		if (colorMatrix != null) {
			if (filterGroup == null)
				filterGroup = new ColorMatrixFilter();
			filterGroup.setColorMatrix(colorMatrix);
			addFilter(filterGroup);
		}
	}

	private void addFilter(GPUFilter filter) {

		// Locking on gpuImage serialises filter swaps made from different threads.
		synchronized (gpuImage) {
			gpuImage.setFilter(filter);
		}
	}

	/**
	 * Only the stored index and the GPUImage's image are reset. colorMatrix and lutLoaded are
	 * kept, so a later applyFilter still calls gpuImage.
	 */
	public void reset() {
		filterType = 0;
		gpuImage.deleteImage();
	}

	public int getFilterType() {
		return filterType;
	}

	/**
	 * Does not clear colorMatrix itself; setFilterType does that before calling it.
	 */
	public void loadLutFilter(int resid) {
		LutFilter lutFilter= new LutFilter();
		lutFilter.setLookupTable(context.getResources().openRawResource(resid));
		lutLoaded=true;
		addFilter(lutFilter);
	}

	 
}
