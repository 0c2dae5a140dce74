// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationListFragment): the list of the
// conversations started in this process.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per conversation: the other user's name (from the user info cache, else the title the
 * chat was started with, else the id) over the other user's id. A row opens its chat again.
 */
public class ConversationListFragment extends ListFragment {

    private Uri uri;
    private final List<Conversation> shown = new ArrayList<Conversation>();

    /** The rong://&lt;package&gt;/conversationlist URI naming the conversation types listed. */
    public void setUri(Uri uri) {
        // Kept but never read: every conversation is listed, whatever types the URI names, unlike
        // IMKit, which lists only those types.
        this.uri = uri;
    }

    @Override
    public void onResume() {
        super.onResume();
        shown.clear();
        shown.addAll(RongIMClient.getInstance().getConversationList());
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Conversation conversation : shown) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", title(conversation));
            row.put("id", conversation.getTargetId());
            rows.add(row);
        }
        setListAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[] { "title", "id" }, new int[] { android.R.id.text1, android.R.id.text2 }));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Conversation conversation = shown.get(position);
        RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(),
                title(conversation));
    }

    private static String title(Conversation conversation) {
        UserInfo info = RongIM.getInstance().getUserInfoFromCache(conversation.getTargetId());
        if (info != null && info.getName() != null) {
            return info.getName();
        }
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle()
                : conversation.getTargetId();
    }
}
