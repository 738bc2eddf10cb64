// Stand-in for the support SDK's link span (7.x HSLinkify's third inner class, named as the chat code calls it;
// no registry serves it): a URL span that reports a tap to the chat's LinkClickListener, or opens the URL when
// there is none; only what the app calls.
package com.helpshift.util;

import android.content.ActivityNotFoundException;
import android.text.style.URLSpan;
import android.view.View;

import app.chat.version.Linkifier;

public class HSLinkify$3 extends URLSpan {
    public final Linkifier.LinkClickListener listener;
    public final String link;

    public HSLinkify$3(String url, Linkifier.LinkClickListener listener, String link) {
        super(url);
        this.listener = listener;
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(link);
            return;
        }
        try {
            super.onClick(widget);
        } catch (ActivityNotFoundException e) {
            // nothing on the device opens this link
        }
    }
}
