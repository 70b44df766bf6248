/*
 * Lists login providers in a RecyclerView, showing the first six at first and all of them after a
 * toggle. setProviderList stores the full list, resets the count and submits a copy of the visible
 * slice. toggleExtraItems switches between the two counts and submits again. DiffUtil matches rows
 * by provider code and compares whole ProviderData values. A row click passes the provider and its
 * login history to clickListener.
 */
package com.fenvozo.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fenvozo.auth.LoginHistory
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginItemBinding

class NewLoginListAdapter: ListAdapter<ProviderData, NewLoginListAdapter.ViewHolder>(diffCallback){
    companion object {
        const val DEFAULT_VISIBLE_COUNT = 6

        private fun runCallback(callback: (() -> Unit)?) {
            callback?.invoke()
        }

        private val diffCallback = object : DiffUtil.ItemCallback<ProviderData>() {
            override fun areItemsTheSame(oldItem: ProviderData, newItem: ProviderData): Boolean {
                // Rows with the same provider code are treated as one item, so their content
                // changes animate in place.
                return oldItem.provider.providerCode == newItem.provider.providerCode
            }

            override fun areContentsTheSame(oldItem: ProviderData, newItem: ProviderData): Boolean {
                return oldItem == newItem
            }
        }
    }

    class ViewHolder private constructor(val binding: StoveAuthUiNewLoginItemBinding): RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = StoveAuthUiNewLoginItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    private var providers: List<ProviderData> = emptyList()
    var clickListener: ((Provider, LoginHistory?) -> Unit)? = null
    var xLoginListener: ((Provider) -> Unit)? = null
    private var visibleCount = DEFAULT_VISIBLE_COUNT

    fun setProviderList(newList: List<ProviderData>) {
        providers = newList
        visibleCount = DEFAULT_VISIBLE_COUNT
        submitVisibleItems()
    }

    private fun submitVisibleItems(callback: (() -> Unit)? = null) {
        // take stops at the list size, so a list of 4 shows 4 in either state.
        val visible = providers.take(visibleCount)
        // A new ArrayList is submitted each time, and the callback runs after the list is
        // committed.
        submitList(ArrayList(visible)) {
            runCallback(callback)
        }
    }

    fun toggleExtraItems(onListUpdated: (() -> Unit)? = null) {
        // Only a count of exactly six counts as collapsed. With 10 providers, 6 becomes 10 and 10
        // becomes 6; with exactly 6 providers, both states show 6.
        visibleCount = when (visibleCount) {
            DEFAULT_VISIBLE_COUNT -> providers.size
            else -> DEFAULT_VISIBLE_COUNT
        }
        submitVisibleItems(onListUpdated)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        getItem(position)?.let { providerData ->
            binding.data = providerData
            // The warning is hidden on every bind.
            binding.deprecatedWarning.isGone = true
            // For any provider type other than 0, this empties the map of the Provider held in the
            // list item, on every bind.
            if (providerData.provider.providerType != 0) {
                providerData.provider.map = emptyMap()
            }
            binding.main.setOnClickListener { onItemClicked(providerData, it) }
        }
    }

    private fun onItemClicked(providerData: ProviderData, view: View) {
        clickListener?.invoke(providerData.provider, providerData.loginHistory)
    }
}
