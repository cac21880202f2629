/*
 * LIFO store of pending image requests; the requests stack itself is the lock that LoaderThread
 * and enqueue use to wait, push and pop.
 */
package unnamed;

import android.widget.ImageView;

import java.util.Stack;

class RequestStack {
	Stack<ImageRequest> requests;
	final ImageLoader loader;
	
	RequestStack(ImageLoader loader){
		this.loader = loader;
		requests = new Stack<ImageRequest>();
	}
	public void cancelRequest(ImageView imageView) {
		// The index advances only when nothing was removed, because a removal shifts the next
		// element into slot j.
		for (int j = 0; j < requests.size();) {
			if (requests.get(j).view == imageView) {
				requests.remove(j);
			} else {
				++j;
			}
		}
	}
}
