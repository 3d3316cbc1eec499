/*
 * Contract for reporting which navigation drawer item position was selected.
 */
package com.bellaro.loveproposal.constants;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
