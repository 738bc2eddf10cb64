package app.retry.platform;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.model.Stats;
import app.quarato.model.entity.TreeEntry;
import app.session.HelpshiftUtils;
import app.storage.sqlite.quarato.DatabaseHolder;
import app.user.model.UserProfile2;

/**
 * The store of the smart-intent trees and their ranking models on the device, made once for the
 * platform (QuaraToRepository) and held by the intent ranker: a user's tree, a model's stats, and
 * the deletes of both.
 */
public class TreeStore {
    public final Context context;
    public final DatabaseHolder database;

    public TreeStore(Context context) {
        this.context = context;
        this.database = new DatabaseHolder(context);
    }

    /** The user's newest stored tree, or null when there is none (or it can't be read). */
    public TreeEntry findTree(UserProfile2 user) {
        synchronized (database) {
            try (Cursor cursor = database.helper.getReadableDatabase().query("si_tree_table", null,
                    "user_local_id = ? ", new String[]{String.valueOf(user.userId)}, null, null,
                    "tree_local_id DESC", "1")) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return TreeEntry.fromRow(cursor.getLong(cursor.getColumnIndexOrThrow("tree_local_id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("tree_version")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("last_refreshed_at")),
                        cursor.getString(cursor.getColumnIndexOrThrow("tree")));
            } catch (Exception e) {
                HelpshiftUtils.logError("Helpshift_SiDB", "Error in reading tree", e, null);
                return null;
            }
        }
    }

    /**
     * The stats of the model stored under the tree's local id, or null when there is none; their refreshedAt is
     * the time the model was last refreshed. The model is its JSON as fetched: {"priority", "min_score",
     * "max_score", "tags", "values", "scores": {tag: [score, ...]}}, each optional.
     */
    public Stats findStats(long modelId) {
        synchronized (database) {
            try (Cursor cursor = database.helper.getReadableDatabase().query("si_models_table", null,
                    "tree_local_id = ? ", new String[]{String.valueOf(modelId)}, null, null, null)) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                String text = cursor.getString(cursor.getColumnIndexOrThrow("model"));
                JSONObject model = new JSONObject(text == null ? "{}" : text);
                Map<String, List<Double>> scores = null;
                JSONObject scoreMap = model.optJSONObject("scores");
                if (scoreMap != null) {
                    scores = new HashMap<>();
                    Iterator<String> tags = scoreMap.keys();
                    while (tags.hasNext()) {
                        String tag = tags.next();
                        scores.put(tag, readDoubles(scoreMap.getJSONArray(tag)));
                    }
                }
                List<String> tags = null;
                JSONArray tagArray = model.optJSONArray("tags");
                if (tagArray != null) {
                    tags = new ArrayList<>();
                    for (int i = 0; i < tagArray.length(); i++) {
                        tags.add(tagArray.getString(i));
                    }
                }
                Stats stats = new Stats(model.has("priority") ? model.getInt("priority") : null,
                        model.has("min_score") ? model.getDouble("min_score") : null,
                        model.has("max_score") ? model.getDouble("max_score") : null,
                        tags, model.has("values") ? readDoubles(model.getJSONArray("values")) : null, scores);
                stats.refreshedAt = cursor.getLong(cursor.getColumnIndexOrThrow("last_refreshed_at"));
                return stats;
            } catch (Exception e) {
                HelpshiftUtils.logError("Helpshift_SiDB", "Error in reading model", e, null);
                return null;
            }
        }
    }

    /** Deletes the user's trees and their models; true when a tree was deleted. */
    public boolean deleteUserTrees(UserProfile2 user) {
        String[] userArgs = {String.valueOf(user.userId)};
        synchronized (database) {
            SQLiteDatabase db = null;
            try {
                db = database.helper.getWritableDatabase();
                db.beginTransaction();
                db.delete("si_models_table",
                        "tree_local_id IN (SELECT tree_local_id FROM si_tree_table WHERE user_local_id = ? )", userArgs);
                int deleted = db.delete("si_tree_table", "user_local_id = ? ", userArgs);
                db.setTransactionSuccessful();
                return deleted > 0;
            } catch (Exception e) {
                HelpshiftUtils.logError("Helpshift_SiDB", "Error in deleting trees", e, null);
                return false;
            } finally {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }

    private static List<Double> readDoubles(JSONArray array) throws JSONException {
        List<Double> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.getDouble(i));
        }
        return values;
    }
}
