/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): the downloader of images and
   attachments, and where it may keep a downloaded file. Only the members the tree calls. */
package com.helpshift.downloader;

public interface SupportDownloader {
    enum StorageDirType {
        INTERNAL_ONLY,
        EXTERNAL_ONLY,
        EXTERNAL_OR_INTERNAL
    }
}
