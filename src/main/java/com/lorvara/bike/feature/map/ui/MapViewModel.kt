/*
 * Supplies a map screen with bike markers for a visible area and with a name string.
 * fetchBikeLocation reads the current user's ids and token and takes a millisecond timestamp. From
 * these it builds a signed header and asks the repository to load bikes between two corner points.
 * bikeList reads the repository's location LiveData and turns each response into its marker list.
 */
package com.lorvara.bike.feature.map.ui

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.utils.HashUtil
import com.lorvara.utils.UserUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MapViewModel @Inject constructor(
    private val repository: MapRepository
) : ViewModel() {

    private val _name = MutableLiveData<String>()

    /**
     * Each read of this property calls the repository again and wraps the result in a new mapped
     * LiveData; a missing bikeList in a response becomes an empty list.
     */
    val bikeList: LiveData<List<BikeMarkerModel>>
        get() = repository.getBikeLocationList()
            .map { it.bikeList ?: emptyList() }

    val name: LiveData<String>
        get() =_name

    fun fetchBikeLocation(topLeftPosition: LatLng, bottomRightPosition: LatLng) {

        Log.d("Thread Outside", Thread.currentThread().name)

        // The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared;
        // the two thread logs compare the caller's thread with the coroutine's.
        viewModelScope.launch {
            Log.d("Thread Inside", Thread.currentThread().name)

            // The signed-in user's settings, as LocoUtils.getRequestHeader signs every other request
            val userId = UserUtils.getUserId()
            val ownerId = UserUtils.getOwnerId()
            val token = UserUtils.getUserToken()
            // Read once and used in both the signed string and the header, so both carry the same
            // value.
            val timestamp = System.currentTimeMillis().toString()

            // Request signature: MD5 over the user, timestamp, token and owner fields
            val origin = "user_id=${userId}|timestamp=${timestamp}|token=${token}|owner_id=${ownerId}"
            val sign = HashUtil.md5(origin)

            val header: HashMap<String, Any> = hashMapOf(
                "Accept-Language" to "zh-HK",
                "device" to "android",
                "ownerid" to ownerId,
                "userid" to userId,
                "timestamp" to timestamp,
                "sign" to sign
            )

            Log.d("MapViewModel", String.format("sign: %s", sign))

            // The corners go in as top-left longitude and latitude, then bottom-right longitude
            // and latitude.
            repository.fetchBikeLocationList(header, topLeftPosition.longitude, topLeftPosition.latitude, bottomRightPosition.longitude, bottomRightPosition.latitude, 0)
        }
    }

    fun setName(name: String) {
        // Setting value directly must happen on the main thread.
        _name.value = name
    }

    companion object {
        const val TAG = "MapViewModel"
    }
}
