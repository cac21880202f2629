package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrilia.app.forsythia.MainFragmentActivity;

/**
 * Any message clears the back-press flag.
 * When made for a ProgressTask, message what 1 is instead the single completion
 * signal sent by ProgressTask.run, so one handler class serves both owners.
 */
public class ProgressHandler extends Handler {
    final ProgressTask owner;

    /** Back-press timer of MainFragmentActivity: no task to finish. */
    public ProgressHandler() {
        this(null);
    }

    ProgressHandler(ProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner == null) {
            MainFragmentActivity.setBackPressedOnce(false);
            return;
        }
        switch (msg.what) {
        case 1:
            owner.job.onFinish();
            break;
        }
    }
}
