/*
 * Work unit for ProgressTask; onStart runs on the caller's thread before execute is queued.
 */
package unnamed;

public abstract class JobCallback {
	public void onStart(){}
	public void onFinish(){}
	public abstract void execute();
}
