package app.quarato.model.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.conversation.smartintent.data.IntentRecord;

/**
 * A user's smart-intent tree as stored: its local id (its ranking model is kept under it, hence
 * modelId), the server's version of it, when it was last refreshed, and its content: the title and
 * search hint of its root group and its intents.
 */
public class TreeEntry {

    public final long modelId;

    public final long treeVersion;

    public final long refreshedAt;

    public final String title;

    public final String hint;

    public final List<IntentRecord> intents;

    public TreeEntry(long modelId, long treeVersion, long refreshedAt, String title, String hint,
                     List<IntentRecord> intents) {
        this.modelId = modelId;
        this.treeVersion = treeVersion;
        this.refreshedAt = refreshedAt;
        this.title = title;
        this.hint = hint;
        this.intents = intents;
    }

    /**
     * The tree of a stored row; tree is its content as JSON: {"title", "hint", "intents": [{"id",
     * "server_id", "parent_id" (absent for a root intent), "label"}]}.
     */
    public static TreeEntry fromRow(long localId, long treeVersion, long refreshedAt, String tree)
            throws JSONException {
        JSONObject content = new JSONObject(tree);
        List<IntentRecord> intents = new ArrayList<>();
        JSONArray items = content.getJSONArray("intents");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Long parentId = item.has("parent_id") ? item.getLong("parent_id") : null;
            intents.add(new IntentRecord(item.getLong("id"), item.getString("server_id"), parentId,
                    item.getString("label")));
        }
        return new TreeEntry(localId, treeVersion, refreshedAt, content.optString("title"),
                content.optString("hint"), intents);
    }
}
