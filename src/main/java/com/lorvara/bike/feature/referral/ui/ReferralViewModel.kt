/*
 * Holds the invite-code screen state as LiveData fields, filled by one coroutine that asks the
 * repository for the code. Success fills the title, message, code, share text and sections.
 * Failure and Error both set the same error text, and loading is cleared once the repository
 * returns.
 */
package com.lorvara.bike.feature.referral.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.lorvara.bike.feature.referral.data.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ReferralViewModel @Inject constructor(private val repository: ReferralRepository) : ViewModel() {

    val errorMessage = MutableLiveData<String>()
    /**
     * Starts true so the screen shows loading before the first request, and each loadInviteCode
     * call sets it true again.
     */
    val loading = MutableLiveData(true)
    val title = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val inviteCode = MutableLiveData<String>()
    val sectionList = MutableLiveData<List<JsonElement?>?>()
    val shareMessage = MutableLiveData<String>()

    // The JVM getter of inviteCode already has this name.
    @JvmName("loadInviteCode")
    fun getInviteCode() {
        loading.value = true
        Log.d("Thread Outside", Thread.currentThread().name)
        viewModelScope.launch {
            Log.d("Thread Inside", Thread.currentThread().name)
            val result = repository.getInviteCode()
            when (result) {
                is Result.Success -> {
                    title.postValue(result.data.title)
                    message.postValue(result.data.message)
                    inviteCode.postValue(result.data.inviteCode)
                    if (result.data.message.isEmpty()) {
                        shareMessage.postValue(result.data.inviteCode)
                    } else {
                        // Example: message "Join me: " and code "AB12" give the share text "Join
                        // me: AB12".
                        shareMessage.postValue(result.data.message + result.data.inviteCode)
                    }
                    sectionList.postValue(result.data.section)
                }
                is Result.Failure -> {
                    // The Failure body is ignored, so both failure kinds show this fixed text.
                    errorMessage.postValue("Unable to load invite code")
                }
                is Result.Error -> {
                    errorMessage.postValue("Unable to load invite code")
                }
            }
            // Setting value directly works here because viewModelScope resumes on the main thread.
            loading.value = false
        }
    }

    companion object {
        const val TAG = "ReferralViewModel"
    }
}
