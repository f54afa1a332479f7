package com.valdetra.broken.screen.diamond.bg.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import com.valdetra.broken.screen.diamond.bg.R
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * Full-screen view of the electric touch prank: while a finger is down, a few jagged sparks in the
 * chosen colour branch out from it and the crackle sound loops. TransparentActivity sets the colour
 * and stops and releases [player].
 */
class ElectricView(context: Context) : View(context) {

    /** Crackle sound, created at the first touch. */
    var player: MediaPlayer? = null

    /** The colour the sparks are drawn with (a colour int). */
    var colorPaint: Int = Color.WHITE
        private set

    private val boltPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = colorPaint
    }
    private val glowPaint = Paint(boltPaint).apply {
        strokeWidth = 14f
        alpha = 90
    }
    private val bolts = ArrayList<Path>()

    fun setColorPaint(color: Int) {
        colorPaint = color
        boltPaint.color = color
        glowPaint.color = color
        glowPaint.alpha = 90
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                makeBolts(event.x, event.y)
                startSound()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                bolts.clear()
                pauseSound()
            }
            else -> return super.onTouchEvent(event)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (bolt in bolts) {
            canvas.drawPath(bolt, glowPaint)
            canvas.drawPath(bolt, boltPaint)
        }
    }

    /** Replaces the sparks with 4 to 6 new ones starting at (x, y). */
    private fun makeBolts(x: Float, y: Float) {
        bolts.clear()
        repeat(Random.nextInt(4, 7)) {
            val angle = Random.nextDouble(0.0, 2 * Math.PI)
            val length = Random.nextInt(150, 400)
            val path = Path()
            path.moveTo(x, y)
            var step = 0
            while (step < length) {
                step += Random.nextInt(20, 40)
                val offset = Random.nextInt(-25, 26).toFloat()
                val px = x + (step * cos(angle) - offset * sin(angle)).toFloat()
                val py = y + (step * sin(angle) + offset * cos(angle)).toFloat()
                path.lineTo(px, py)
            }
            bolts.add(path)
        }
    }

    private fun startSound() {
        val sound = player ?: MediaPlayer.create(context, R.raw.electric_sound)?.also {
            it.isLooping = true
            player = it
        }
        if (sound != null && !sound.isPlaying) sound.start()
    }

    private fun pauseSound() {
        player?.let { if (it.isPlaying) it.pause() }
    }
}
