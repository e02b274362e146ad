/*
 * Hosts the profile screen in a child container and turns each of its navigation callbacks into a
 * Destination passed, with the hosting activity, to the injected AppNavigator. The view binding
 * lives only between onCreateView and onDestroyView. The child fragment is added only on first
 * creation; after recreation the fragment manager restores it. Both user guide actions go through
 * one shared PDF helper, and the FAQ opens as in-app web content.
 */
package com.lorvara.bike.feature.vn.shell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.vn.profile.screen.profile.ui.MyProfileFragment
import com.lorvara.bike.feature.vn.shell.databinding.FragmentProfileTabHostBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * Profile tab host — wraps MyProfileFragment for the VN Shell Profile tab.
 *
 * Implements ProfileActionHost so every profile-tab navigation target
 * (About Us, Messages, Rental Records, etc.) routes through AppNavigator.
 */
@AndroidEntryPoint(Fragment::class)
class ProfileTabHostFragment : Hilt_ProfileTabHostFragment(), MyProfileFragment.ProfileActionHost {

    /**
     * Holds the binding only while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: FragmentProfileTabHostBinding? = null
    /**
     * Throws a NullPointerException if read outside the view lifecycle, so only view-bound code
     * may use it.
     */
    private val binding get() = _binding!!

    /**
     * Filled by Hilt when the fragment attaches; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var appNavigator: AppNavigator

    companion object {
        fun newInstance() = ProfileTabHostFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Timber.d("ProfileTabHostFragment: onCreateView")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProfileTabHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null state means the fragment manager is already restoring the child tagged
        // "vn_profile", and replacing it again would discard that restored instance and its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.profile_fragment_container,
                    MyProfileFragment.newInstance(),
                    "vn_profile",
                )
                .commit()
        }
    }

    // --- ProfileActionHost: all navigation via AppNavigator ---

    override fun openAboutUs() {
        // requireActivity throws IllegalStateException if the fragment is detached, so these
        // callbacks are only valid while attached.
        appNavigator.navigate(requireActivity(), Destination.VNAboutUs)
    }

    override fun openPowerBankUserGuide() {
        // The URL is built from the current context, so it can follow that context's
        // configuration.
        val url = LocoWebUrlHelper.buildVnIsacUserGuidePdfUrl(requireContext())
        openUserGuidePdf(url)
    }

    override fun openEbikeUserGuide() {
        val url = LocoWebUrlHelper.buildVnEbikeUserGuidePdfUrl(requireContext())
        openUserGuidePdf(url)
    }

    /**
     * Both guide callbacks land here, and each gets the same MoreViewMenu title whichever PDF is
     * opened.
     */
    private fun openUserGuidePdf(url: String) {
        appNavigator.navigate(
            requireActivity(),
            Destination.SharedPdfViewer(
                url,
                getString(com.lorvara.assets.R.string.MoreViewMenu),
            ),
        )
    }

    /**
     * The FAQ opens as web content with its share menu turned off, unlike the PDF destinations,
     * which take no such flag.
     */
    override fun openQa() {
        appNavigator.navigate(
            requireActivity(),
            Destination.SharedContentWeb(
                url = LocoWebUrlHelper.buildVnFaqUrl(requireContext()),
                title = getString(com.lorvara.assets.R.string.profileViewVNQA),
                showShareMenu = false,
            ),
        )
    }

    override fun openMessageList() {
        appNavigator.navigate(requireActivity(), Destination.VNMessageList)
    }

    override fun openCustomerSupport() {
        appNavigator.navigate(requireActivity(), Destination.VNCsSupport)
    }

    override fun openRentalRecords() {
        appNavigator.navigate(requireActivity(), Destination.VNRentalRecords)
    }

    override fun openSubscriptionDetail() {
        // A new destination instance is built on each call with no arguments passed.
        appNavigator.navigate(requireActivity(), Destination.VNSubscriptionDetail())
    }

    override fun openBindPayment() {
        appNavigator.navigate(requireActivity(), Destination.VNBindPayment)
    }

    override fun openStudentVerification() {
        appNavigator.navigate(requireActivity(), Destination.VNStudentVerification())
    }

    override fun openMyWallet() {
        appNavigator.navigate(requireActivity(), Destination.VNWallet2026)
    }

    override fun openUserFeedback() {
        appNavigator.navigate(requireActivity(), Destination.VNUserFeedback())
    }

    override fun openFaultReport() {
        appNavigator.navigate(requireActivity(), Destination.VNFaultReport())
    }

    /**
     * The score from the profile screen goes into the destination as is, with no range check here.
     */
    override fun openMyCredit(creditScore: Int) {
        appNavigator.navigate(requireActivity(), Destination.VNMyCredit(creditScore))
    }

    override fun openUserInfo() {
        appNavigator.navigate(requireActivity(), Destination.VNUserInfo)
    }

    override fun openReferral() {
        appNavigator.navigate(requireActivity(), Destination.VNReferral)
    }

    override fun openRegionLanguage() {
        appNavigator.navigate(requireActivity(), Destination.SharedRegionLanguage)
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the destroyed view hierarchy is not kept alive
        // past this point.
        _binding = null
        super.onDestroyView()
    }
}
