/*
 * Shows ProviderData items in a RecyclerView, picking one of three item layouts from each item's
 * viewType. ListAdapter diffs submitted lists with diffCallback, and each holder reads its item
 * back from currentList by position when bound. A click on an item's main view takes the bound
 * item's provider, empties its map and passes it to the listener property matching that layout, if
 * one is set.
 */
package com.fenvozo.auth.ui.guid

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fenvozo.auth.ui.ProviderData
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemConnectedBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemLoginBinding


import com.fenvozo.auth.Provider

class LinkListAdapter : ListAdapter<ProviderData, RecyclerView.ViewHolder>(diffCallback)
{

    /**
     * The view type comes straight from the item, so onCreateViewHolder sees the same value; for
     * example, an item with viewType 2 gets a LoginViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DefaultViewHolder -> {
                holder.bind(position)
            }

            is ConnectedViewHolder -> {
                holder.bind(position)
            }

            is LoginViewHolder -> {
                holder.bind(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 1 and 2 are matched explicitly; 0 and any unknown value such as 7 fall through to
        // the default layout.
        when (viewType) {
            ConnectedViewType -> {
                return  ConnectedViewHolder(parent).apply {
                    // The listener is looked up at click time, so it may be assigned after holders
                    // exist; a click before bind, while data is still null, or with no listener
                    // set does nothing.
                    binding.main.setOnClickListener {
                        binding.apply {
                            val providerData = ((data ?: return@setOnClickListener).provider)
                            // All three click paths set the provider's map to an empty map before
                            // handing the provider out, so listeners receive it with no entries.
                            providerData.map = emptyMap()
                            this@LinkListAdapter.connectedListener?.invoke(providerData)
                        }
                    }
                }
            }

            LoginViewType -> {
                return LoginViewHolder(parent).apply {
                    binding.main.setOnClickListener {
                        binding.apply {
                            val providerData = (data ?: return@setOnClickListener).provider
                            providerData.map = emptyMap()
                            this@LinkListAdapter.loginListener?.invoke(providerData)
                        }
                    }
                }
            }

            else -> {
                return DefaultViewHolder(parent).apply {
                    binding.apply {
                        main.setOnClickListener {
                            val providerData = (data ?: return@setOnClickListener).provider
                            providerData.map = emptyMap()
                            this@LinkListAdapter.clickDefaultListener?.invoke(providerData)
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner so bind can read the adapter's currentList; the public constructor inflates the layout
     * without attaching it, since RecyclerView attaches item views itself.
     */
    inner class ConnectedViewHolder private constructor(val binding: GuidStoveAuthUiLinkItemConnectedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(GuidStoveAuthUiLinkItemConnectedBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        fun bind(position: Int) {
            binding.data = currentList[position]
        }
    }

    inner class DefaultViewHolder private constructor(val binding: GuidStoveAuthUiLinkItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(GuidStoveAuthUiLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        fun bind(position: Int) {
            binding.data = currentList[position]
        }
    }
    inner class LoginViewHolder private constructor(val binding: GuidStoveAuthUiLinkItemLoginBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(GuidStoveAuthUiLinkItemLoginBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        fun bind(position: Int) {
            binding.data = currentList[position]
        }
    }

    companion object {
        @JvmField
        val diffCallback: DiffUtil.ItemCallback<ProviderData> = object : DiffUtil.ItemCallback<ProviderData>() {
                // Contents are compared with equals, so an item whose fields changed is rebound in
                // place.
                override fun areContentsTheSame(oldItem: ProviderData, newItem: ProviderData): Boolean {
                    return oldItem == newItem
                }

                // Identity is decided by hashCode alone; items with equal hashes count as the same
                // item and are then checked with areContentsTheSame.
                override fun areItemsTheSame(oldItem: ProviderData, newItem: ProviderData): Boolean {
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }

        /**
         * Values expected from ProviderData.viewType; DefaultViewType is never matched by name,
         * since the else branch handles it.
         */
        const val DefaultViewType = 0
        const val ConnectedViewType = 1
        const val LoginViewType = 2
    }

    // 클릭 리스너 람다 변수 선언
    var clickDefaultListener: ((Provider) -> Unit)? = null
    var loginListener: ((Provider) -> Unit)? = null
    var connectedListener: ((Provider) -> Unit)? = null
}
