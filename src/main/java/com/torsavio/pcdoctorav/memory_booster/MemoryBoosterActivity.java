/*
 * Memory Booster screen that supplies its toolbar settings and, on creation, starts two rotation
 * animations, one forward and one reversed, on two image views. Views are fetched through
 * findViewCached, which remembers findViewById results by id.
 */
package com.torsavio.pcdoctorav.memory_booster;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.ToolbarActivity;

import java.util.HashMap;

public final class MemoryBoosterActivity extends ToolbarActivity {


    public int getLayoutResId() {
        return R.layout.activity_memory_booster;
    }

    public boolean shouldNavigateOnBack() {
        return true;
    }

    public int getToolbarColorRes() {
        return R.color.blue;
    }

    public String getTitleText() {
        return "Memory Booster";
    }
    /**
     * Created on the first lookup. Keys are boxed int view ids.
     */
    private HashMap viewCache;

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap cache = this.viewCache;

        View view = (View)cache.get(id);
        // A null result is stored too, but because it reads back as null it is looked up again on
        // the next call.
        if (view == null) {
            view = this.findViewById(id);
            cache.put(id, view);
        }

        return view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before the cached lookups below. An id missing from this layout
        // yields null, and calling startAnimation on it would throw.
        this.setContentView(R.layout.activity_memory_booster);

        ((ImageView)this.findViewCached(R.id.r1)).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        ((ImageView)this.findViewCached(R.id.r2)).startAnimation(AnimationUtils.loadAnimation(this,R.anim.rotate_reverse));

    }
}
