/*
 * Rescales progress reported on an input scale of 0 to _inHigh onto an output range from _low to
 * _low plus _range, and passes the result to the subclass's progressNotified. setBounds fixes both
 * ranges and resets the count. The static helpers let callers pass a null observer.
 */
package com.lanrobex.sdk.view.excel.util;

public abstract class ProgressObserver {


    public abstract void progressNotified(int i);

    final public void notifyProgress(int i) {
        assert (i >= 0 && i <= _inHigh);
        _progress = i;
        // Multiplying before dividing keeps integer precision: after setBounds(200, 600, 50),
        // progress 25 reports 200 + 25 * 400 / 50 = 400. _inHigh is the divisor, so it must be
        // nonzero here.
        progressNotified(_low + _progress * _range / _inHigh);
    }

    final public void notifyProgressInc(int i) {
        assert (i >= 0);
        // Adds to the last absolute value, so repeated calls accumulate.
        notifyProgress((i + _progress));
    }

    final public void setBounds(int i, int j, int k) {
        assert (i >= 0 && i <= j && j <= 1000 && k >= 0);
        _low = i;
        _range = j - i;
        _inHigh = k;
        _progress = 0;
    }

    public static void notify(com.lanrobex.sdk.view.excel.util.ProgressObserver progressobserver, int i) {
        if (progressobserver == null)
            return;
        else {
            progressobserver.notifyProgress(i);
            return;
        }
    }

    public static void notifyInc(com.lanrobex.sdk.view.excel.util.ProgressObserver progressobserver, int i) {
        if (progressobserver == null)
            return;
        else {
            progressobserver.notifyProgressInc(i);
            return;
        }
    }

    public static void setBounds(com.lanrobex.sdk.view.excel.util.ProgressObserver progressobserver, int i, int j, int k) {
        if (progressobserver == null) {
            return;
        } else {
            progressobserver
                    .setBounds(i, j, k);
            return;
        }
    }

    public int _progress;

    public int _range;

    public int _low;

    public int _inHigh;

    public ProgressObserver() {
        super();
        // These defaults map 0..1000 directly onto 0..1000.
        _inHigh = 1000;
        _low = 0;
        _progress = 0;
        _range = 1000;
    }
}
