/*
 * Callbacks for refreshing menu items and for handling a click on one.
 */
package app.support.ui;

import com.helpshift.support.fragments.HSMenuItemType;

public interface MenuItemListener {
    void updateMenuItems();

    void onMenuItemClicked(HSMenuItemType menuItemType);
}
