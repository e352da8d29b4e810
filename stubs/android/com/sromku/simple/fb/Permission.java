// Stand-in for the Simple Facebook library's permissions: the ones the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    PUBLISH_ACTION,
    EMAIL
}
