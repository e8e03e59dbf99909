package com.torsavio.pcdoctorav;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.junk_cleaner.ui.JunkCleanerActivity;
import com.torsavio.pcdoctorav.virus_scanner.ScanActivity;
import com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity;

// Asks for storage access, then opens the screen named by the "route" extra (a FeatureType name)
public final class GrantAccessActivity extends BaseActivity {

    private static final int STORAGE_REQUEST_CODE = 1225;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_grant_access;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnGrant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStorage();
            }
        });
        requestStorage();
    }

    private void requestStorage() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_REQUEST_CODE
                || !hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        Class<?> target;
        switch (FeatureType.valueOf(getIntent().getStringExtra("route"))) {
            case JUNK_CLEANER:
                target = JunkCleanerActivity.class;
                break;
            case FILE_SCAN:
                target = ScanActivity.class;
                break;
            default:
                target = ScanVirusActivity.class;
                break;
        }
        Intent intent = new Intent(this, target);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
