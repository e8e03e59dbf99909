package com.torsavio.pcdoctorav

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.utils.animations.AnimationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class OperationDoneActivity : ToolbarActivity() {
    override fun getLayoutResId() = R.layout.activity_cleaning

    override fun shouldNavigateOnBack(): Boolean {
        return true
    }

    var files = ArrayList<String>()
        get() {
            return field
        }
        set(value) {
            field = value
        }

    override fun getToolbarColorRes() = R.color.blue
    override fun getTitleText() = "Cleaning"

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        lifecycleScope.launch(Dispatchers.IO) {
            if (intent.hasExtra("files")) {
                files = intent.getStringArrayListExtra("files")
                val list = CopyOnWriteArrayList<String>()
                list.addAll(files)
                list.forEach { fileToDelete ->
                    val file = File(fileToDelete)
                    file.deleteRecursively()
                }
            }
        }
        findViewById<View>(R.id.circles).startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.scale_rotate)
        )
        Handler().postDelayed({
            AnimationHelper.Companion.startFadeAnimation(
                    findViewById<View>(R.id.circles),
                    1000L,
                    false,
                    0L,
                    false,
                    false
            )
        }, 2500)
        Handler().postDelayed({
            findViewById<View>(R.id.circles).visibility = View.GONE

            findViewById<View>(R.id.circles).clearAnimation()
            findViewById<ImageView>(R.id.animation_view).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()

        }, 3500)

    }
}
