/*
 * Keeps one process-wide list of ride details taken from server biking state, tracks which ride is
 * active, and copies that ride's lock fields into the shared LockManager. Each public method holds
 * the mutex and, on first use, reloads the list, active index and server time from
 * SharedPreferences. A change of list or active index is written back to preferences before the
 * lock data is synced. updateSession replaces the list, finds the previous active ride again by
 * rideId, and syncs only when the active rideId changes.
 */
package com.lorvara.bike.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.BluetoothBean;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.SharedPrefsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * 負責維護目前的多趟騎行資料。
 */
public final class MultiRideSession {

    /**
     * Created eagerly, so every caller of getInstance shares the same list and index.
     */
    private static final MultiRideSession INSTANCE = new MultiRideSession();

    /**
     * Guards every mutable field below; the methods ending in Locked expect it to be held already.
     */
    private final Object mutex = new Object();
    private final Gson gson = new Gson();
    private final LockManager lockManager = LockManager.getInstance();

    /**
     * Replaced as a whole rather than edited in place; after updateSession it holds only details
     * whose rideStatus is "1" or "4".
     */
    private List<BikingStateBean.BikingStateDetail> rideDetails = new ArrayList<>();
    /**
     * Position in rideDetails, kept in range by clampIndex or a rideId lookup whenever the list is
     * replaced; 0 when the list is empty.
     */
    private int activeIndex = 0;
    private int referenceServerTime = 0;
    /**
     * Set after the first restore, even a failed one, so preferences are read at most once per
     * instance.
     */
    private boolean restoredFromPrefs = false;

    private MultiRideSession() {
    }

    public static MultiRideSession getInstance() {
        return INSTANCE;
    }

    /**
     * 更新多趟資料，並保留目前 active ride。
     */
    public void updateSession(BikingStateBean bikingStateBean) {
        synchronized (mutex) {
            ensureRestoredLocked();
            String previousRideId = getActiveRideIdLocked();
            List<BikingStateBean.BikingStateDetail> details =
                    bikingStateBean == null || bikingStateBean.getBikingStateDetails() == null
                            ? Collections.emptyList() : bikingStateBean.getBikingStateDetails();

            // 過濾條件：rideStatus=1 或 rideStatus=4
            List<BikingStateBean.BikingStateDetail> filteredDetails = new ArrayList<>();
            for (BikingStateBean.BikingStateDetail detail : details) {
                String status = detail.getRideStatus();
                // Comparing from the literal side means a null status is simply excluded.
                if ("1".equals(status) || "4".equals(status)) {
                    filteredDetails.add(detail);
                }
            }

            // Read before rideDetails is reassigned, so it is the old active ride's id that is
            // looked up in the new list.
            String retainedRideId = getActiveRideIdLocked();
            rideDetails = filteredDetails;
            if (rideDetails.isEmpty()) {
                activeIndex = 0;
            } else if (!TextUtils.isEmpty(retainedRideId)) {
                int retainedIndex = findIndexByRideIdLocked(retainedRideId);
                // Example: old list [A, B, C] with B active and new list [C, B] gives index 1; if
                // B is gone the active ride resets to index 0.
                activeIndex = retainedIndex >= 0 ? retainedIndex : clampIndex(0);
            } else {
                // Reached when the old active ride had no rideId or the old list was empty; the
                // old index is kept but clamped, so index 3 with two new rides becomes 1.
                activeIndex = clampIndex(activeIndex);
            }

            if (bikingStateBean != null) {
                referenceServerTime = bikingStateBean.getCurrentTime();
            }

            persistLocked();

            // Sync when ride actually changed
            String activeRideId = getActiveRideIdLocked();
            // TextUtils.equals treats two nulls as equal, so going from empty to empty, or keeping
            // the same rideId, triggers no sync.
            if (!TextUtils.equals(previousRideId, activeRideId)) {
                Timber.d("ActiveRide changed: %s → %s, syncing lockData",
                        previousRideId, activeRideId);
                syncActiveRideToLockManagerLocked();
            }
        }
    }

    @Nullable
    public BikingStateBean.BikingStateDetail getActiveRide() {
        synchronized (mutex) {
            ensureRestoredLocked();
            if (rideDetails.isEmpty()) {
                return null;
            }
            // Safe to index directly because activeIndex is clamped whenever the list changes.
            return rideDetails.get(activeIndex);
        }
    }

    @NonNull
    public List<BikingStateBean.BikingStateDetail> getRideDetails() {
        synchronized (mutex) {
            ensureRestoredLocked();
            // A new list is returned, so callers cannot reorder or resize the session list, though
            // the detail objects are shared.
            return new ArrayList<>(rideDetails);
        }
    }

    public int getRideCount() {
        synchronized (mutex) {
            ensureRestoredLocked();
            return rideDetails.size();
        }
    }

    public int getActiveIndex() {
        synchronized (mutex) {
            ensureRestoredLocked();
            return activeIndex;
        }
    }

    public boolean hasPrevious() {
        synchronized (mutex) {
            ensureRestoredLocked();
            return rideDetails.size() > 1 && activeIndex > 0;
        }
    }

    public boolean hasNext() {
        synchronized (mutex) {
            ensureRestoredLocked();
            return rideDetails.size() > 1 && activeIndex < rideDetails.size() - 1;
        }
    }

    public boolean switchToPrevious() {
        synchronized (mutex) {
            ensureRestoredLocked();
            // The unsynchronized helpers are used here because the mutex is already held.
            if (!hasPreviousLocked()) {
                return false;
            }
            activeIndex -= 1;
            persistLocked();
            syncActiveRideToLockManagerLocked();
            return true;
        }
    }

    public boolean switchToNext() {
        synchronized (mutex) {
            ensureRestoredLocked();
            if (!hasNextLocked()) {
                return false;
            }
            activeIndex += 1;
            persistLocked();
            syncActiveRideToLockManagerLocked();
            return true;
        }
    }

    /**
     * Takes the first ride whose lockId matches; returns true without persisting or syncing when
     * that ride is already active.
     */
    public boolean setActiveByLockId(@Nullable String lockId) {
        synchronized (mutex) {
            ensureRestoredLocked();
            if (TextUtils.isEmpty(lockId) || rideDetails.isEmpty()) {
                return false;
            }

            for (int i = 0; i < rideDetails.size(); i++) {
                BikingStateBean.BikingStateDetail detail = rideDetails.get(i);
                if (detail != null && lockId.equals(detail.getLockId())) {
                    if (i != activeIndex) {
                        activeIndex = i;
                        persistLocked();
                        syncActiveRideToLockManagerLocked();
                        Timber.d("setActiveByLockId: switched to index %d, lockId=%s",
                                i, lockId);
                    }
                    return true;
                }
            }

            Timber.w("setActiveByLockId: lockId not found: %s", lockId);
            return false;
        }
    }

    /**
     * 根據 rideId 切換 activeIndex 到對應的 ride 詳情。
     *
     * @param rideId 目標騎行的 rideId
     * @return 如果找到並切換成功回傳 true
     */
    public boolean setActiveByRideId(@Nullable String rideId) {
        // Works like setActiveByLockId but matches on rideId; the first match wins.
        synchronized (mutex) {
            ensureRestoredLocked();
            if (TextUtils.isEmpty(rideId) || rideDetails.isEmpty()) {
                return false;
            }

            for (int i = 0; i < rideDetails.size(); i++) {
                BikingStateBean.BikingStateDetail detail = rideDetails.get(i);
                if (detail != null && rideId.equals(detail.getRideId())) {
                    if (i != activeIndex) {
                        activeIndex = i;
                        persistLocked();
                        syncActiveRideToLockManagerLocked();
                        Timber.d("setActiveByRideId: switched to index %d, rideId=%s", i, rideId);
                    }
                    return true;
                }
            }

            Timber.w("setActiveByRideId: rideId not found: %s", rideId);
            return false;
        }
    }

    /**
     * The last currentTime received in updateSession, or 0 if none has been stored.
     */
    public int getReferenceServerTime() {
        synchronized (mutex) {
            ensureRestoredLocked();
            return referenceServerTime;
        }
    }

    /**
     * Pushes the active ride to LockManager even when nothing has changed, unlike updateSession.
     */
    public void forceSyncLockData() {
        synchronized (mutex) {
            ensureRestoredLocked();
            syncActiveRideToLockManagerLocked();
        }
    }

    /**
     * Merges into the lock data LockManager already holds, so a field that is empty on the ride
     * keeps its earlier value.
     */
    private void syncActiveRideToLockManagerLocked() {
        if (rideDetails.isEmpty()) {
            return;
        }
        BikingStateBean.BikingStateDetail detail = rideDetails.get(activeIndex);
        if (detail == null) {
            return;
        }

        // 沒有 bluetoothExtra、bluetoothExtraEncrypt 及 lockId 時不更新
        if (detail.getBluetoothExtra() != null
                || !TextUtils.isEmpty(detail.getBluetoothExtraEncrypt())
                || !TextUtils.isEmpty(detail.getLockId())) {
            // Starting from the existing object keeps fields this method never touches.
            BluetoothBean.DataBean lockData = lockManager.getLockData();
            if (lockData == null) {
                lockData = new BluetoothBean.DataBean();
            }

            // 更新 lockId
            if (!TextUtils.isEmpty(detail.getLockId())) {
                lockData.setLockId(detail.getLockId());
            }

            // 更新 bikeNumber/model/lockType
            // 優先使用 bikeNumber，如果沒有則使用 bikeCode
            String bikeNumber = !TextUtils.isEmpty(detail.getBikeNumber())
                    ? detail.getBikeNumber()
                    : detail.getBikeCode();
            // Example: bikeNumber "" with bikeCode "B12" writes "B12"; if both are empty the old
            // bike number stays.
            if (!TextUtils.isEmpty(bikeNumber)) {
                lockData.setBikeNumber(bikeNumber);
            }
            if (!TextUtils.isEmpty(detail.getModel())) {
                lockData.setModel(detail.getModel());
            }
            // 將 lockType 轉換為 version（Int）
            String lockTypeStr = detail.getLockType();
            if (!TextUtils.isEmpty(lockTypeStr)) {
                try {
                    // Example: lockType "2" sets version 2; "0" or a negative number is ignored,
                    // and non-numeric text only logs a warning.
                    int version = Integer.parseInt(lockTypeStr);
                    if (version > 0) {
                        lockData.setVersion(version);
                        Timber.d("Set version from lockType: lockId=%s, version=%d", detail.getLockId(), version);
                    }
                } catch (NumberFormatException e) {
                    Timber.w("Invalid lockType value: %s", lockTypeStr);
                }
            }

            // 設定 TransportProtocol
            if (!TextUtils.isEmpty(detail.getTransportProtocol())) {
                lockData.setTransportProtocol(detail.getTransportProtocol());
                // The protocol is stored both inside the lock data and on the manager itself.
                lockManager.setTransportProtocol(detail.getTransportProtocol());
            }

            if (detail.getBluetoothExtra() != null) {
                lockData.setBluetoothExtra(detail.getBluetoothExtra());
                // With only the plain extra present, the encrypted extra merged from an earlier
                // ride is cleared so it does not sit beside the new plain one.
                if (TextUtils.isEmpty(detail.getBluetoothExtraEncrypt())) {
                    lockData.setBluetoothExtraEncrypt(null);
                }
            }
            // Mirrors the plain-extra branch: an encrypted extra on its own clears the old plain
            // extra, and when both are present both are set.
            if (!TextUtils.isEmpty(detail.getBluetoothExtraEncrypt())) {
                lockData.setBluetoothExtraEncrypt(detail.getBluetoothExtraEncrypt());
                if (detail.getBluetoothExtra() == null) {
                    lockData.setBluetoothExtra(null);
                }
            }
            // Written back even for a newly created object, so LockManager ends up holding lock
            // data after any sync that passes the check above.
            lockManager.setLockData(lockData);
        }
    }

    private void ensureRestoredLocked() {
        if (restoredFromPrefs) {
            return;
        }
        // The flag is set only after the restore, so getters called during the first sync still
        // see the restored fields.
        restoreFromPrefsLocked();
        restoredFromPrefs = true;
    }

    private void restoreFromPrefsLocked() {
        String json = SharedPrefsUtils.getString(LocoUtils.getApplicationContext(),
                "com.lorvara.base.sharePrefs.multiRide.list",
                null);
        // A missing or empty stored value starts an empty session; a parse failure also falls back
        // to an empty list.
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<List<BikingStateBean.BikingStateDetail>>() {} .getType();
                rideDetails = gson.fromJson(json, type);
            } catch (Exception e) {
                Timber.e(e, "Failed to restore multi-ride list from SharedPreferences");
                rideDetails = new ArrayList<>();
            }
        } else {
            rideDetails = new ArrayList<>();
        }

        activeIndex = SharedPrefsUtils.getInt(LocoUtils.getApplicationContext(),
                "com.lorvara.base.sharePrefs.multiRide.activeIndex",
                0);
        referenceServerTime = SharedPrefsUtils.getInt(LocoUtils.getApplicationContext(),
                "com.lorvara.base.sharePrefs.multiRide.serverTime",
                0);
        if (!rideDetails.isEmpty()) {
            // The stored index may point past a shorter restored list, so it is clamped before the
            // sync that brings LockManager up to date after a restart.
            activeIndex = clampIndex(activeIndex);
            syncActiveRideToLockManagerLocked();
        } else {
            activeIndex = 0;
        }
    }

    private void persistLocked() {
        try {
            // A serialization failure is only logged; the index and server time below are still
            // written.
            String listJson = gson.toJson(rideDetails);
            SharedPrefsUtils.putString(LocoUtils.getApplicationContext(),
                    "com.lorvara.base.sharePrefs.multiRide.list",
                    listJson);
        } catch (Exception e) {
            Timber.e(e, "Failed to persist multi-ride list");
        }
        SharedPrefsUtils.putInt(LocoUtils.getApplicationContext(),
                "com.lorvara.base.sharePrefs.multiRide.activeIndex",
                activeIndex);
        SharedPrefsUtils.putInt(LocoUtils.getApplicationContext(),
                "com.lorvara.base.sharePrefs.multiRide.serverTime",
                referenceServerTime);
    }

    private boolean hasPreviousLocked() {
        return rideDetails.size() > 1 && activeIndex > 0;
    }

    private boolean hasNextLocked() {
        return rideDetails.size() > 1 && activeIndex < rideDetails.size() - 1;
    }

    /**
     * Examples: -2 gives 0, 5 with three rides gives 2, and any index gives 0 on an empty list.
     */
    private int clampIndex(int index) {
        if (rideDetails.isEmpty()) {
            return 0;
        }
        if (index < 0) {
            return 0;
        }
        return Math.min(index, rideDetails.size() - 1);
    }

    /**
     * Returns the first matching position, or -1 when the id is empty or absent.
     */
    private int findIndexByRideIdLocked(@Nullable String rideId) {
        if (TextUtils.isEmpty(rideId)) {
            return -1;
        }
        for (int i = 0; i < rideDetails.size(); i++) {
            BikingStateBean.BikingStateDetail detail = rideDetails.get(i);
            if (detail != null && rideId.equals(detail.getRideId())) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    private String getActiveRideIdLocked() {
        // The bounds check lets this run before the index has been clamped against a new list.
        if (rideDetails.isEmpty() || activeIndex >= rideDetails.size()) {
            return null;
        }
        BikingStateBean.BikingStateDetail detail = rideDetails.get(activeIndex);
        return detail != null ? detail.getRideId() : null;
    }
}
