// Stand-in for the XUI library (com.xuexiang.xui): a message or input dialog on the framework's
// AlertDialog.
package com.xuexiang.xui.widget.dialog.materialdialog

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

/**
 * The input callback runs on each text change and never on the positive button, which the library
 * calls it from. allowEmptyInput and inputRange's min are ignored. inputType only takes effect if
 * it is called before input. The negative button has no callback.
 */
class MaterialDialog private constructor(builder: Builder) {
    val inputEditText: EditText? = builder.input
    private val dialog: AlertDialog

    init {
        val alert = AlertDialog.Builder(builder.context)
            .setTitle(builder.title)
            .setMessage(builder.content)
            .setView(inputEditText)
            .setCancelable(builder.cancelable)
        builder.positiveText?.let { text ->
            alert.setPositiveButton(text) { _, _ -> builder.onPositive?.onClick(this, DialogAction.POSITIVE) }
        }
        builder.negativeText?.let { alert.setNegativeButton(it, null) }
        dialog = alert.create()
    }

    fun show(): MaterialDialog {
        dialog.show()
        return this
    }

    fun interface SingleButtonCallback {
        fun onClick(dialog: MaterialDialog, which: DialogAction)
    }

    fun interface InputCallback {
        fun onInput(dialog: MaterialDialog, input: CharSequence)
    }

    class Builder(internal val context: Context) {
        internal var title: CharSequence? = null
        internal var content: CharSequence? = null
        internal var positiveText: CharSequence? = null
        internal var negativeText: CharSequence? = null
        internal var onPositive: SingleButtonCallback? = null
        internal var input: EditText? = null
        internal var cancelable = true
        private var inputType = 0
        private var inputCallback: InputCallback? = null

        fun title(title: CharSequence) = apply { this.title = title }
        fun content(content: CharSequence) = apply { this.content = content }
        fun positiveText(text: CharSequence) = apply { positiveText = text }
        fun negativeText(text: CharSequence) = apply { negativeText = text }
        fun onPositive(callback: SingleButtonCallback) = apply { onPositive = callback }
        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun inputType(type: Int) = apply { inputType = type }

        /** An input field; [callback] hears each change of its text. */
        fun input(hint: CharSequence, prefill: CharSequence, allowEmptyInput: Boolean, callback: InputCallback) = apply {
            input = EditText(context).apply {
                this.hint = hint
                setText(prefill)
                if (inputType != 0) this.inputType = inputType
            }
            inputCallback = callback
        }

        /** Input longer than [max] characters is not taken. */
        fun inputRange(min: Int, max: Int) = apply {
            input?.filters = arrayOf(InputFilter.LengthFilter(max))
        }

        fun show(): MaterialDialog {
            val dialog = MaterialDialog(this)
            input?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    inputCallback?.onInput(dialog, s)
                }
            })
            return dialog.show()
        }
    }
}
