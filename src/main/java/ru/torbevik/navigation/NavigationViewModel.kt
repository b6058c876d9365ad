package ru.torbevik.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NavigationViewModel : ViewModel() {

  /**
   * Event stream observed for navigation; f.g.a.a is used as it stands.
   */
  val navigationEvents = f.g.a.a<NavigationEvent>()

  val counter = MutableLiveData<Long>()
}
