/*
 * Builds the attachment-type menu from integer type codes and turns a tap on one of its rows back
 * into that code for the listener. buildAdapter maps code 1 to the photo row, 2 to video and 3 to
 * documents, each with a title string and an icon, and onItemClick recovers the code by comparing
 * the tapped row's title with those same strings. The popup and dialog fields are set from
 * outside, and onItemClick dismisses whichever of them is showing before it notifies the listener.
 */
package app.support.ui2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.support.conversation.AttachmentTypeHandler;
import app.support.conversation.AttachmentTypeListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import live.hatch.kids.R;

public class AttachmentPicker implements AdapterView.OnItemClickListener {
    public AttachmentTypeListener listener;
    public Context context;
    public ListPopupWindow popup;
    public BottomSheetDialog dialog;

    public AttachmentPicker(Context context) {
        this.context = context;
    }

    public void dismissPopups() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    // Types: 1 = photo, 2 = video, 3 = documents.
    public final ListAdapter buildAdapter(List<Integer> supportedTypes) {
        List<HashMap<String, Object>> aList = new ArrayList<>();
        // Sorting changes the caller's list in place and orders the rows by ascending code, so [3,
        // 1] yields the photo row followed by the documents row; codes other than 1, 2 and 3 add
        // no row.
        Collections.sort(supportedTypes);

        for (Integer type : supportedTypes) {
            if (type == 1) {
                HashMap<String, Object> hm = new HashMap<>();
                hm.put("title", context.getString(R.string.hs__photo));
                hm.put("icon", R.drawable.hs__image_picker_icon);
                aList.add(hm);
            } else if (type == 2) {
                HashMap<String, Object> hm = new HashMap<>();
                hm.put("title", context.getString(R.string.hs__video));
                hm.put("icon", R.drawable.hs__video_picker_icon);
                aList.add(hm);
            } else if (type == 3) {
                HashMap<String, Object> hm = new HashMap<>();
                hm.put("title", context.getString(R.string.hs__documents));
                hm.put("icon", R.drawable.hs__document_picker_icon);
                aList.add(hm);
            }
        }

        // SimpleAdapter puts each map's "title" string into R.id.title and its "icon" resource id
        // into R.id.icon, matching the two key and id arrays by position.
        return new SimpleAdapter(context,
                aList,
                R.layout.hs__attachment_picker_list_item,
                new String[]{"title", "icon"},
                new int[]{R.id.title, R.id.icon});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal happens on every tap, even when no listener is set.
        dismissPopups();
        if (listener != null) {
            // The row's title text is the only link back to its type code, so these comparisons
            // must use the same string resources that buildAdapter used; the listener must also be
            // an AttachmentTypeHandler, or the cast throws ClassCastException.
            String text = ((TextView) view.findViewById(R.id.title)).getText().toString();
            if (context.getString(R.string.hs__photo).equals(text)) {
                ((AttachmentTypeHandler) listener).onAttachmentTypeSelected(1);
            } else if (context.getString(R.string.hs__video).equals(text)) {
                ((AttachmentTypeHandler) listener).onAttachmentTypeSelected(2);
            } else if (context.getString(R.string.hs__documents).equals(text)) {
                ((AttachmentTypeHandler) listener).onAttachmentTypeSelected(3);
            }
        }
    }

    public interface AttachmentTypeListener {

    }
}
