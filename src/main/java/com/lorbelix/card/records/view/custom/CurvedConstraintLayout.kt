/*
 * Paints a horizontal green gradient across the view, then covers its bottom edge with a hump in
 * the window background colour, bounded above by a quadratic curve. Each onDraw recomputes the
 * geometry from the current size, resets the shared path and builds a fresh gradient bitmap.
 */
package com.lorbelix.card.records.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.lorbelix.card.records.R
import com.lorbelix.card.records.util.DisplayUtils

/**
 * Needed because onDraw builds a new gradient, paint and bitmap on every call.
 */
@SuppressLint("DrawAllocation")
class CurvedConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : View(context, attrs, defStyleAttrs) {

    var x1: Float = 0f
    var y1: Float = 0f
    var x2: Float = 0f
    var y2: Float = 0f
    var xControl1: Float = 0f
    var yControl1: Float = 0f
    var xControl2: Float = 0f
    var yControl2: Float = 0f


    private val paint: Paint
    private val path: Path = Path()


    init {
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.strokeWidth = DisplayUtils.dpToPx(5f, context).toFloat()
        paint.strokeCap = Paint.Cap.SQUARE
    }

    // Screen-wide bitmap filled with a horizontal green gradient
    private fun createGradientBitmap(): Bitmap {
        // The gradient runs from x 0 to the view width; MIRROR tiling reflects it back over any
        // bitmap area wider than the view.
        val shader = LinearGradient(0.0f, 0.0f, 1.0f * width, 0.0f, Color.parseColor("#004D40"), Color.parseColor("#08A963"), Shader.TileMode.MIRROR)
        val shaderPaint = Paint()
        shaderPaint.isDither = true
        shaderPaint.shader = shader
        val bitmap = Bitmap.createBitmap(DisplayUtils.screenWidth, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawRect(0f, 0f, 1f * DisplayUtils.screenWidth, 1f * height, shaderPaint)
        return bitmap
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        timber.log.Timber.d("onDraw() $width $height")
        paint.color = androidx.core.content.ContextCompat.getColor(context, R.color.windowBackground)
        x1 = 0f
        y1 = height.toFloat()
        x2 = width.toFloat()
        y2 = height.toFloat()
        xControl1 = .25f * width
        yControl1 = height.toFloat()
        xControl2 = .75f * width
        yControl2 = height.toFloat() - DisplayUtils.dpToPx(100f, context)

        // Runs from the bottom-left corner to the bottom-right; filling closes the shape along the
        // bottom edge. The path is cleared first, so each draw holds only the current curve.
        path.reset()
        path.moveTo(x1, y1)
        // For a 1080 by 400 view the curve leaves (0, 400), rises to (540, 325), halfway toward
        // the control point at y 250, and ends at (1080, 400); the 150 is raw pixels, not dp.
        path.quadTo(width/2f, height.toFloat() - 150 , x2, y2)
        // The bitmap is drawn first, so the filled curve lands on top of the gradient.
        canvas?.drawBitmap(createGradientBitmap(), 0f, 0f, null)
        canvas?.drawPath(path, paint)
    }

}
