/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common.platform;

/** The device the SDK runs on; the Android one is app.retry.config.AndroidDevice. */
public interface Device {
}
