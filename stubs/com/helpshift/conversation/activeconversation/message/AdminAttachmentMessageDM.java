/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): a file the agent sent, with
   its download state (C) and progress (D); fields and methods carry the names the chat code calls them by
   (v_2 file name, w url, u content type, z size, y local path; n() size text, q() downloaded text, p() local path,
   r(state) moves the state, l() tells the observers). Only the members the tree calls. */
package com.helpshift.conversation.activeconversation.message;

import android.text.format.Formatter;

import java.util.Locale;

import app.conversation.message.ChatMessage;

public class AdminAttachmentMessageDM extends ChatMessage {
    public enum AdminGenericAttachmentState {
        DOWNLOAD_NOT_STARTED,
        DOWNLOADING,
        DOWNLOADED
    }

    public AdminGenericAttachmentState C = AdminGenericAttachmentState.DOWNLOAD_NOT_STARTED;
    public String v_2;
    public String w;
    public String u;
    public long z;
    public String y;
    public int D;

    public AdminAttachmentMessageDM(String localId, String authorName, long createdAt, String body,
                                    String url, String fileName, String contentType, long size) {
        super(localId, authorName, createdAt, body, true, MessageType.ADMIN_ATTACHMENT);
        this.w = url;
        this.v_2 = fileName;
        this.u = contentType;
        this.z = size;
    }

    public AdminAttachmentMessageDM(AdminAttachmentMessageDM message) {
        super(message);
        C = message.C;
        v_2 = message.v_2;
        w = message.w;
        u = message.u;
        z = message.z;
        y = message.y;
        D = message.D;
    }

    /** The file's size as text, such as "1.2 MB". */
    public String n() {
        return sizeText(z);
    }

    /** How much is downloaded, as text. */
    public String q() {
        return sizeText(D);
    }

    /** The downloaded file, null before the download. */
    public String p() {
        return y;
    }

    public void r(AdminGenericAttachmentState state) {
        C = state;
        l();
    }

    /** Tells the observers (the list row) that the message changed. */
    public void l() {
        setChanged();
        notifyObservers();
    }

    static String sizeText(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }
}
