/*
 * Creates view models for the lifecycle ViewModelProvider, giving each of the nine supported
 * classes the same injected EWDRepository, so all view models built by this singleton factory
 * share one repository. The requested class is tested against the supported types in the order
 * written, and the first match is built. Any class that matches none of them is rejected with an
 * IllegalArgumentException.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galritro.apac.sentinel.repo.EWDRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomViewModelFactory @Inject constructor(
    private val eventRepository: EWDRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val viewModel = when {
            // The test passes when the supported class is modelClass or a subclass of it. A
            // request for ViewModel::class.java therefore passes here first and receives a
            // SummaryViewModel.
            modelClass.isAssignableFrom(SummaryViewModel::class.java) -> {
                SummaryViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(EnforcementViewModel::class.java) -> {
                EnforcementViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(LoginDeclarationViewModel::class.java) -> {
                LoginDeclarationViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(TwoUpViewModel::class.java) -> {
                TwoUpViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(EditEventViewModel::class.java) -> {
                EditEventViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(EditAnnotationViewModel::class.java) -> {
                EditAnnotationViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(HistoryEventViewModel::class.java) -> {
                HistoryEventViewModel(eventRepository)
            }
            modelClass.isAssignableFrom(SignLogViewModel::class.java) -> {
                SignLogViewModel(eventRepository)
            }
            else -> {
                throw IllegalArgumentException("ViewModel Not Found")
            }
        }
        // This unchecked cast holds because the matching branch built an instance that is
        // assignable to T.
        return viewModel as T
    }

}
