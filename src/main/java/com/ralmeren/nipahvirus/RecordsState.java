/*
 * RecordsWindow sets this back to 0 as soon as it acts on 1.
 */
package com.ralmeren.nipahvirus;

/**
 * How RecordsWindow was opened: 1 from the recorder screen, whose back returns there; else 0.
 */
class RecordsState {
    static int mode = 0;
}
