package com.lorvara.bike.feature.vn.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.lorvara.bike.core.model.user.User;
import org.junit.Test;

/** Which debt a VN user is in, from the balance and the ride credit the user info carries. */
public class VnDebtCheckerTest {
  private static VnDebtChecker.DebtType debtOf(String money, int rideCredit) {
    User user = new Gson().fromJson("{\"money\":\"" + money + "\",\"ride_credit\":" + rideCredit + "}", User.class);
    return VnDebtChecker.INSTANCE.classify(user);
  }

  @Test
  public void classifiesBalanceAndCreditDebt() {
    assertEquals(VnDebtChecker.DebtType.MONEY, debtOf("-15000", 0));
    assertEquals(VnDebtChecker.DebtType.RIDE_CREDIT, debtOf("0", -2));
    assertEquals(VnDebtChecker.DebtType.BOTH, debtOf("-1", -1));
    assertNull(debtOf("20000", 3));
    // A balance that doesn't parse counts as none owed.
    assertNull(debtOf("n/a", 0));
  }
}
