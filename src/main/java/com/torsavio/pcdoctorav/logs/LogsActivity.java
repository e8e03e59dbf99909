package com.torsavio.pcdoctorav.logs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.ViewIds;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

import h.e0.d_2;
import h.z.d.j_2;

import java.util.HashMap;
import java.util.List;

public final class LogsActivity extends AppCompatActivity {

  private HashMap viewCache;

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
    RecyclerView rec = (RecyclerView) this.findViewCached(ViewIds.rec);
    j_2.b(rec, "rec");
    rec.setLayoutManager(new LinearLayoutManager(this));

    String previousLog =
        d.d.a.a.a.g(PrefKeys.COMPANION.getLogString(), "");
    j_2.b(previousLog, "Prefs.getString(Constants.LOG_STRING, \"\")");
    List<String> logs = d_2.H(previousLog, new String[] { ";" }, false, 0, 6, null);
    RecyclerView rec2 = (RecyclerView) this.findViewCached(ViewIds.rec);
    j_2.b(rec2, "rec");
    rec2.setAdapter(new LogsAdapter(logs));

    if (logs.size() > 100) {
      d.d.a.a.a.k(
          PrefKeys.COMPANION.getLogString(),
          ""
      );
    }

    ((Button) this.findViewCached(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        LogsActivity.this.finish();
      }
    });
    ((Button) this.findViewCached(ViewIds.btnSendMail)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[] {"logs@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "PC Doctor AV logs");
        intent.putExtra("android.intent.extra.TEXT", logs.toString());
        intent.setFlags(268435456);
        LogsActivity.this.startActivity(intent);
      }
    });
  }
}
