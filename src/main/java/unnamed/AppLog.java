/*
 * Writes log messages to Android's Log only when the app instance is in debug mode, and reports
 * every error to Analytics whatever the mode. Each error overload builds a line from the tag, a
 * colon, and then the bracketed message, the formatted throwable, or both. That line goes through
 * LogFormatter.format and is sent with false as the second argument. Tags come from tagOf.
 */
package unnamed;

import android.util.Log;

/**
 * 어플리케이션 디버깅을 위한 로그 출력 및 에러 발생시 전송 패킷 처리.
 *
 */
public final class AppLog {
	
	/**
	 * Read once when the class loads, so a later change to the app's debug flag is not seen here.
	 */
	private static final boolean DEBUG = AppInstance.getInstance().isDebug();
	
    public static void info(Object obj, String msg) {
    	if(DEBUG)
    		Log.i(tagOf(obj),msg);
    }
    public static void warn(Object obj, String msg) {
    	if(DEBUG)
    		Log.w(tagOf(obj),msg);
    }
    public static void debug(Object obj, String msg) {
    	if(DEBUG)
    		Log.d(tagOf(obj),msg);
    }
    public static void verbose(Object obj, String msg) {
    	if(DEBUG)
    		Log.v(tagOf(obj),msg);
    }
    public static void error(Object obj, Throwable t) {
    	String msg = t.getMessage();
    	if(DEBUG)
    		Log.e(tagOf(obj),msg,t);
    	
    	StringBuilder sb = new StringBuilder(tagOf(obj));
    	sb.append(":");
    	sb.append(LogFormatter.format(t));
    	String log = LogFormatter.format(sb.toString());
    	Analytics.send(log, false);
    }
    public static void error(Object obj, String msg) {
    	if(DEBUG)
    		Log.e(tagOf(obj),msg);

    	StringBuilder sb = new StringBuilder(tagOf(obj));
    	sb.append(":[");
    	sb.append(msg).append("]");
    	String log = LogFormatter.format(sb.toString());
    	Analytics.send(log, false);
	}
    public static void error(Object obj, String msg,Throwable t) {
		if(DEBUG)
			Log.e(tagOf(obj),msg,t);
    	StringBuilder sb = new StringBuilder(tagOf(obj));
    	sb.append(":[");
    	sb.append(msg).append("]");
    	sb.append(LogFormatter.format(t));
		String log = LogFormatter.format(sb.toString());
		Analytics.send(log, false);
	}
    
    /**
     * Uses the object's simple class name, the class itself when given a Class, or the text itself
     * when given a String; e.g. tagOf(AppLog.class) gives "AppLog" and tagOf("Net") gives "Net". A
     * null obj throws NullPointerException at getClass.
     */
    public static String tagOf(Object obj){
    	Class<?> cls = obj.getClass();
    	if(obj instanceof Class)
    		cls = (Class<?>) obj;
    	
    	String tag = cls.getSimpleName();
    	
    	if(obj instanceof String)
    		tag = obj.toString();
    	
    	return tag;
    }
}
