// Stand-in for the support SDK's HSMenuItemType (7.x, no registry serves it): the support screen's menu items
// that the chat screens show or hide; only what the app calls.
package com.helpshift.support.fragments;

public enum HSMenuItemType {
    SCREENSHOT_ATTACHMENT,
    START_NEW_CONVERSATION
}
