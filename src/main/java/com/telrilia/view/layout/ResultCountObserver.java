package com.telrilia.view.layout;

import android.database.DataSetObserver;
import android.widget.Adapter;
import android.widget.TextView;

/**
 * Keeps the result count of SearchBarController in step with its adapter, whichever way the
 * host refreshes the data.
 */
class ResultCountObserver extends DataSetObserver {
    private final Adapter adapter;
    private final TextView resultText;

    ResultCountObserver(Adapter adapter, TextView resultText) {
        this.adapter = adapter;
        this.resultText = resultText;
    }

    @Override
    public void onChanged() {
        resultText.setText(String.valueOf(adapter.getCount()));
    }
}
