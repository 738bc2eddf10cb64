/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common.platform.network;

/** HTTP methods of the SDK's requests. */
public enum Method {
    GET,
    POST,
    PUT
}
