package ru.torbevik.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent

class NavigationViewModel : ViewModel() {

  /**
   * Event stream observed for navigation; LiveEvent hands each event out once.
   */
  val navigationEvents = LiveEvent<NavigationEvent>()

  val counter = MutableLiveData<Long>()
}
