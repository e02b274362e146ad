/*
 * Callbacks a presenter uses for a power bank history screen: progress dialog control by int type,
 * then a loaded list, an empty result or an error.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.model.PowerBankHistoryItem;
import com.lorvara.lib.mvp.MvpView;

import java.util.List;

public interface IPowerBankHistoryView extends MvpView {
   void showProgressDialog(int type);

   void dismissProgressDialog(int type);

   void onHistoryLoaded(List<PowerBankHistoryItem> items);

   void onHistoryEmpty();

   void onHistoryLoadError();
}
