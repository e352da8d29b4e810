package com.ralnozo;

import java.util.Comparator;

/**
 * Sorts Viewers by view id in descending order; ids 5 and 9 give 4, so the 9 comes first.
 */
public class MyComparator implements Comparator<Viewers> {

    @Override
    public int compare(Viewers o1, Viewers o2) {
        return o2.getViewid() - o1.getViewid();
    }
}
