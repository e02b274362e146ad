/*
 * Shows the student verification flow inside a navigation host fragment and chooses the flow's
 * first screen at launch. createIntent stores a flag in the launching intent. onCreate reads it
 * back so setupNavGraph can start at the email form instead of the graph's declared start. The
 * layout must be set as content before the host fragment is looked up.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.studentverification.R
import com.lorvara.bike.feature.vn.studentverification.databinding.ActivityVnStudentVerificationBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Passing AppCompatActivity makes Hilt generate Hilt_VNStudentVerificationActivity on top of it,
 * which this class extends.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNStudentVerificationActivity : Hilt_VNStudentVerificationActivity() {

    private lateinit var binding: ActivityVnStudentVerificationBinding
    private val viewModel: VNStudentVerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnStudentVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.navHostFragment)

        // Touch the view model so it is created along with the activity
        viewModel

        // Determine start destination based on intent
        val startAtEmailForm = intent.getBooleanExtra(EXTRA_START_AT_EMAIL_FORM, false)
        setupNavGraph(startAtEmailForm)
    }

    private fun setupNavGraph(startAtEmailForm: Boolean) {
        // The cast fails if the layout's container is not a NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.vn_student_verification_nav_graph)

        // When false, the start destination from the navigation XML stays in place.
        if (startAtEmailForm) {
            graph.setStartDestination(R.id.vnEmailFormFragment)
        }

        // The start destination is set before the graph is assigned, because assigning the graph
        // shows its start screen.
        navController.graph = graph
    }

    companion object {
        private const val EXTRA_START_AT_EMAIL_FORM = "extra_start_at_email_form"

        /**
         * These annotations let Java call createIntent(context) directly on the class.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, startAtEmailForm: Boolean = false): Intent {
            return Intent(context, VNStudentVerificationActivity::class.java).apply {
                putExtra(EXTRA_START_AT_EMAIL_FORM, startAtEmailForm)
            }
        }
    }
}
