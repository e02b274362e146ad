/*
 * A LinearLayout row that inflates its own layout as children, binds the icon, title, arrow and
 * action button, and then applies XML attributes once during construction. When the view is
 * created without attrs, the child views keep their layout defaults. The arrow and the button are
 * hidden unless their boolean attributes are true.
 */
package com.lorvara.bike.ui.wallet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvara.bike.R

/**
 * 钱包页面项视图组件
 * 支持自定义左侧图标、标题、右侧状态文字/按钮
 */
class WalletItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivIcon: ImageView
    private val tvTitle: TextView
    private val ivArrow: ImageView
    private val btnAction: TextView
    private val llRightContainer: LinearLayout

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.wallet_item_view, this, true)

        // 绑定视图
        ivIcon = findViewById(R.id.iv_icon)
        tvTitle = findViewById(R.id.tv_title)
        ivArrow = findViewById(R.id.iv_arrow)
        btnAction = findViewById(R.id.btn_action)
        llRightContainer = findViewById(R.id.ll_right_container)

        // 解析自定义属性
        attrs?.let { initAttributes(it) }
    }

    private fun initAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WalletItemView)

        // 设置图标
        val iconResId = typedArray.getResourceId(1, 0)
        if (iconResId != 0) {
            ivIcon.setImageResource(iconResId)
        }

        // 设置标题
        val title = typedArray.getString(4)
        // The title is assigned even when the attribute is missing, which leaves the title view
        // empty.
        tvTitle.text = title

        // 是否显示右箭头
        val showArrow = typedArray.getBoolean(2, false)
        ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE

        // 是否显示按钮
        val showButton = typedArray.getBoolean(3, false)
        btnAction.visibility = if (showButton) View.VISIBLE else View.GONE

        // 设置按钮文字
        val buttonText = typedArray.getString(0)
        // Missing or empty button text keeps the text from the layout.
        if (!buttonText.isNullOrEmpty()) {
            btnAction.text = buttonText
        }

        // Every attribute read must happen before recycle, which hands the TypedArray back for
        // reuse.
        typedArray.recycle()
    }
}
