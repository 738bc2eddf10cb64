/*
 * Turns a map from field keys to string arrays into CustomIssueFieldDTO entries, then writes them
 * under one storage key or removes that key when no valid entry remains. Each array holds the
 * field type first and its values after it. Keys or types that are empty, and arrays that are null
 * or shorter than two, are skipped. A null map and a map that yields no entries both lead to
 * removal.
 */
package app.customfield;

import com.helpshift.cif.dto.CustomIssueFieldDTO;

import app.session.HelpshiftUtils;
import sdk.core.common.platform.StorageHolder;
import app.retry.task.BaseTask;
import app.persistence.KeyValueStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CustomIssueFieldSaveTask extends BaseTask {

    public final IssueFieldStore store;
    public final Map fields;

    public CustomIssueFieldSaveTask(IssueFieldStore store, Map fields) {
        this.store = store;
        this.fields = fields;
    }

    @Override
    public void run() {
        // Fails with NullPointerException before any storage is touched if no store was given.
        Objects.requireNonNull(store);
        ArrayList<CustomIssueFieldDTO> list = null;
        ArrayList<CustomIssueFieldDTO> fieldList;
        if (fields == null) {
            fieldList = null;
        } else {
            fieldList = new ArrayList<>();
            for (String key : (Set<String>) fields.keySet()) {
                if (HelpshiftUtils.isEmptyString(key)) {
                    continue;
                }
                String[] values = (String[]) fields.get(key);
                // first entry is the field type, the rest are its values
                if (values != null && values.length >= 2) {
                    String type = values[0];
                    if (HelpshiftUtils.isEmptyString(type)) {
                        continue;
                    }
                    // For the array {"text","a","b"} the type is "text" and the options are
                    // {"a","b"}; an array of length two gives a single option.
                    String[] options = Arrays.copyOfRange(values, 1, values.length);
                    fieldList.add(new CustomIssueFieldDTO(key, type, options));
                }
            }
        }
        StorageHolder holder = store.holder;
        Objects.requireNonNull(holder);
        // An empty list is treated like a null list, so the key is removed rather than set to an
        // empty list.
        if (fieldList != null && fieldList.size() > 0) {
            list = fieldList;
        }
        KeyValueStorage storage = holder.storage;
        if (list == null) {
            storage.store.removeKey("key_custom_issue_field_storage");
        } else {
            storage.store.set("key_custom_issue_field_storage", list);
        }
    }
}
