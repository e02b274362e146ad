/*
 * Maps each MessageIconType to its drawable and sets it on an ImageView.
 */
package com.lorvara.bike.core.ui.messagelist

import android.widget.ImageView
import com.lorvara.assets.R
import com.lorvara.bike.core.model.messagelist.MessageIconType

/**
 * Shows the icon of a message's type.
 */
object MessageIconBinder {

    @JvmStatic
    fun bind(imageView: ImageView, type: MessageIconType) {
        // With no else branch, this when must name every MessageIconType, so adding a type needs a
        // new branch here.
        imageView.setImageResource(
            when (type) {
                MessageIconType.CS -> R.drawable.ic_msg_type_cs
                MessageIconType.LOCK -> R.drawable.ic_msg_type_lock
                MessageIconType.PARK -> R.drawable.ic_msg_type_park
                MessageIconType.PAYMENT -> R.drawable.ic_msg_type_payment
                MessageIconType.PROMOTE -> R.drawable.ic_msg_type_promote
                MessageIconType.RETURN -> R.drawable.ic_msg_type_return
                MessageIconType.SYSTEM -> R.drawable.ic_msg_type_system
            }
        )
    }
}
