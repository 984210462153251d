// Stand-in for the Net library (com.drake.net): the view model's network scope.
package androidx.lifecycle

import com.drake.net.utils.runLogged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A scope on the main thread, cancelled with the view model. */
fun ViewModel.scopeNetLife(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.Main) { runLogged(block) }
