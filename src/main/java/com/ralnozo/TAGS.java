/*
 * Holds app-wide static state: a shared list of Viewers and two flags.
 */
package com.ralnozo;

import java.util.ArrayList;

public class TAGS {

    public static boolean userList = true;
    public static ArrayList<Viewers> mKnowPeople = new ArrayList<Viewers>();
    public static boolean LOADED=false;

}
