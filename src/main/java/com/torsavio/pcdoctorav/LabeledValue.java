/*
 * Pairs a fixed text label with a changeable integer code, which stays zero when only the label is
 * given.
 */
package com.torsavio.pcdoctorav;

public class LabeledValue {
    public final String label;
    public int code;

    public LabeledValue(String label) {
        this.label = label;
    }

    public LabeledValue(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
