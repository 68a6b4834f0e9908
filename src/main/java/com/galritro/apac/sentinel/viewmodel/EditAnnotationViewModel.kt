/*
 * Drives the screen that creates or edits an intercept annotation for the current driver. On
 * construction, a disk-IO task reads the current driver id and the declared time zone. In edit
 * mode, the caller observes getAnnotation and hands the loaded row to setAnnotation, which fills
 * the observable fields bound to the form. The isXValid checks gate the form. saveAnnotation then
 * writes either the loaded row or a new one, so setAnnotation must come first when editing.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.repo.EWDRepository
import java.util.Date
import javax.inject.Inject

class EditAnnotationViewModel @Inject constructor(private val repository: EWDRepository): ViewModel() {

    val mode: String get() = repository.getMode()
    val isEldMode: Boolean get() = repository.isEldMode()

    var isEditMode = false
    var isViewMode = false
    var currentDriver: Driver? = null
    /**
     * Stays at -1 until the init task finishes, so a new annotation saved before then carries
     * driverId -1.
     */
    var driverId: Long = -1
    private var annotation = Annotation()

    var content = ObservableField<String>()
    var timeOfIntercept = ObservableField<Date>()
    var annotationFlag = ObservableField<Date>()
    var declaredLocation = ObservableField<String>()
    var location = ""
    var selectedTimeZone: String = ""

    init {
        // Load the current driver and the declared time zone off the main thread
        repository.appExecutors.diskIO().execute {
            // A missing entry throws on the executor thread, not on the caller's thread, and a
            // non-numeric value makes toLong throw.
            driverId = repository.getGlobalStateImmediate("GLOBAL", "currentDriver")?.value?.toLong() ?: throw NullPointerException()
            currentDriver = repository.getDriver(driverId)
            // With no declared time zone, selectedTimeZone stays empty and is saved that way.
            repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "timeZone")?.value?.let { selectedTimeZone = it }

        }
    }

    fun getAnnotation(annotationId: Long): LiveData<Annotation>{
        return repository.getAnnotationById(annotationId)
    }

    fun setAnnotation(annotation: Annotation){
        this.annotation = annotation
        content.set(annotation.content)
        declaredLocation.set(annotation.declaredLocation)
        // A null time throws only after annotation, content and declaredLocation have already been
        // replaced.
        timeOfIntercept.set(Date(annotation.interceptAt ?: throw NullPointerException()))
        annotationFlag.set(Date(annotation.flagAt ?: throw NullPointerException()))
    }

    fun isContentValid(): Boolean{
        // Whitespace-only text such as "  " counts as invalid.
        return !content.get().isNullOrBlank()
    }

    fun isLocationValid(): Boolean{
        return !declaredLocation.get().isNullOrBlank()
    }

    fun isFlagValid(): Boolean{
        return annotationFlag.get()  != null
    }

    fun isTimeOfInterceptValid(): Boolean{
        return timeOfIntercept.get() != null
    }

    fun saveAnnotation(){
        // Editing reuses the loaded object and keeps its identity. Otherwise a fresh Annotation is
        // tied to driverId.
        if(isEditMode){
            repository.updateAnnotation(setUserValuesToObject(this.annotation))
        }else {
            val annotation = Annotation()
            annotation.driverId = driverId

            repository.createAnnotation(setUserValuesToObject(annotation))
        }
    }

    private fun setUserValuesToObject(annotation: Annotation): Annotation {
        annotation.apply {
            content = this@EditAnnotationViewModel.content.get()
            location = this@EditAnnotationViewModel.location
            declaredLocation = this@EditAnnotationViewModel.declaredLocation.get()
            // Both dates are required here, so check validity before calling saveAnnotation.
            interceptAt = timeOfIntercept.get()?.time ?: throw NullPointerException()
            flagAt = annotationFlag.get()?.time ?: throw NullPointerException()
            // Every save stamps the current epoch milliseconds and fixed status and type values,
            // overwriting those on an edited row.
            eventAt = Date().time
            timeZone = selectedTimeZone
            status = "E"
            type = "INTERCEPT"
        }

        return annotation
    }

}
