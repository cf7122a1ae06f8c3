/*
 * Backs a local-video screen. scanFolder runs LocalVideoScanTask on a new thread, loadThumbnail
 * queues ThumbnailLoader jobs on a three-thread pool, and ThumbnailHandler, created here, applies
 * finished thumbnails. The presenter also deletes files or folders and reads a video's width and
 * height through KaKaMedia.
 */
package com.garrato.model;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.garrato.callback.LocalVideosView;
import com.garrato.kaka.app.KaKaMedia;
import com.garrato.kaka.app.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalMediaPresenter extends Presenter {

	private Context context = null;
	LocalVideosView view = null;
	Handler handler = null;
	/**
	 * All thumbnail jobs share this pool. After onDestroy shuts it down, submit throws
	 * RejectedExecutionException.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);// 缩略图加载任务
 
	public LocalMediaPresenter(Context context, LocalVideosView view) {
		super();
		this.context = context;
		this.view = view;
 
		// Handler() binds to the Looper of the calling thread, so the presenter must be built on a
		// thread that has a Looper, normally the UI thread.
		handler = new ThumbnailHandler(this);
	}
	
	public boolean deleteFile(File file, boolean recursive) {
		boolean bool = false;
		if (!file.exists()) {
			Toast.makeText(context,
					context.getResources().getString(R.string.file_not_exist)
							+ ":" + file.getAbsolutePath(),
					Toast.LENGTH_SHORT).show();
			return bool;
		}
		// A directory is removed only when recursive is true, after each child is deleted
		// depth-first; with recursive false, a directory is left untouched and false is returned.
		if (!file.isFile()) {
			// 如果是目录，递归删除其中的文件后再删除目录
			if (file.isDirectory() && recursive) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i], true);
				}
				file.delete();
				bool = true;
			}
			return bool;
		} else {
			file.delete();
			bool = true;
			return bool;
		}
	}
	public void loadThumbnail(ImageView view, String path, int width, int height) {
		ThumbnailLoader loader = new ThumbnailLoader(this, view, path, width,
				height);
		executor.submit(loader);
	}
	public void scanFolder(String folder) {
		new Thread(new LocalVideoScanTask(this,folder)).start();
	}
	@Override
	public ViewCallback getIView() {
		return view;
	}

	@Override
	public void onCreate(Context context) {

	}

	@Override
	public void onDestroy() {
		executor.shutdown();// 线程池不再接受请求
	}
	public int[] getVideoSize(String path) {
		// Index 0 holds the width and index 1 the height.
		int[] size=new int[2];
		KaKaMedia media = new KaKaMedia();
		media.openMedia(path, false);
		size[0] = media.getVideoWidth();
		size[1] = media.getVideoHeight();
		media.closeMedia();
		return size;
	}

}
