package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telrilia.app.forsythia.MainFragmentActivity;

/**
 * Any message clears the back-press flag.
 */
public class ProgressHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        MainFragmentActivity.setBackPressedOnce(false);
    }
}
