/*
 * Shows maintenance messages as rows with one title each. The list given to the constructor is
 * both handed to ArrayAdapter and kept here. removeMessage and replaceMessages therefore change
 * the adapter's contents in place and then notify observers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.message.Message;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<Message> {

    private List<Message> messages;

    public MessageAdapter(Context context, List<Message> messages) {
        // getView is overridden, so ArrayAdapter's own inflation from a resource id is not used
        // here.
        super(context, 0, messages);
        this.messages = messages;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MessageViewHolder viewHolder;

        // A recycled view is reused only when its tag is a MessageViewHolder; any other view is
        // replaced by a fresh inflation.
        if (view == null || !(view.getTag() instanceof MessageViewHolder)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_messages_cell, null);
            viewHolder = new MessageViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) view.getTag();
        }
        bindView(viewHolder, position);
        return view;
    }

    private void bindView(MessageViewHolder holder, int position) {
        Message message = getItem(position);
        String title = message.title;
        holder.title.setText(title);
    }

    public void removeMessage(int position) {
        messages.remove(position);
        notifyDataSetChanged();
    }

    public void replaceMessages(List<Message> msgs) {
        messages.clear();
        messages.addAll(msgs);
        notifyDataSetChanged();
    }
}
