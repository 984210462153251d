// Stand-in for the XUI library (com.xuexiang.xui): which dialog button was pressed.
package com.xuexiang.xui.widget.dialog.materialdialog

enum class DialogAction { POSITIVE, NEGATIVE }
