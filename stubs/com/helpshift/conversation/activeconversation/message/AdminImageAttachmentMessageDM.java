/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): an image the agent sent. Its
   download goes thumbnail first, then the image (the state set with t(..)); E is what the list row shows for it.
   Fields and methods carry the names the chat code calls them by (z size, y image path, x thumbnail path, F bytes
   downloaded; n() size text, s() downloaded text, q() thumbnail path, p() image path, l() tells the observers).
   Only the members the tree calls. */
package com.helpshift.conversation.activeconversation.message;

import app.conversation.message.ChatMessage;

public class AdminImageAttachmentMessageDM extends ChatMessage {
    public enum AdminImageAttachmentState {
        THUMBNAIL_NOT_DOWNLOADED,
        THUMBNAIL_DOWNLOADING,
        THUMBNAIL_DOWNLOADED,
        IMAGE_DOWNLOADING,
        IMAGE_DOWNLOADED
    }

    /** What the row shows: nothing yet, no image to get, the thumbnail, the image coming, the image. */
    public enum ImageViewState {
        INIT_DOWNLOAD,
        IMAGE_NOT_AVAILABLE,
        DOWNLOAD_NOT_STARTED,
        DOWNLOADING,
        DOWNLOADED
    }

    public AdminImageAttachmentState state = AdminImageAttachmentState.THUMBNAIL_NOT_DOWNLOADED;
    public ImageViewState E = ImageViewState.INIT_DOWNLOAD;
    public String w;
    public long z;
    public String x;
    public String y;
    public int F;

    public AdminImageAttachmentMessageDM(String localId, String authorName, long createdAt, String body,
                                         String url, long size) {
        super(localId, authorName, createdAt, body, true, MessageType.ADMIN_IMAGE_ATTACHMENT);
        this.w = url;
        this.z = size;
        if (url == null) {
            E = ImageViewState.IMAGE_NOT_AVAILABLE;
        }
    }

    public AdminImageAttachmentMessageDM(AdminImageAttachmentMessageDM message) {
        super(message);
        state = message.state;
        E = message.E;
        w = message.w;
        z = message.z;
        x = message.x;
        y = message.y;
        F = message.F;
    }

    public String n() {
        return AdminAttachmentMessageDM.sizeText(z);
    }

    public String s() {
        return AdminAttachmentMessageDM.sizeText(F);
    }

    public String q() {
        return x;
    }

    public String p() {
        return y;
    }

    public void t(AdminImageAttachmentState newState) {
        state = newState;
        switch (newState) {
            case THUMBNAIL_DOWNLOADED:
                E = ImageViewState.DOWNLOAD_NOT_STARTED;
                break;
            case IMAGE_DOWNLOADING:
                E = ImageViewState.DOWNLOADING;
                break;
            case IMAGE_DOWNLOADED:
                E = ImageViewState.DOWNLOADED;
                break;
            default:
                E = w == null ? ImageViewState.IMAGE_NOT_AVAILABLE : ImageViewState.INIT_DOWNLOAD;
                break;
        }
        l();
    }

    public void l() {
        setChanged();
        notifyObservers();
    }
}
