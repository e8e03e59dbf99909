/*
 * Shows one log entry per RecyclerView row, splitting each "text,millis" entry into a label and a
 * time formatted as day-month-year hours:minutes.
 */
package com.torsavio.pcdoctorav.logs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.monfy.speed.booster.R;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.LogViewHolder> {

    private final List<String> logs;

    public LogsAdapter(List<String> logs) {
        this.logs = logs;
    }

    @Override
    public void onBindViewHolder(LogsAdapter.LogViewHolder logViewHolder, int i) {
        String log = this.logs.get(i);
        logViewHolder.bind(log);
    }

    @Override
    public LogsAdapter.LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false);
        return new LogsAdapter.LogViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.logs.size();
    }

    public static final class LogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView logText;
        private TextView timeText;
        /**
         * Each holder owns its own SimpleDateFormat and binds on the UI thread, so the instance is
         * never shared. It uses the default locale and time zone.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        public LogViewHolder(View v) {
            super(v);
            this.logText = this.itemView.findViewById(R.id.txtLog);
            this.timeText = this.itemView.findViewById(R.id.txtTime);
        }

        public final void bind(String item) {
            try {
                // For example, "RECEIVED LOCK ,123" shows "RECEIVED LOCK " and the time 123 ms
                // after the epoch. An entry with no comma, such as the empty first entry, sets its
                // text, then fails on get(1), and the time is left blank.
                this.logText.setText(StringsKt.split(item, new String[]{","}, false, 0).get(0));
                long timestamp = Long.parseLong(StringsKt.split(item, new String[]{","}, false, 0).get(1));
                this.timeText.setText(dateFormat.format(new Date(timestamp)));
            } catch (IndexOutOfBoundsException e) {
                this.timeText.setText("");
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
