// Stand-in for the Simple Facebook library's logout listener.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();
}
