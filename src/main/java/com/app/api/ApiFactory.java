/*
 * Hands out the app's API interfaces, each backed by a singleton from com.app.api.request. Several
 * interfaces share one implementation object, so state set through one is seen through the others.
 * Only setProxyClient needs the ApiFactory instance; every getter is static and can be called
 * without it.
 */
package com.app.api;

import com.app.api.request.AccountManager;
import com.app.api.request.AppManager;
import com.app.api.request.ChatApi;
import com.app.api.request.ImageManager;
import com.app.api.request.VideoService;
import com.app.proxy.ProxyClient;

/**
 * 接口工厂：各接口都由 com.app.api.request 下的单例实现
 */
public class ApiFactory {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ApiFactory instance = null;

	private ApiFactory() {
	}

	public static ApiFactory getInstance() {
		if (instance == null) {
			instance = new ApiFactory();
		}
		return instance;
	}

	/**
	 * 设置代理服务客户端（代理服务连接/断开时调用，断开时为null）
	 */
	public void setProxyClient(ProxyClient client) {
		// Goes through the AppManager singleton behind getBaseView, so a client set here is the
		// one BaseView.getProxy returns.
		getBaseView().setProxyListener(client);
	}

	/**
	 * getUserApi, getPushApi and getVerifyCodeApi all return the same AccountManager object.
	 */
	public static UserApi getUserApi() {
		return AccountManager.getInstance();
	}

	public static VideoApi getVideoApi() {
		return VideoService.getInstance();
	}

	/**
	 * Fully qualified because the returned class shares its simple name with the
	 * com.app.api.WalletApi interface; getBankApi returns this same object.
	 */
	public static WalletApi getWalletApi() {
		return com.app.api.request.WalletApi.getInstance();
	}

	public static BankApi getBankApi() {
		return com.app.api.request.WalletApi.getInstance();
	}

	public static MessageApi getMessageApi() {
		return ChatApi.getInstance();
	}

	public static CommentApi getCommentApi() {
		return com.app.api.request.CommentApi.getInstance();
	}

	public static PushApi getPushApi() {
		return AccountManager.getInstance();
	}

	public static VerifyCodeApi getVerifyCodeApi() {
		return AccountManager.getInstance();
	}

	public static BaseView getBaseView() {
		return AppManager.getInstance();
	}

	/**
	 * 默认图片加载器（无占位图）
	 */
	public static ImageLoader getImageLoader() {
		return ImageManager.getDefaultInstance();
	}

	/**
	 * 按占位图取图片加载器：type为加载中/失败时显示的drawable资源id，-1表示不显示占位图
	 */
	public static ImageLoader getImageLoaderByType(int type) {
		// The type is the drawable shown while loading or on failure, and -1 shows none.
		return ImageManager.getInstance(type);
	}
}
