/*
 * Shows a calendar and a list of sessions, both driven by the shared MainViewModel. Picking a day
 * stores its formatted date in selectedDate and asks the view model to load that day's sessions.
 * Each new sessions list marks its days with red dots, and each non-empty filtered list replays
 * the list animation. Tapping a row navigates to the detail screen with the session, pairing the
 * row's views with transition names built from its _id.
 */
package com.lorbelix.card.records.view.fragment.history

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.imageview.ShapeableImageView
import com.lorbelix.card.records.R
import com.lorbelix.card.records.base.fragment.BaseFragment
import com.lorbelix.card.records.binding.FragmentHistoryBinding
import com.lorbelix.card.records.util.formatDate
import com.lorbelix.card.records.util.parseDate
import com.lorbelix.card.records.util.today
import com.lorbelix.card.records.util.JsonHelper
import com.lorbelix.card.records.view.activity.main.MainViewModel
import com.lorbelix.card.records.view.custom.calendar.DotDecorator
import com.lorbelix.card.records.view.custom.calendar.OtherDateDecorator
import com.lorbelix.card.records.view.custom.calendar.SelectedDayDecorator
import com.lorbelix.card.records.view.custom.calendar.SelectionDecorator
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.util.Calendar

class HistoryFragment : BaseFragment() {
  private val viewModel: MainViewModel by sharedViewModel()

  private val layoutId = R.layout.fragment_history

  private var binding: FragmentHistoryBinding? = null
  private var adapter: SessionAdapter? = null
  /**
   * Holds the decorator now showing dots, so the next sessions list can remove it before adding
   * its replacement.
   */
  private var dotDecorator: DotDecorator? = null

  private lateinit var selectionDecorator: SelectionDecorator
  private lateinit var todayDecorator: SelectedDayDecorator

  override fun initViews() {
    // All later view access goes through binding?, so until this cast has run, those calls
    // silently do nothing.
    binding = getBinding() as FragmentHistoryBinding

    binding?.setViewModel(viewModel)
  }

  override fun initListeners() {
    Timber.d("initViews()")
    adapter = SessionAdapter { item, _, _binding ->
      Timber.d("onItemClick()")
      val bundle = Bundle().apply {
        // The session is stored under the key "session", so the destination can read the tapped
        // item from its arguments.
        putParcelable("session", item)
      }

      findNavController().navigate(
        R.id.action_historyFrag_To_historyDetailFrag,
        bundle,
        null,
        FragmentNavigatorExtras(
          _binding.root.findViewById<TextView>(R.id.item_history_txt_num_records) to
            String.format(getString(R.string.num_records_trans), item._id),
          _binding.root.findViewById<TextView>(R.id.item_history_txt_location) to
            String.format(getString(R.string.location_trans), item._id),
          _binding.root.findViewById<TextView>(R.id.item_history_txt_time) to
            String.format(getString(R.string.time_trans), item._id),
          _binding.root.findViewById<TextView>(R.id.item_history_txt_info) to
            String.format(getString(R.string.info_trans), item._id),
          _binding.root.findViewById<ShapeableImageView>(R.id.item_history_user_1) to
            String.format(getString(R.string.user1_trans), item._id),
          _binding.root.findViewById<ShapeableImageView>(R.id.item_history_user_2) to
            String.format(getString(R.string.user2_trans), item._id),
          _binding.root.findViewById<ShapeableImageView>(R.id.item_history_user_3) to
            String.format(getString(R.string.user3_trans), item._id),
          _binding.root.findViewById<ShapeableImageView>(R.id.item_history_user_4) to
            String.format(getString(R.string.user4_trans), item._id)
        )
      )
    }

    binding?.recyclerView?.apply {
      adapter = this@HistoryFragment.adapter
      // This calls the fragment's method. Its enter transition waits until the list's first
      // pre-draw, so the shared views exist by then, and returning true lets that frame draw.
      postponeEnterTransition()
      viewTreeObserver.addOnPreDrawListener {
        startPostponedEnterTransition()
        true
      }
    }

    selectionDecorator = SelectionDecorator(requireContext())
    todayDecorator = SelectedDayDecorator(requireContext())

    // Restores the earlier selection from the view model. If the date is null or does not parse,
    // both decorators are left without a date.
    viewModel.selectedDate.value?.let {
      parseDate(it)?.let { calendar ->
        Timber.d("initViews() selectedDate ${JsonHelper.getInstance().toJson(calendar)}")
        // Calendar.MONTH and CalendarDay (1.4.3) both count from 0: March is 2 in Calendar and 2
        // here.
        val day = CalendarDay.from(
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH)
        )

        selectionDecorator.setSelectionDate(day)

        // This compares strings with today(). When the stored date is today, todayDecorator gets
        // no date here.
        if (it != today()) {
          todayDecorator.setSelectedDate(day)
        }
      }
    }

    binding?.calendar?.addDecorator(todayDecorator)
    binding?.calendar?.addDecorator(OtherDateDecorator(requireContext()))
    binding?.calendar?.addDecorator(selectionDecorator)
    // Makes the calendar re-run its decorators now that their dates are set.
    binding?.calendar?.invalidateDecorators()
  }

  /**
   * Wires the calendar listener and the session observers.
   */
  override fun initData() {
    binding?.calendar?.apply {
      setOnDateChangedListener { view, date, selected ->
        Calendar.getInstance().also {
          // The month is already zero-based (CalendarDay 2 is Calendar 2). The time of day
          // stays at now, because only the date is formatted.
          it.set(
            date.year,
            date.month,
            date.day
          )
        }.also {
          // selectedDate is set first, so loadSessionsByDate sees the new day.
          viewModel.selectedDate.value = formatDate(it.time)
          viewModel.loadSessionsByDate()
        }

        Timber.d("selectedDate() $date")

        // Both decorators get the tapped day, whereas at start-up todayDecorator is skipped when
        // the day is today.
        selectionDecorator.setSelectionDate(date)
        todayDecorator.setSelectedDate(date)
        binding?.calendar?.invalidateDecorators()
      }
    }

    viewModel.sessions.observe(viewLifecycleOwner) { sessions ->
      val datesWithEvents = ArrayList<CalendarDay>()
      // Sessions whose _date does not parse are skipped. Several sessions on one day add that day
      // more than once.
      sessions.forEach { session ->
        parseDate(session._date)?.also {
          Timber.d(
            "Event Date " +
              "${it.get(Calendar.YEAR)} " +
              "${it.get(Calendar.MONTH)} " +
              "${it.get(Calendar.DAY_OF_MONTH)}"
          )

          val day = CalendarDay.from(
            it.get(Calendar.YEAR),
            it.get(Calendar.MONTH),
            it.get(Calendar.DAY_OF_MONTH)
          )
          datesWithEvents.add(day)
        }
      }

      // Each new sessions list posts a DotDecorator with the dates gathered above, in place of the
      // earlier one.
      Handler().post {
        // Removing the old decorator keeps dots from earlier lists off the calendar.
        dotDecorator?.let { binding?.calendar?.removeDecorator(it) }
        dotDecorator = DotDecorator(
          Color.RED,
          datesWithEvents
        )
        binding?.calendar?.addDecorator(dotDecorator)
      }

      // Reloads the day's sessions after every change, so filteredSessions follows the full list.
      viewModel.loadSessionsByDate()
    }

    viewModel.filteredSessions.observe(viewLifecycleOwner) {
      Timber.d("setListener() ${it.isEmpty()}")
      // The layout animation replays only when there are rows to show.
      if (!it.isEmpty()) {
        binding?.recyclerView?.scheduleLayoutAnimation()
      }
    }
  }

  override fun getLayoutId() = layoutId

  override fun onDestroy() {
    super.onDestroy()
    Timber.d("onDestroy()")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    Timber.d("onDestroyView()")
    // Clears the view model from the binding and drops the binding and adapter references, so the
    // destroyed view is not held. The adapter is rebuilt on the next initListeners.
    binding?.setViewModel(null)
    viewModel.sessions.removeObservers(this)
    binding = null
    setBinding(null)

    adapter = null
  }
}
