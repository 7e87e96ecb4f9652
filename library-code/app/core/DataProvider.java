/*
 * Source of data exposed as a ValueStream, plus a suspending load that reports to a
 * SelectionListener.
 */
package app.core;

import flow.ValueStream;
import functions.SelectionListener;
import suspend.ContinuationStep;

public interface DataProvider {
    ValueStream getData();

    Object load(SelectionListener selectionListener, ContinuationStep continuation);
}
