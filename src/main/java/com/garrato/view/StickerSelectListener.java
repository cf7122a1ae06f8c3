package com.garrato.view;

/**
 * 贴纸选择监听接口
 */
public interface StickerSelectListener {

	/**
	 * 文字贴纸被选择
	 * @param drawable TipTextDrawable
	 */
	void onStickerSelected(TipTextDrawable drawable);

	/**
	 * 贴纸被选择
	 * @param drawable Sticker
	 */
	void onStickerSelected(Sticker drawable);

}
