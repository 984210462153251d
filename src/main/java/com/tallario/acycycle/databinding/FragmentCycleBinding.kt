/*
 * Binds the cycle fragment's calendar, month title and note field, and shows the view model's
 * quote as the note field's hint. Setting viewmodel marks the binding dirty and requests a rebind.
 */
package com.tallario.acycycle.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.necer.calendar.MonthCalendar
import com.tallario.acycycle.R
import com.tallario.acycycle.viewModel.CycleViewModel

/** Binding of layout fragment_cycle: the note box's hint is viewmodel.quote. */
class FragmentCycleBinding(root: View) : BoundBinding(root) {
    val mainLayout: LinearLayout = root.findViewById(R.id.main_layout)
    val monthTitle: TextView = root.findViewById(R.id.monthTitle)
    val monthCalendar: MonthCalendar = root.findViewById(R.id.monthCalendar)
    val edtOrderNoteText: EditText = root.findViewById(R.id.edt_order_note_text)

    var viewmodel: CycleViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        val quote = viewmodel?.quote
        updateLiveDataRegistration(0, quote)
        // With no view model or no quote value yet, the hint is set to null.
        edtOrderNoteText.hint = quote?.value
    }
}
