/*
 * Shows a single game taken from the "session" argument. initViews hands the layout the shared
 * view model, this fragment and the session, and gives its list a DetailAdapter. initData asks the
 * view model to load that session's rounds. Each row is an item_detail binding fed one Record.
 */
package com.lorbelix.card.records.view.fragment.detail

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.fragment.BaseFragment
import com.lorbelix.card.records.binding.FragmentDetailBinding
import com.lorbelix.card.records.binding.ItemDetailBinding
import com.lorbelix.card.records.models.Record
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.view.activity.main.MainViewModel
import com.lorbelix.card.records.view.custom.adapter.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * One game's detail: place, date, players with totals and medals, and every round's scores. The
 * game comes as the "session" argument; its rounds are loaded into the shared view model.
 */
class DetailFragment : BaseFragment() {
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so the data loaded here sits in
     * the same view model the activity's other fragments use.
     */
    private val viewModel: MainViewModel by sharedViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_detail

    override fun initViews() {
        val binding = getBinding() as FragmentDetailBinding
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        // requireArguments throws when there is no bundle, while a bundle without "session" just
        // leaves the layout's session null.
        binding.setSession(requireArguments().getParcelable<Session>("session"))
        binding.mRecyclerView.adapter = DetailAdapter()
    }

    override fun initData() {
        // Without a session nothing is loaded.
        requireArguments().getParcelable<Session>("session")?.let { viewModel.loadSessionDetail(it) }
    }

    /** The rounds of the game, one item_detail row each. */
    class DetailAdapter : BaseAdapter<Record>(null) {
        override fun createViewHolder(binding: ViewDataBinding, viewType: Int): RecyclerView.ViewHolder =
            DetailViewHolder(binding as ItemDetailBinding)

        /**
         * Every row uses the same layout, and its id serves as the view type.
         */
        override fun getItemViewTypeFor(position: Int, item: Record?): Int = R.layout.item_detail

        class DetailViewHolder(private val itemDetail: ItemDetailBinding) :
            RecyclerView.ViewHolder(itemDetail.root), BaseAdapter.BindableHolder<Record> {
            override fun bind(item: Record?) {
                itemDetail.setRecord(item)
                // Applying the record at once keeps a recycled row from showing the previous
                // round's values for a frame.
                itemDetail.executePendingBindings()
            }
        }
    }
}
