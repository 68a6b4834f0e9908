package com.galritro.apac.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galritro.apac.common.BR

/**
 * A list adapter over data-binding rows: a subclass's getItemViewType returns the row's layout id,
 * which is inflated through DataBindingUtil; each row binds its item as TNRecyclerItem and the
 * adapter's click handler as TNOnClickHandler.
 */
open class TNRecyclerViewAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, TNRecyclerViewAdapter.DataBindingViewHolder<T>>(diffCallback) {

    open val onClickHandler: View.OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T> =
        DataBindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {
        holder.bind(getItem(position), onClickHandler)
    }

    class DataBindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T, onClickHandler: View.OnClickListener?) {
            binding.setVariable(BR.TNRecyclerItem, item)
            binding.setVariable(BR.TNOnClickHandler, onClickHandler)
            binding.executePendingBindings()
        }
    }
}
