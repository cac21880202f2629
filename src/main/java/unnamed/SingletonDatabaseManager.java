package unnamed;

import android.content.Context;

/**
 * 애플리케이션 초기화에 onCreate() 에서 아래와 같이 Database Helper 를 지정함
 * 
 * SingletonDatabaseManager databaseManager = SingletonDatabaseManager.getInstance(this);
 * databaseManager.setDatabaseHelper(new MyDatabaseHelper(this));
 * 
 */
public class SingletonDatabaseManager extends DatabaseManager {
	/**
	 * volatile, so the double-checked lazy creation publishes a fully built instance.
	 */
	private volatile static SingletonDatabaseManager instance;

	public synchronized static SingletonDatabaseManager getInstance(Context context) {
		if (instance == null) {
			synchronized (SingletonDatabaseManager.class) {
				if (instance == null) {
					instance = new SingletonDatabaseManager(context);
				}
			}
		}
		return instance;
	}

	public SingletonDatabaseManager(Context context) {
		super(context);
	}

	// DatabaseHelper 를 리플렉션 기법을 사용하여 접근하도록 함
	@Override
	public SchemaDatabaseHelper getDatabaseHelper() {
		// The helper is found through the class name saved under "databaseClass", so
		// setDatabaseHelper must have been called once.
		return loadHelper("databaseClass");
	}

	public void setDatabaseHelper(SchemaDatabaseHelper databaseHelper) {
		registerHelper("databaseClass", databaseHelper);
	}

}
