/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): the device-side failures the
   chat screens report (a file that is gone, a file no app opens); only the members the tree calls. */
package com.helpshift.common.exception;

import sdk.core.common.event.Marker;

public enum PlatformException implements Marker {
    FILE_NOT_FOUND,
    NO_APPS_FOR_OPENING_ATTACHMENT
}
