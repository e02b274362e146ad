/*
 * Runs the student verification flow in one navigation host whose graph is inflated in code, so
 * the launching intent can move the start destination to the email form. createIntent writes a
 * boolean extra that setupNavGraph reads later. onCreate sets the layout, applies edge-to-edge
 * insets, creates the view model scoped to this activity and then attaches the graph.
 */
package com.lorvara.bike.feature.hk.studentverification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.studentverification.databinding.ActivityHkStudentVerificationBinding
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class HKStudentVerificationActivity : Hilt_HKStudentVerificationActivity() {

    companion object {
        /**
         * A missing extra reads as false, so a plain launch starts at the graph's own start
         * destination.
         */
        private const val EXTRA_START_AT_EMAIL_FORM = "extra_start_at_email_form"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            startAtEmailForm: Boolean = false,
        ): Intent = Intent(context, HKStudentVerificationActivity::class.java).apply {
            putExtra(EXTRA_START_AT_EMAIL_FORM, startAtEmailForm)
        }
    }

    private lateinit var binding: ActivityHkStudentVerificationBinding
    private val viewModel: StudentVerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHkStudentVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Insets go to the navigation host container, so every fragment in the flow shares the
        // same padding.
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.navHostFragment)

        // Touch the lazy delegate so the shared view model is created with the activity
        viewModel
        // Must run after setContentView, because the NavHostFragment is looked up from the
        // inflated layout.
        setupNavGraph()
    }

    private fun setupNavGraph() {
        val navHostFragment =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        val navController = navHostFragment.navController
        // The graph is inflated here, not declared in the layout, so its start destination can be
        // changed before the controller uses it.
        val graph = navController.navInflater.inflate(R.navigation.hk_student_verification_nav_graph)

        val startAtEmailForm = intent.getBooleanExtra(EXTRA_START_AT_EMAIL_FORM, false)
        if (startAtEmailForm) {
            graph.setStartDestination(R.id.emailFormFragment)
        }

        // The controller navigates to the start destination only when the graph is assigned, so
        // setStartDestination has to come first.
        navController.graph = graph
    }
}
