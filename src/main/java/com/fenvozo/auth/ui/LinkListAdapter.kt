/*
 * Lists one clickable row per ProviderData using data binding. Each tap clears the row's provider
 * map and passes the provider to clickListener. DiffUtil compares rows by hash code to match items
 * and by equality to detect changed contents.
 */
package com.fenvozo.auth.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkItemBinding

internal class LinkListAdapter :
	ListAdapter<ProviderData, LinkListAdapter.ViewHolder>(diffCallback) {
	var clickListener: ((Provider) -> Unit)? = null

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.binding.data = getItem(position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val viewHolder = ViewHolder.from(parent)
		val binding = viewHolder.binding
		// The listener is attached once per holder and reads binding.data at click time, so a
		// recycled holder reports the item bound to it at that moment.
		binding.main.setOnClickListener {
			val data: ProviderData = binding.data ?: return@setOnClickListener
			// Clears user info from any earlier attempt. For the email wrapper in LinkFragment,
			// the empty map leads to the link login screen.
			data.provider.map = emptyMap()
			clickListener?.invoke(data.provider)
		}
		return viewHolder
	}

	internal class ViewHolder private constructor(val binding: StoveAuthUiLinkItemBinding) :
		RecyclerView.ViewHolder(binding.root) {
		companion object {
			fun from(parent: ViewGroup): ViewHolder {
				val from = LayoutInflater.from(parent.context)
				val binding = StoveAuthUiLinkItemBinding.inflate(from, parent, false)
				return ViewHolder(binding)
			}
		}
	}

	companion object {
		private val diffCallback: DiffUtil.ItemCallback<ProviderData> =
			object : DiffUtil.ItemCallback<ProviderData>() {
				override fun areContentsTheSame(
					oldItem: ProviderData,
					newItem: ProviderData
				): Boolean {
					return oldItem == newItem
				}

				override fun areItemsTheSame(
					oldItem: ProviderData,
					newItem: ProviderData
				): Boolean {
					// Rows with equal hash codes count as the same item, and areContentsTheSame
					// then decides whether to rebind.
					return oldItem.hashCode() == newItem.hashCode()
				}
			}
	}
}
