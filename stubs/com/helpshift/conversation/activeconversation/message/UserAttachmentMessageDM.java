/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): a file the user sent, with
   its send or download state (C), progress (D) and whether it was refused for its type (B); fields and methods carry
   the names the chat code calls them by (v_2 file name, w url, u content type, z size, y local path; n() size text,
   q() downloaded text, p() local path, r(state) moves the state, l() tells the observers). Only the members the
   tree calls. */
package com.helpshift.conversation.activeconversation.message;

import app.conversation.message.ChatMessage;

public class UserAttachmentMessageDM extends ChatMessage {
    public enum UserGenericAttachmentState {
        DOWNLOAD_NOT_STARTED,
        DOWNLOADING,
        UNSENT_RETRYABLE,
        UNSENT_NOT_RETRYABLE,
        SENDING,
        SENT
    }

    public UserGenericAttachmentState C = UserGenericAttachmentState.SENDING;
    public boolean B;
    public String v_2;
    public String w;
    public String u;
    public long z;
    public String y;
    public int D;

    public UserAttachmentMessageDM(String localId, String authorName, long createdAt, String body,
                                   String localPath, String fileName, String contentType, long size) {
        super(localId, authorName, createdAt, body, false, MessageType.USER_ATTACHMENT);
        this.y = localPath;
        this.v_2 = fileName;
        this.u = contentType;
        this.z = size;
    }

    public UserAttachmentMessageDM(UserAttachmentMessageDM message) {
        super(message);
        C = message.C;
        B = message.B;
        v_2 = message.v_2;
        w = message.w;
        u = message.u;
        z = message.z;
        y = message.y;
        D = message.D;
    }

    public String n() {
        return AdminAttachmentMessageDM.sizeText(z);
    }

    public String q() {
        return AdminAttachmentMessageDM.sizeText(D);
    }

    public String p() {
        return y;
    }

    public void r(UserGenericAttachmentState state) {
        C = state;
        l();
    }

    public void l() {
        setChanged();
        notifyObservers();
    }
}
