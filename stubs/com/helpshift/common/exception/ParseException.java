/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common.exception;

import sdk.core.common.event.Marker;

/** Kinds of failure reading a server answer. */
public enum ParseException implements Marker {
    GENERIC
}
