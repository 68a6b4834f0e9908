/*
 * Gives an event screen one event and its history rows by passing integer IDs straight to
 * EWDRepository.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventHistory
import com.galritro.apac.sentinel.repo.EWDRepository

import javax.inject.Inject

class HistoryEventViewModel @Inject
constructor(private val repository: EWDRepository) : ViewModel() {
    // eventId is a Long while both lookups take an Int, so callers convert it when passing it on.
    var eventId: Long = -1
    // Has to be assigned before it is read, or it throws UninitializedPropertyAccessException.
    lateinit var currentEvent:Event
    var history: MutableLiveData<List<EventHistory>> = MutableLiveData()


    fun getEventHistory(forEvent:Int): LiveData<List<EventHistory>> {

        return   repository.getEventHistory(forEvent)

    }

    fun getEventByEventId(eventId:Int):LiveData<Event>{
        return repository.getEventByEventId(eventId)
    }


}
