package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the bodies of ProgressTasks off the calling thread. One worker takes them in turn, because
 * the tasks (eco rebuild, autosave) read and write the same database file; a task that throws
 * does not stop the ones queued after it.
 */
public class TaskExecutor {
	private static TaskExecutor instance;

	/**
	 * One core thread, at most one thread and an unbounded queue, so tasks run strictly one after
	 * another in submission order and none is rejected.
	 */
	private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>(), new WorkerFactory());

	/**
	 * Synchronized so two first callers can't build two executors, whose workers would then run
	 * tasks side by side.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	private TaskExecutor() {
	}

	public void execute(Runnable task) {
		worker.execute(task);
	}

	/**
	 * Called from the worker when a task's body is done, before its completion reaches the main
	 * thread; logs how many tasks still wait behind it.
	 */
	public void onTaskFinished(ProgressTask task) {
		// The size counts only tasks not yet started; the one running is not included.
		AppLog.debug(this, "finished " + task + ", waiting " + worker.getQueue().size());
	}

	/**
	 * Daemon threads, so a pending task never keeps the process alive on its own.
	 */
	private static class WorkerFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "TaskExecutor");
			thread.setDaemon(true);
			return thread;
		}
	}
}
