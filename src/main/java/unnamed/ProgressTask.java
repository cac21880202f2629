/*
 * Runs a JobCallback on TaskExecutor with an optional loading dialog. start creates the dialog
 * from a given context, calls onStart on the caller's thread, and hands itself to the executor.
 * run then does the job, tells the executor it has finished, and posts message 1 to a
 * ProgressHandler bound to this task.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ProgressTask implements Runnable{
	   
	public static ProgressTask create(JobCallback job){
    	 return new ProgressTask(job);
    }
	
	private Handler handler = new ProgressHandler(this);
	
	private ProgressDialog progressDialog;
	JobCallback job; 
	
	private ProgressTask(JobCallback job){
		this.job = job;
	}
	
	public void start(){
		start(null);
	}
	
	public void start(Context context){
		start(context,null);
	}
	
	public void start(Context context, String message){
		// The dialog is created only when a context is given, and is kept for later starts.
		if(context != null)
			if(progressDialog == null)
				progressDialog = LoadingDialog.create(context);
		
		if(message != null)
			progressDialog.setMessage(message);
		
		job.onStart();
		TaskExecutor.getInstance().execute(this);
	}
	@Override
	public void run() {
		job.execute();
		TaskExecutor.getInstance().onTaskFinished(this);
		handler.sendMessage(Message.obtain(handler, 1));
		
	}
}
