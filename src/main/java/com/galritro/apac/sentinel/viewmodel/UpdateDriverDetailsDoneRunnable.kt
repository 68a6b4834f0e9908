/*
 * Calls the task's done callback; UpdateDriverDetailsTask posts it to the main thread once it
 * finishes.
 */
package com.galritro.apac.sentinel.viewmodel

class UpdateDriverDetailsDoneRunnable(private val task: UpdateDriverDetailsTask): Runnable {

    override fun run() { task.done() }

}
