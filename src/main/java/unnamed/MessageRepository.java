package unnamed;

import com.telrilia.message.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide list of current messages, kept in memory in the order they were first saved. The
 * alarms are rebuilt from the database and the notice is fetched again on each start, so nothing
 * here needs to outlive the process.
 */
public class MessageRepository {
    private static MessageRepository instance;

    /**
     * LinkedHashMap keeps first-insert order. Saving an existing key replaces the value but keeps
     * its place.
     */
    private final Map<String, Message> messages = new LinkedHashMap<String, Message>();

    /**
     * Synchronized so that two threads can't each create an instance.
     */
    public static synchronized MessageRepository getInstance() {
        if (instance == null) {
            instance = new MessageRepository();
        }
        return instance;
    }

    private MessageRepository() {
    }

    public synchronized void save(Message message) {
        messages.put(message.key, message);
    }

    public synchronized void deleteByKey(String key) {
        messages.remove(key);
    }

    public synchronized void delete(Message message) {
        messages.remove(message.key);
    }

    public synchronized void clear() {
        messages.clear();
    }

    /**
     * A new list each time: the message list's adapter edits the list it is given in place.
     */
    public synchronized List<Message> getMessages() {
        // The copy is made under the lock, so later saves and deletes never change a list already
        // handed out.
        return new ArrayList<Message>(messages.values());
    }
}
