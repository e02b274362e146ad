/*
 * Shows a calendar limited to the activity's booking window, marks each day that still has
 * bookable sessions with a dot, and lists a day's sessions below the calendar when that day is
 * tapped. Picking a package arrives as a PackageItemSelectedEvent, which calls loadSessionList.
 * Results come back through the ISessionListView callbacks, are grouped by CalendarDay string into
 * mDateSessionHashMap, cached per package id in mPackageDateSessionHashMap and handed to
 * SessionEventDecorator. Every day starts disabled and only days with sessions are enabled again.
 * Selecting a day switches the calendar to week mode and shows the list, while deselecting it or
 * touching the list container returns to month mode.
 */
package com.lorvara.fun.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.FragmentBookingCalendarViewBinding;
import com.lorvara.bike.ui.fragment.BaseFragment;
import com.lorvara.fun.adapter.SessionListAdapter;
import com.lorvara.fun.bean.SessionListBean;
import com.lorvara.fun.event.PackageItemSelectedEvent;
import com.lorvara.fun.event.SessionItemSelectedEvent;
import com.lorvara.fun.iview.ISessionListView;
import com.lorvara.fun.model.Activity;
import com.lorvara.fun.model.Session;
import com.lorvara.fun.presenter.SessionListPresenter;
import com.lorvara.fun.ui.activity.BookingActivity;
import com.lorvara.utils.ProgressDialogHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookingCalendarViewFragment extends BaseFragment<ISessionListView, SessionListPresenter> implements ISessionListView {

    private static final String TAG = "CalendarViewFragment";

    FragmentBookingCalendarViewBinding binding;

    SessionListAdapter mSessionListAdapter;

    /**
     * Package whose sessions are shown. It starts at 0, and loadSessionList only requests a single
     * package for ids above 0, so 0 means all packages.
     */
    int mSelectedPackageId;
    /**
     * Selected day, or null when none. It lives on the fragment, not the view, so onViewCreated
     * can reopen that day's list after the view is rebuilt.
     */
    CalendarDay mSelectedDate;
    /**
     * Adapter position of the chosen session, or -1 for none. It is copied from the adapter on
     * each SessionItemSelectedEvent and pushed into the new adapter in onViewCreated.
     */
    int mSelectedSessionPosition = -1;

    List<com.lorvara.fun.model.Package> mPackages;
    List<Session> mSessions;
    HashMap<String, List<Session>> mDateSessionHashMap; // <date key, sessions on that date>
    HashMap<Integer, HashMap> mPackageDateSessionHashMap; // <packageId, <date key, sessions on that date>>

    Activity mActivity;
    BookingActivity parentActivity;

    SessionEventDecorator mSessionEventDecorator;

    public BookingCalendarViewFragment() {

    }

    /**
     * Both maps are made here rather than in onCreateView, so the per-package cache and the
     * current day map outlast a destroyed and rebuilt view.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mDateSessionHashMap = new HashMap<>();
        mPackageDateSessionHashMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBookingCalendarViewBinding.inflate(inflater, container, false);
        // The host must be a BookingActivity, or this cast throws ClassCastException. Its activity
        // supplies the booking start and end that initCalenderView needs for the date range.
        parentActivity = (BookingActivity) getActivity();
        mActivity = parentActivity.getActivity();
        mPackages = mActivity.getPackages();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initCalenderView creates mSessionEventDecorator, which every session callback uses.
        // initListener creates the adapter that the restore steps below write into.
        initCalenderView();
        initListener();

        if (mSelectedSessionPosition > -1) {
            mSessionListAdapter.setSelectedPosition(mSelectedSessionPosition);
        }

        // Uses the same toString key the map is built with. If the current map has no entry for
        // the remembered day, the list is emptied and collapsed instead of shown.
        if (mSelectedDate != null) {
            List<Session> sessionList = mDateSessionHashMap.get(mSelectedDate.toString());
            if (sessionList != null) {
                mSessionListAdapter.setSessions(sessionList);
                showSessionList();
            } else {
                mSessionListAdapter.setSessions(null);
                hideSessionList();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so package and session events posted while stopped never
        // reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep the destroyed view tree; the maps and selection
        // fields stay.
        this.binding = null;
    }

    @Override
    public void dismissDialog() {

    }

    /**
     * A fresh map is built for each response, so the map already cached for another package is
     * never changed. Only sessions with remaining above 0 are kept, grouped by start day; for
     * example, two sessions on one day with 3 and 0 remaining give a single entry holding only the
     * first. The map is then cached under the current package id, so choosing that package again
     * skips the request. invalidateDecorators redraws the dots and the enabled days.
     */
    @Override
    public void onGetSessionListSuccess(SessionListBean data) {
        mDateSessionHashMap = new HashMap<>();
        mSessions = data.getSessions();
        for (Session session : mSessions) {
            // Sold-out sessions are skipped, so a day whose sessions all have 0 remaining gets no
            // entry and stays disabled.
            if (session.getRemaining() > 0) {
                CalendarDay day = CalendarDay.from(session.getStartDate());
                String key = getDateSessionHashMapKey(day);
                List<Session> sessionList = mDateSessionHashMap.get(key);
                if (sessionList == null) {
                    sessionList = new ArrayList<>();
                }
                sessionList.add(session);
                mDateSessionHashMap.put(key, sessionList);
            }
        }
        // Cached under whatever package id is current when the response arrives.
        mPackageDateSessionHashMap.put(mSelectedPackageId, mDateSessionHashMap);
        mSessionEventDecorator.setDateSessionHashMap(mDateSessionHashMap);
        binding.calendarViewBooking.invalidateDecorators();
    }

    /**
     * Points the decorator at an empty map, which removes every dot and leaves all days disabled.
     * Nothing is cached, so choosing this package again sends a new request.
     */
    @Override
    public void onGetSessionListEmpty() {
        mDateSessionHashMap = new HashMap<>();
        mSessionEventDecorator.setDateSessionHashMap(mDateSessionHashMap);
        binding.calendarViewBooking.invalidateDecorators();
        showToast(getString(R.string.text_loading_failed));
    }

    /**
     * Same reset as the empty case. Because nothing is cached on error, the next selection of this
     * package retries the request.
     */
    @Override
    public void onGetSessionListError() {
        mDateSessionHashMap = new HashMap<>();
        mSessionEventDecorator.setDateSessionHashMap(mDateSessionHashMap);
        binding.calendarViewBooking.invalidateDecorators();
        showToast(getString(R.string.text_loading_failed));
    }

    /**
     * Only TYPE_TEXT_LOADING has a case; any other id does nothing here and in
     * dismissProgressDialog.
     */
    @Override
    public void showProgressDialog(int id) {
        switch (id) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this.requireContext(), ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_loading));
        }
    }

    @Override
    public void dismissProgressDialog(int id) {
        switch (id) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        }
    }

    @Override
    public SessionListPresenter createPresenter() {
        return new SessionListPresenter(getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.lorvara.bike.R.menu.menu_booking_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The host shows the package picker, and the choice comes back as a
        // PackageItemSelectedEvent.
        if (item.getItemId() == com.lorvara.bike.R.id.menu_item_select_package) {
            parentActivity.showPackageSelector();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the day selection and collapses the list before loading, so the list never shows the
     * previous package's sessions while the new map is loaded or fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackageSelectedEvent(PackageItemSelectedEvent event) {
        int packageId = event.getPackage().getId();
        mSelectedPackageId = packageId;
        binding.calendarViewBooking.clearSelection();
        hideSessionList();
        loadSessionList();
    }

    /**
     * Only the adapter's current position is recorded; the session carried by the event is not
     * read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionSelectedEvent(SessionItemSelectedEvent event) {
        mSelectedSessionPosition = mSessionListAdapter.getSelectedPosition();
    }

    /**
     * The month array is ordered from January and the weekday array from Sunday, matching
     * setFirstDayOfWeek(SUNDAY). Days outside bookingStart to bookingEnd cannot be reached.
     * SessionEventDecorator is added after DefaultDayDisableDecorator, so its
     * setDaysDisabled(false) is applied over the blanket disable on days that have sessions.
     */
    private void initCalenderView() {
        String[] months = new String[]{
                getString(R.string.calendarMonthJan),
                getString(R.string.calendarMonthFeb),
                getString(R.string.calendarMonthMar),
                getString(R.string.calendarMonthApr),
                getString(R.string.calendarMonthMay),
                getString(R.string.calendarMonthJun),
                getString(R.string.calendarMonthJul),
                getString(R.string.calendarMonthAug),
                getString(R.string.calendarMonthSep),
                getString(R.string.calendarMonthOct),
                getString(R.string.calendarMonthNov),
                getString(R.string.calendarMonthDec)
        };
        String[] weekDays = new String[]{
                getString(R.string.calendarWeekdaySun),
                getString(R.string.calendarWeekdayMon),
                getString(R.string.calendarWeekdayTue),
                getString(R.string.calendarWeekdayWed),
                getString(R.string.calendarWeekdayThu),
                getString(R.string.calendarWeekdayFri),
                getString(R.string.calendarWeekdaySat)
        };
        binding.calendarViewBooking.setTitleFormatter(new MonthArrayTitleFormatter(months));
        binding.calendarViewBooking.setWeekDayFormatter(new ArrayWeekDayFormatter(weekDays));
        binding.calendarViewBooking.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        binding.calendarViewBooking.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        binding.calendarViewBooking.setTitleAnimationOrientation(MaterialCalendarView.VERTICAL);
        binding.calendarViewBooking.setSelectionColor(getResources().getColor(R.color.brand_primary));
        binding.calendarViewBooking.state().edit()
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(mActivity.getBookingStart()))
                .setMaximumDate(CalendarDay.from(mActivity.getBookingEnd()))
                .commit();
        // Starts with the current map: empty on first creation, or the last loaded map after the
        // view is rebuilt.
        mSessionEventDecorator = new SessionEventDecorator(mDateSessionHashMap, ContextCompat.getColor(getContext(), R.color.brand_primary));
        binding.calendarViewBooking.addDecorators(new DefaultDayDisableDecorator(), mSessionEventDecorator);
    }

    private void initListener() {
        mSessionListAdapter = new SessionListAdapter(getContext());
        binding.listViewSession.setAdapter(mSessionListAdapter);

        // A press on the container collapses the list. Returning false leaves the touch
        // unconsumed, so the views inside still receive it.
        binding.sessionListContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSessionList();
                    return false;
                }
                return false;
            }
        });

        binding.calendarViewBooking.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Read before mSelectedDate changes, so the list shows the newly tapped day.
                List<Session> sessions = mDateSessionHashMap.get(date.toString());
                // Any change of day, including a deselect, clears the chosen session and posts a
                // SessionItemSelectedEvent with null. The handler in this fragment then copies -1
                // into mSelectedSessionPosition, and BookingFormFragment ignores the null session.
                if (date != mSelectedDate) {
                    mSessionListAdapter.setSelectedPosition(-1);
                    EventBus.getDefault().post(new SessionItemSelectedEvent(null));
                }
                // Selecting the day that is already current leaves the list as it is. A deselect
                // empties the list and clears mSelectedDate.
                if (selected) {
                    if (date != mSelectedDate) {
                        mSessionListAdapter.setSessions(sessions);
                        mSelectedDate = date;
                        showSessionList();
                    }
                } else {
                    mSessionListAdapter.setSessions(null);
                    mSelectedDate = null;
                    hideSessionList();
                }
            }
        });
    }

    /**
     * Month mode goes with the hidden list and week mode with the shown list, so the calendar
     * shrinks to one row while sessions are listed. INVISIBLE keeps the container's layout space.
     */
    private void hideSessionList() {
        binding.calendarViewBooking.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit();
        binding.sessionListContainer.setVisibility(View.INVISIBLE);
    }

    private void showSessionList() {
        binding.calendarViewBooking.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
        binding.sessionListContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The cache is checked first for any id, including 0. On a miss, an id above 0 requests that
     * package's sessions within the booking window, and any other id requests all packages of the
     * activity. The results arrive later through the onGetSessionList callbacks.
     */
    private void loadSessionList() {
        if (mPackageDateSessionHashMap.containsKey(mSelectedPackageId)) {
            // if data exists
            mDateSessionHashMap = mPackageDateSessionHashMap.get(mSelectedPackageId);
            mSessionEventDecorator.setDateSessionHashMap(mDateSessionHashMap);
            binding.calendarViewBooking.invalidateDecorators();
        } else if (mSelectedPackageId > 0) {
            // specific package list
            ((SessionListPresenter) getPresenter()).getSessionList(getHeaderContent(), mActivity.getId(), mSelectedPackageId, mActivity.getBookingStart(), mActivity.getBookingEnd());
        } else {
            // all package list
            ((SessionListPresenter) getPresenter()).getSessionList(getHeaderContent(), mActivity.getId(), mActivity.getBookingStart(), mActivity.getBookingEnd());
        }

    }

    /**
     * Key used to build the day map. Lookups elsewhere call CalendarDay.toString directly, so this
     * must keep the same format.
     */
    private String getDateSessionHashMapKey(CalendarDay day) {
        return day.toString();
    }

    /**
     * Holds a reference to a map, not a copy, so each time the fragment swaps maps it must call
     * setDateSessionHashMap and then invalidateDecorators.
     */
    private class SessionEventDecorator implements DayViewDecorator {
        private int color;
        private HashMap<String, List<Session>> dateSessionHashMap;

        public SessionEventDecorator(HashMap<String, List<Session>> dateSessionHashMap, int color) {
            this.dateSessionHashMap = dateSessionHashMap;
            this.color = color;
        }

        public void setDateSessionHashMap(HashMap<String, List<Session>> dateSessionHashMap) {
            this.dateSessionHashMap = dateSessionHashMap;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // A day is decorated only when it has an entry, and the map only holds days with
            // sessions that have places left.
            String key = day.toString();
            List<Session> sessions = dateSessionHashMap.get(key);
            return sessions != null;
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Enables the day again after DefaultDayDisableDecorator disabled it, then adds a dot
            // of radius 10 in the brand colour.
            view.setDaysDisabled(false);
            view.addSpan(new DotSpan(10, color));
        }
    }

    /**
     * Matches every day and disables it, so a day can only be picked if a decorator added later
     * enables it.
     */
    private class DefaultDayDisableDecorator implements DayViewDecorator {

        public DefaultDayDisableDecorator() {
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }
}
