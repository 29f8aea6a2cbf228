/*
 * Draws one row of seven weekday labels in equal-width columns, each centered horizontally and
 * vertically. Construction reads optional XML attributes for color, size and label text, then
 * builds the paint from the resulting color, so initAttrs must run before initPaint. onMeasure
 * supplies fixed sizes for wrap-content, and onDraw lays out the labels from the measured width
 * and height.
 */
package com.alteno.trademark.quick.memo.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.alteno.trademark.quick.R
import unnamed.DateDefaults
import unnamed.dp2px

class QYWeekView : View {

    /**
     * Default labels in column order. They are overwritten in place only by a week_text attribute
     * holding exactly seven dot-separated parts.
     */
    private val weekArray = arrayOf("日", "一", "二", "三", "四", "五", "六")
    private var weekSize = 12
    private var weekColor = Color.parseColor("#383838")


    private var mPaint: Paint? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
        initPaint()
        setBackgroundColor(Color.parseColor("#ffffff"))
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekView)
        var weekTexts: String? = null
        // Only attributes actually set in XML are visited, so unset ones keep the field defaults.
        for (i in 0 until ta.indexCount) {
            val attr = ta.getIndex(i)
            when (attr) {
                R.styleable.WeekView_week_colour -> weekColor = ta.getColor(attr, weekColor)
                R.styleable.WeekView_week_size -> weekSize = ta.getInteger(attr, weekSize)
                R.styleable.WeekView_week_text -> weekTexts = ta.getString(attr)
            }
        }
        ta.recycle()
        // For example, "S.M.T.W.T.F.S" splits into seven parts and overwrites weekArray; six or
        // eight parts return early and leave the defaults.
        if (!TextUtils.isEmpty(weekTexts)) {
            val texts = weekTexts!!.split(".").toTypedArray()
            //检查合法性
            if (texts.size != 7) return
            System.arraycopy(texts, 0, weekArray, 0, 7)
        }
        // Converts the integer sp size to pixels.
        weekSize = DateDefaults.sp2px(context, weekSize)
    }


    private fun initPaint() {
        //画笔
        mPaint = Paint()
        // mPaint is assigned here during construction, which is why the later non-null assertions
        // hold.
        mPaint!!.color = weekColor
        mPaint!!.isAntiAlias = true
        //字体大小(无缩放)
        mPaint!!.textSize =
            dp2px(13f).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //间隔宽度
        val screenWeekWidth = width / 7
        // Column width is the integer width/7; for example, 360 px gives 51. A 12 px label then
        // starts at 51*i + 19, centering it within its column.
        for (i in weekArray.indices) {
            val text = weekArray[i]
            val textWidth = mPaint!!.measureText(text)
            val startX = screenWeekWidth * i + (screenWeekWidth - textWidth.toInt()) / 2
            //居中
            val startY =
                (height / 2 - (mPaint!!.descent() + mPaint!!.ascent()) / 2).toInt()
            // startY is the text baseline: height/2 minus half of (descent + ascent). Because
            // ascent is negative, this shifts the baseline down; for example, height 40, ascent
            // -10 and descent 3 give 20 + 3.5, truncated to 23.
            canvas.drawText(text, startX.toFloat(), startY.toFloat(), mPaint!!)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var supportWidth = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var supportHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Only AT_MOST (wrap_content) height is replaced, by 40dp; EXACTLY and UNSPECIFIED keep
        // the spec size.
        when (heightMode) {
            MeasureSpec.AT_MOST -> {
                supportHeight = DateDefaults.dp2px(context, 40)
            }
        }
        when (widthMode) {
            // Width under AT_MOST is fixed at 360dp regardless of the size the parent offers.
            MeasureSpec.AT_MOST -> {
                supportWidth = DateDefaults.dp2px(context, 360)
            }
        }
        // This replaces whatever size super.onMeasure recorded above.
        setMeasuredDimension(supportWidth, supportHeight)
    }
}
