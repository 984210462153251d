/*
 * Draws a tab-bar icon over a filled circle with a light ring. The constructor reads the icon
 * resource id from XML, and onDraw paints the fill, the ring and the scaled bitmap in that order
 * on every pass. All three steps share one Paint, so each step sets its own style and colour
 * first. Both setters change state and request a redraw.
 */
package com.tallario.acycycle.view.tabbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.getResourceIdOrThrow

import com.tallario.acycycle.R
import com.tallario.acycycle.utils.AdaptScreenUtils
import com.tallario.acycycle.utils.Global

class ConcentricCircleView : View {
    private val paint: Paint = Paint()
    /**
     * Color.parseColor reads this on every draw, so an unparseable string set here fails only when
     * the view next draws.
     */
    private var innerCircleColor: String = "#5cc666"
    private var selectedIconResId: Int = 0

    // 在构造方法中获取自定义属性, icon的id
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        paint.isAntiAlias = true

        // With null attrs, as from the one-argument constructor, the id stays 0 until setImageSrc
        // is called.
        attrs?.let{
            ctx.obtainStyledAttributes(attrs, R.styleable.acyTabbar)
                    .let {
                        // This throws if a layout uses the view without setting imageSrc.
                        selectedIconResId = it.getResourceIdOrThrow(R.styleable.acyTabbar_imageSrc)
                        it.recycle()
                    }
        }

    }

    constructor(ctx: Context): this(ctx, null)

    //重写绘制方法
    override fun onDraw(canvas: Canvas) {
        //View宽度的一半 ,也就是圆的X和Y坐标
        val circleXY = width / 2

        //内圆
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(innerCircleColor)
        val circleRadius = AdaptScreenUtils.pt2Px(22.5f)
        canvas.drawCircle(circleXY.toFloat(), circleXY.toFloat(), circleRadius.toFloat(), paint)

        //外圆的边框
        val strokeWidth = AdaptScreenUtils.pt2Px(3f).toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#f7f7f7")
        paint.strokeWidth = strokeWidth
        // This uses the same centre and radius as the fill, so the stroke straddles the fill's
        // edge, half inside it and half outside.
        canvas.drawCircle(circleXY.toFloat(), circleXY.toFloat(), circleRadius.toFloat(), paint)

        //图标, 居中于 pt2Px(60) 大小的区域
        val iconSizeDP = 20f
        val iconSize = AdaptScreenUtils.pt2Px(iconSizeDP)
        val bitmap = BitmapFactory.decodeResource(resources, selectedIconResId)
        val bitmapNewSize = Global.resetImageSize(bitmap, iconSize, iconSize)
        // This is integer maths. If pt2Px(60) is 180 and the scaled bitmap is 60 wide, the start
        // is 90 - 30 = 60, so the icon spans 60 to 120 on both axes.
        val iconStart = AdaptScreenUtils.pt2Px(60f) / 2 - bitmapNewSize.width / 2
        canvas.drawBitmap(bitmapNewSize, iconStart.toFloat(), iconStart.toFloat(), paint)

        super.onDraw(canvas)
    }

    fun setImageSrc(resId: Int) {
        selectedIconResId = resId
        postInvalidate()
    }

    fun setInnerCircleColor(color: String) {
        innerCircleColor = color
        postInvalidate()
    }



}
