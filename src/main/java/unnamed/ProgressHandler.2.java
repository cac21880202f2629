package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Message what 1 is the single completion signal sent by ProgressTask.run.
 */
class ProgressHandler extends Handler {
	final ProgressTask owner;

	ProgressHandler(ProgressTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.job.onFinish(); 
			break;
		}
	}
}
