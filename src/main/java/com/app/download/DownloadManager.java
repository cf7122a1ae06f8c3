/*
 * Starts each DownloadTask on a two-thread pool and relays its events to the caller on the main
 * thread through MainThreadCallback. The tasks map, guarded by its own lock, records every task by
 * id from download until removeTask, and download drops a task whose id is already there without
 * calling its callback.
 */
package com.app.download;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 下载管理: runs DownloadTasks on worker threads, two at a time, and hands their callbacks to the
 * main thread. A task stays registered until removeTask, and a second download of the same id
 * meanwhile is ignored.
 */
public class DownloadManager {

	private static DownloadManager instance = null;

	private final Map<Integer, DownloadTask> tasks = new HashMap<Integer, DownloadTask>();
	/**
	 * At most two downloads run at once; further tasks wait in the executor queue in submission
	 * order.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "download");
			// Downloads do not keep the process alive on their own.
			thread.setDaemon(true);
			return thread;
		}
	});
	/**
	 * Bound to the main looper, so posted events run on the UI thread whichever worker sends them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void download(final DownloadTask task, DownloadCallback callback) {
		synchronized (tasks) {
			// Check and put share one lock, so an id starts once even when two threads call at the
			// same moment; DownloadTask derives the id from the url's hash, so a repeated url is
			// dropped here.
			if (tasks.containsKey(task.getId())) {
				return;
			}
			tasks.put(task.getId(), task);
		}
		final DownloadCallback mainCallback = new MainThreadCallback(handler, callback);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.execute(mainCallback);
			}
		});
	}

	public void removeTask(DownloadTask task) {
		synchronized (tasks) {
			tasks.remove(task.getId());
		}
	}

	/**
	 * Passes each call on to the real callback on the main thread.
	 */
	private static class MainThreadCallback implements DownloadCallback {
		private static final int START = 0;
		private static final int PROGRESS = 1;
		private static final int PAUSE = 2;
		private static final int STOP = 3;
		private static final int COMPLETE = 4;
		private static final int FAILURE = 5;
		private static final int RESUME = 6;

		private final Handler handler;
		private final DownloadCallback callback;

		MainThreadCallback(Handler handler, DownloadCallback callback) {
			this.handler = handler;
			this.callback = callback;
		}

		private void post(final int event, final DownloadTask task) {
			// A null callback drops every event, so download(task, null) runs the task silently.
			if (callback == null) {
				return;
			}
			// Events run in the order the worker sends them. The task is passed by reference, so a
			// handler reads its sizes and status when it runs, which may be later than when the
			// event was sent.
			handler.post(new Runnable() {
				@Override
				public void run() {
					switch (event) {
					case START:
						callback.onStart(task);
						break;
					case PROGRESS:
						callback.onProgress(task);
						break;
					case PAUSE:
						callback.onPause(task);
						break;
					case STOP:
						callback.onStop(task);
						break;
					case COMPLETE:
						callback.onComplete(task);
						break;
					case FAILURE:
						callback.onFailure(task);
						break;
					case RESUME:
						callback.onResume(task);
						break;
					default:
						break;
					}
				}
			});
		}

		@Override
		public void onStart(DownloadTask task) {
			post(START, task);
		}

		@Override
		public void onProgress(DownloadTask task) {
			post(PROGRESS, task);
		}

		@Override
		public void onPause(DownloadTask task) {
			post(PAUSE, task);
		}

		@Override
		public void onStop(DownloadTask task) {
			post(STOP, task);
		}

		@Override
		public void onComplete(DownloadTask task) {
			post(COMPLETE, task);
		}

		@Override
		public void onFailure(DownloadTask task) {
			post(FAILURE, task);
		}

		@Override
		public void onResume(DownloadTask task) {
			post(RESUME, task);
		}
	}
}
