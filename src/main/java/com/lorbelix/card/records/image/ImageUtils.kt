@file:JvmName("ImageUtils")

package com.lorbelix.card.records.image

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.di.GlideHelper
import com.lorbelix.card.records.base.callback.Callback

/**
 * Loads the image at url, falling back to an error drawable when there is no url.
 */
fun ShapeableImageView.loadImage(url: String?) {
    timber.log.Timber.d("Load Url $url")
    // Only a contentDescription exactly equal to "user" gets the user placeholder.
    val errorDrawable = if (contentDescription == "user")
        R.drawable.ic_user else R.drawable.error
    // A null url skips the request and sets the error drawable directly.
    if (url == null || GlideHelper.requestManager(context)
                    .load(Uri.parse(url))
                    .placeholder(R.drawable.progress_animation)
                    .error(errorDrawable)
                    .into(this) == null) {
        setImageResource(errorDrawable)
    }
}

@BindingAdapter(value = ["resId"])
fun ImageView.setImage(resId: Int?) {
    // A null id hides the view instead of clearing its image.
    if (resId != null) setImageResource(resId) else visibility = View.GONE
}

/**
 * Passes the data to the adapter when it accepts data.
 */
@BindingAdapter(value = ["data"])
fun <T> RecyclerView.setData(list: T?) {
    val adapter = adapter
    // The call is ignored unless the adapter implements Callback and the list is non-null.
    if (adapter is Callback<*> && list != null) {
        (adapter as Callback<T>).onResult(list)
    }
}
