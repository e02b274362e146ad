/*
 * Runs the deposit verification flow as a pair of fragments. It shows the deposit step when the
 * stored user's deposit state is "0". When that step reports it is done, the activity hides it,
 * adds the finish step, and updates the toolbar title and step indicator. After the activity is
 * recreated, the fields are pointed at the fragments the manager restored so they are reused.
 * Card-list and deposit callbacks from the payment contract are forwarded to the deposit fragment.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvara.base.model.User;
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.ActivityVerificationBinding;
import com.lorvara.bike.ui.fragment.DepositVerificationFragment;
import com.lorvara.bike.ui.fragment.FinishVerificationFragment;
import com.lorvara.payment.PaymentContract;
import com.lorvara.utils.UserUtils;

import java.util.List;

import timber.log.Timber;

public class VerificationActivity extends BaseActivity implements
    DepositVerificationFragment.OnFinishDepositVerificationListener,
    FinishVerificationFragment.OnFinishVerificationListener, PaymentContract.MainView,
    PaymentContract.GetCardListInteractor, PaymentContract.DoDepositInteractor {
  ActivityVerificationBinding binding;

  /**
   * These start as new instances and are replaced in onCreate by restored ones after recreation.
   */
  private DepositVerificationFragment depositVerificationFragment = new DepositVerificationFragment();
  private FinishVerificationFragment finishVerificationFragment = new FinishVerificationFragment();
  private String[] titles;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityVerificationBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initToolBarWithBackAction(binding.toolbarVerification,
        getString(com.lorvara.assets.R.string.text_toolbar_verify));
    // After recreation the manager already holds the restored fragments; pointing the fields at
    // them makes the isAdded checks in addDefaultFragment true, so no duplicate is added.
    if (savedInstanceState != null) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment instanceof DepositVerificationFragment) {
          depositVerificationFragment = (DepositVerificationFragment) fragment;
        } else if (fragment instanceof FinishVerificationFragment) {
          finishVerificationFragment = (FinishVerificationFragment) fragment;
        }
      }
    }
    checkStepAndAddFragment();
  }


  /**
   * Hides the current fragment instead of removing it, so it stays in the manager, then adds the
   * next fragment to the same container.
   */
  public void loadNextContent(Fragment currentFragment, Fragment nextContentFragment) {
    getSupportFragmentManager()
        .beginTransaction()
        .hide(currentFragment)
        .add(com.lorvara.bike.R.id.verification_fragment_container, nextContentFragment)
        .commit();
    Timber.tag("currentFragment").i("------not added");

  }

  public void checkStepAndAddFragment() {
    // Titles for the three-step indicator; onFinishDepositVerification reads this field, so this
    // method must run first.
    titles = new String[]{ getString(com.lorvara.assets.R.string.PhoneValidation), getString(com.lorvara.assets.R.string.ValidateDeposit),  getString(com.lorvara.assets.R.string.ValidateRide)};
    User user = UserUtils.getLatestUserInfo();
    // Any other deposit state adds no fragment and leaves the container empty.
    if ("0".equals(user.getDepositState())) {
      // 2: deposit verification step
      addDefaultFragment(2);
      binding.stepView.setProgress(2, 3, titles, null);
    }
  }

  /**
   * Type 2 is the deposit step and type 3 the finish step; any other value commits an empty
   * transaction.
   */
  public void addDefaultFragment(int type) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    switch (type) {
      case 2:
        binding.toolbarVerification.setTitle(getString(com.lorvara.assets.R.string.ValidateDeposit));
        if (!depositVerificationFragment.isAdded()) {
          fragmentTransaction.add(com.lorvara.bike.R.id.verification_fragment_container, depositVerificationFragment);
        }
        break;
      case 3:
        binding.toolbarVerification.setTitle(getString(com.lorvara.assets.R.string.text_toolbar_verify_finish));
        if (!finishVerificationFragment.isAdded()) {
          fragmentTransaction.add(com.lorvara.bike.R.id.verification_fragment_container, finishVerificationFragment);
        }
        break;
      default:
        break;
    }
    fragmentTransaction.commit();
  }


  @Override
  public void onFinishVerification() {
    // The finish step closes the whole flow.
    VerificationActivity.this.finish();
  }

  @Override
  public void onFinishDepositVerification() {
    // Moves the indicator to step 3 of 3, the last step.
    loadNextContent(depositVerificationFragment, finishVerificationFragment);
    binding.toolbarVerification.setTitle(getString(com.lorvara.assets.R.string.text_toolbar_verify_finish));
    binding.stepView.setProgress(3, 3, titles, null);
  }

  // PaymentManager answers the activity that the deposit step passes it: hand each answer on to that step.
  @Override public void onCardSelected(StripeBean.DataBean.CardlistBean item) { depositVerificationFragment.onCardSelected(item); }

  @Override public void onGetCardListCompleted() { depositVerificationFragment.onGetCardListCompleted(); }

  @Override public void onGetCardListEmpty() { depositVerificationFragment.onGetCardListEmpty(); }

  @Override public void onGetCardListError() { depositVerificationFragment.onGetCardListError(); }

  @Override public void onGetCardListSuccess(StripeBean bean, List<String> cards) { depositVerificationFragment.onGetCardListSuccess(bean, cards); }

  @Override public void onDoDepositCompleted() { depositVerificationFragment.onDoDepositCompleted(); }

  @Override public void onDoDepositError() { depositVerificationFragment.onDoDepositError(); }

  @Override public void onDoDepositSuccess(DepositRequestBean bean) { depositVerificationFragment.onDoDepositSuccess(bean); }
}
