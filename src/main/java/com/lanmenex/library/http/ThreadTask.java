/*
 * Runs work on a background HandlerThread owned by each instance and delivers progress and the
 * result on the main thread. execute stores the params, calls onPreExecute on the caller's thread
 * and posts a message so that doInBackground runs in the background. Its result goes to a
 * main-Looper handler, which calls onPostExecute unless the task is cancelled and then quits the
 * thread. cancel sets a flag, stops the thread and calls onCancelled directly.
 */
package com.lanmenex.library.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public abstract class ThreadTask<Params, Progress, Result> {

	private HandlerThread mHandlerThread = new HandlerThread("ThreadTask",Process.THREAD_PRIORITY_BACKGROUND);
	private TaskHandler mHandler;
	private TaskHandler mUiHandler;
	private Params[] mParams;
	/**
	 * Volatile because cancel may write it on one thread while the main-thread handler reads it
	 * through isCancelled.
	 */
	private volatile boolean mCancelled;

	private static final int MESSAGE_INBACKGROUND = 0;
	private static final int MESSAGE_POSTEXECUTE = 1;
	private static final int MESSAGE_PROGRESS = 2;
	
	public ThreadTask(){
		mHandlerThread.start(); // 开启子线程
		// getLooper waits until the started thread has prepared its Looper, so start must come
		// first.
		this.mHandler = new TaskHandler(mHandlerThread.getLooper()); // 让Handler和子线程内的Looper关联在一起
		this.mUiHandler = new TaskHandler(Looper.getMainLooper()); // UI线程使用
	}
	protected void onPreExecute() {
	}
	
	protected abstract Result doInBackground(Params... params);
	
	protected void onProgressUpdate(Progress... values) {
	}

	protected final void publishProgress(Progress... values) {
		// Sent to the main-thread handler, so onProgressUpdate runs on the main thread whichever
		// thread calls this.
		mUiHandler.obtainMessage(MESSAGE_PROGRESS, values).sendToTarget();
	}

	protected void onPostExecute(Result result) {
	}

	public final boolean isCancelled() {
		return mCancelled || mHandlerThread.isInterrupted();
	}

	public final void cancel(boolean mayInterruptIfRunning) {
		mCancelled = true;
		if (!mHandlerThread.isInterrupted())
			try {
				// Quitting drops queued messages but does not stop a doInBackground that is
				// already running, and its result still reaches the main handler.
				mHandlerThread.quit();
				mHandlerThread.interrupt();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		onCancelled();
	}

	protected void onCancelled() {
	}

	public void execute(Params... params) {
		this.mParams = params;
		onPreExecute();
		mHandler.sendEmptyMessage(MESSAGE_INBACKGROUND);
	}
	
	private class TaskHandler extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MESSAGE_INBACKGROUND: { // 子线程
                    mUiHandler.obtainMessage(MESSAGE_POSTEXECUTE,
                            doInBackground(mParams))
                            .sendToTarget(); // 把doInBackground方法执行的结果发给UIHandler
                    break;
                }
                case MESSAGE_POSTEXECUTE: { // 主线程
                    // Skips delivery when cancel ran while doInBackground was in progress.
                    if (!isCancelled())
                        onPostExecute((Result) msg.obj);
                    mHandlerThread.quit(); // 结束子线程运行
                    break;
                }
                case MESSAGE_PROGRESS://针对进度显示
                	onProgressUpdate((Progress[]) msg.obj);
                break;
            }
        }
    }

}
