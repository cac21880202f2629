/*
 * Runs a TaskCallback's execute on an AsyncTask background thread, with an optional progress
 * dialog shown meanwhile. show creates the dialog if needed and starts the task. onPreExecute
 * displays the dialog and calls onStart; onPostExecute or onCancelled dismisses it and calls
 * onFinish or onCancel. Instances come only from create.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class DialogAsyncTask extends AsyncTask<String, Void, String>{
	
	@Override
	protected String doInBackground(String... params) {
		return runJob(params);
	}
	@Override
	protected void onPostExecute(String result) {
		onJobFinished(result);
	}
    public static DialogAsyncTask create(TaskCallback callback){
    	 return new DialogAsyncTask(callback);
    }
    
	private ProgressDialog progressDialog;
	private TaskCallback callback;
	
	private DialogAsyncTask(TaskCallback callback){
		this.callback = callback;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(progressDialog != null)
			progressDialog.show(); 
		callback.onStart();
		
	}
	/**
	 * A throw from execute is logged through AppLog and rethrown wrapped, so onJobFinished is not
	 * reached for that run; the result is always null.
	 */
	protected String runJob(String... params) {
		try{
			callback.execute();
		}catch(Throwable e){
			AppLog.error(this,e);
			throw new RuntimeException(e);
		}
		return null;
	}
	protected void onJobFinished(String result) {
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		callback.onFinish();
		
	};
	@Override
	protected void onCancelled() {
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onCancelled();
		callback.onCancel();
	}
	
	public void show(Context context, String message){
		if(progressDialog == null)
			progressDialog = LoadingDialog.create(context);
		progressDialog.setMessage(message);
		// An AsyncTask instance may be executed only once, so each DialogAsyncTask can be shown
		// only once.
		execute();
	};
	
	public void show(Context context){
		if(progressDialog == null)
			progressDialog = LoadingDialog.create(context);
		execute();
	};
}
