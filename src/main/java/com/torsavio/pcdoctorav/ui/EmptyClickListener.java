/*
 * Click listener with an empty onClick, shared through one static instance.
 */
package com.torsavio.pcdoctorav.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener EMPTY = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
