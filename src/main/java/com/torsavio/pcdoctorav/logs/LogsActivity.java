/*
 * Lists the stored log entries and lets the user close the screen or send the entries by email.
 * The log string is read once, split on ';', and handed to LogsAdapter. If more than 100 pieces
 * result, the stored string is cleared, but the list already built still shows them.
 */
package com.torsavio.pcdoctorav.logs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

public final class LogsActivity extends AppCompatActivity {

  private HashMap viewCache;

  /**
   * Caches view lookups by id in a map created lazily. A null result is also stored, but because
   * get then returns null, that lookup is repeated on the next call.
   */
  public View findViewCached(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View findViewById;
    HashMap cache = this.viewCache;
    View cachedView = (View) cache.get(Integer.valueOf(i));
    if (cachedView == null) {
      findViewById = this.findViewById(i);
      cache.put(Integer.valueOf(i), findViewById);
    } else {
      findViewById = cachedView;
    }

    return findViewById;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_logs);
    RecyclerView rec = (RecyclerView) this.findViewCached(R.id.rec);
    rec.setLayoutManager(new LinearLayoutManager(this));

    String previousLog =
        Prefs.getString(PrefKeys.AppSettings.getLogString(), "");
    // An empty string still splits into one empty element, and stored logs begin with ';', so the
    // first element is always empty.
    List<String> logs = StringsKt.split(previousLog, new String[] { ";" }, false, 0);
    rec.setAdapter(new LogsAdapter(logs));

    // The clear happens after the adapter has received the list, so this visit still shows every
    // entry and the next visit starts from an empty log.
    if (logs.size() > 100) {
      Prefs.putString(
          PrefKeys.AppSettings.getLogString(),
          ""
      );
    }

    ((Button) this.findViewCached(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        LogsActivity.this.finish();
      }
    });
    ((Button) this.findViewCached(R.id.btnSendMail)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"logs@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "PC Doctor AV logs");
        // The body is the list's toString form, for example "[, RECEIVED LOCK ,123]".
        intent.putExtra(Intent.EXTRA_TEXT, logs.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogsActivity.this.startActivity(intent);
      }
    });
  }
}
