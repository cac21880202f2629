/*
 * Work unit for DialogAsyncTask; execute runs on the background thread, and the other hooks
 * default to doing nothing.
 */
package unnamed;

public abstract class TaskCallback {
	public void onStart(){}
	public void onFinish(){}
	public void onCancel(){}
	public abstract void execute();
}
