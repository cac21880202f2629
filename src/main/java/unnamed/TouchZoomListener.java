/*
 * Lets the user drag and pinch-zoom an ImageView's image through its image matrix. The first touch
 * copies the view's matrix into baseMatrix, which every later event edits. A first or second
 * finger down saves the current matrix; moves then rebuild baseMatrix from that copy plus an
 * offset or a scale. Any finger lift calls fitImage to clamp and center the result. Each event is
 * logged, the matrix is written back to the view, and every event is consumed.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TouchZoomListener implements View.OnTouchListener{
	/**
	 * Taken from the view on the first event only; after that this copy is the one edited and
	 * pushed to the view.
	 */
	private Matrix baseMatrix;
	/**
	 * Snapshot at the start of a gesture; drag and zoom rebuild from it, so each move replaces the
	 * last one instead of adding to it.
	 */
	private Matrix savedMatrix = new Matrix();
	private TouchMode mode = TouchMode.NONE;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger went down; the zoom scale is the current spacing
	 * divided by this.
	 */
	private float oldDist = 1f;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		if(baseMatrix == null){
			baseMatrix = new Matrix();
			baseMatrix.set(view.getImageMatrix());
		}
	    logEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(baseMatrix);
				startPoint.set(event.getX(), event.getY());
				mode = TouchMode.DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				// A spacing of 10 pixels or less does not start a zoom, so fingers almost together
				// do not yield a huge scale; e.g. at 5 px apart the mode stays DRAG.
				if (oldDist > 10f) {
					savedMatrix.set(baseMatrix);
					midPoint(midPoint, event);
					mode = TouchMode.ZOOM;
				}
				break;
			// Lifting any finger ends the gesture; a finger still down moves nothing until every
			// finger lifts and a new touch begins.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				fitImage(baseMatrix,view);
				mode = TouchMode.NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == TouchMode.DRAG) {
					dragImage(event);
				} else if (mode == TouchMode.ZOOM) {
					zoomImage(event);
				}
				break;
		}
		// Written back on every event, even one that changed nothing.
		view.setImageMatrix(baseMatrix);
		return true;
	}
	
	private void dragImage(MotionEvent event){
		baseMatrix.set(savedMatrix);
		// The offset is measured from the down point; e.g. a down at (100,200) and a move to
		// (130,180) translate the saved matrix by (30,-20).
		baseMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
	}
	
	private void zoomImage(MotionEvent event){
		float newDist = spacing(event);
		if (newDist > 10f){
			baseMatrix.set(savedMatrix);
			// E.g. fingers 100 px apart at the start and 150 px now give a scale of 1.5 around the
			// starting midpoint.
			float scale = (newDist / oldDist);
			baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
		}
	}
	
	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1; zoom mode is entered and kept only while two or more fingers are
		// down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	private void logEvent(MotionEvent event){
		// Indexed by the masked action code, 0 to 9 here.
		String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
	            "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
	    StringBuilder sb = new StringBuilder();
	    int action = event.getAction();
	    int actionCode = action & MotionEvent.ACTION_MASK;
	    sb.append("event ACTION_" ).append(names[actionCode]);
	    if (actionCode == MotionEvent.ACTION_POINTER_DOWN
	            || actionCode == MotionEvent.ACTION_POINTER_UP) {
	        // Shifting out the low bits leaves the index of the pointer that went down or up.
	        sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
	        sb.append(")" );
	    }
	    sb.append("[" );
	    for (int i = 0; i < event.getPointerCount(); i++) {
	        sb.append("#" ).append(i);
	        sb.append("(pid " ).append(event.getPointerId(i));
	        sb.append(")=" ).append((int) event.getX(i));
	        sb.append("," ).append((int) event.getY(i));
	        if (i + 1 < event.getPointerCount())
	            sb.append(";" );
	    }
	    sb.append("]" );
	    Log.i("Touch : " ,sb.toString());
	}
	
	/**
	 * Adjusts matrix in place after a gesture. It clamps the translation so the image edges stay
	 * outside the view and undoes a zoom past 10x. It keeps a small image at 1x or more, fits a
	 * shrunken large image to the view, and centers any axis where the image is smaller than the
	 * view.
	 */
	private void fitImage(Matrix matrix ,ImageView view){
	    
		float[] values = new float[9]; 
	    matrix.getValues(values);
	    
	    // The matrix from before this gesture, used to undo it when the zoom is over 10x.
	    float[] savedValues = new float[9]; 
		savedMatrix.getValues(savedValues);
	    
	    int viewWidth = view.getWidth();
		int viewHeight = view.getHeight();
		
		Drawable sourceDrawable = view.getDrawable();
		if(sourceDrawable != null){
			
			int sourceDrawableWidth = sourceDrawable.getIntrinsicWidth();
			int sourceDrawableHeight = sourceDrawable.getIntrinsicHeight(); 
			
			// The shown size is the intrinsic size times the scale; e.g. 400 px at scale 2.5 shows
			// 1000 px.
			int imageShowWidth = (int) (sourceDrawableWidth * values[Matrix.MSCALE_X]);
			int imageShowHeight = (int) (sourceDrawableHeight * values[Matrix.MSCALE_Y]);
	
			// Keeps the right and bottom edges from pulling inside the view; e.g. with a view 800
			// wide and an image shown 1000 wide, the translation is kept at -200 or more.
			if (values[Matrix.MTRANS_X] < viewWidth - imageShowWidth) {
				values[Matrix.MTRANS_X] = viewWidth - imageShowWidth;
			}
			if (values[Matrix.MTRANS_Y] < viewHeight - imageShowHeight) {
				values[Matrix.MTRANS_Y] = viewHeight - imageShowHeight;
			}
	
			// Keeps the left and top edges from leaving a gap, so a larger image ends with a
			// translation between view minus shown and 0.
			if (values[Matrix.MTRANS_X] > 0) {
				values[Matrix.MTRANS_X] = 0;
			}
			if (values[Matrix.MTRANS_Y] > 0) {
				values[Matrix.MTRANS_Y] = 0;
			}
			
			//Zoom Fitting
			if(values[Matrix.MSCALE_X] > 10.0 || values[Matrix.MSCALE_Y] > 10.0 ){
				// Past 10x on either axis, scale and translation return to the values saved at the
				// start of the gesture, so the pinch is undone rather than capped.
				values[Matrix.MSCALE_X] = savedValues[Matrix.MSCALE_X];
				values[Matrix.MSCALE_Y] = savedValues[Matrix.MSCALE_Y];
				values[Matrix.MTRANS_X] = savedValues[Matrix.MTRANS_X];
				values[Matrix.MTRANS_Y] = savedValues[Matrix.MTRANS_Y];
			}
			
			// An image no bigger than the view is never shown below 1x; e.g. a 300x200 image in an
			// 800x600 view at scale 0.6 goes back to 1.0 and is then centered.
			if (sourceDrawableWidth <= viewWidth && sourceDrawableHeight <= viewHeight) {
				if (values[Matrix.MSCALE_X] < 1.0) {
					values[Matrix.MSCALE_X] = 1.0f;
				}
				if (values[Matrix.MSCALE_Y] < 1.0) {
					values[Matrix.MSCALE_Y] = 1.0f;
				}
			}else if(imageShowWidth < viewWidth && imageShowHeight < viewHeight){
				
				// A larger image shrunk until both sides are inside the view is scaled to fit: by
				// height when it is taller than wide, otherwise by width.
				boolean isHeightFit = false;
	
				// E.g. 1200x1600 in an 800x600 view fits by height: the scale is 600/1600 = 0.375,
				// showing 450x600.
				if(sourceDrawableWidth < sourceDrawableHeight ){
					isHeightFit = true;
				}
	
				if(isHeightFit == false){
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewWidth / sourceDrawableWidth;
				}
	
				if(isHeightFit == true){
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float) viewHeight / sourceDrawableHeight;
				}
	
				imageShowWidth = (int) (sourceDrawableWidth * values[Matrix.MSCALE_X]);
				imageShowHeight = (int) (sourceDrawableHeight * values[Matrix.MSCALE_Y]);
	
				// Refits by the other axis if the first fit overflows it; e.g. 1600x1000 in
				// 800x400 fits by width at 0.5, giving 800x500, then refits by height at 0.4,
				// giving 640x400.
				if(imageShowWidth > viewWidth){
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = viewWidth / (float)sourceDrawableWidth;
				}
	
				if(imageShowHeight > viewHeight){
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = viewHeight / (float)sourceDrawableHeight;
				}
	
			
			}
			
			// Recomputed because the scale may have changed above.
			imageShowWidth = (int) (sourceDrawableWidth * values[Matrix.MSCALE_X]);
			imageShowHeight = (int) (sourceDrawableHeight * values[Matrix.MSCALE_Y]);
			
			
			// Centers any axis smaller than the view, overriding the edge clamps; e.g. 640 wide in
			// a view 800 wide gives a translation of 80.
			if(imageShowWidth < viewWidth){
				values[Matrix.MTRANS_X] = viewWidth/2.0f - imageShowWidth/2.0f;
			}
			
			if(imageShowHeight < viewHeight ){
				values[Matrix.MTRANS_Y] = viewHeight/2.0f - imageShowHeight/2.0f;
			}
			// matrix is baseMatrix, so the setImageMatrix that follows in onTouch shows the fitted
			// result.
			matrix.setValues(values);
			
		}

	}

	
}
