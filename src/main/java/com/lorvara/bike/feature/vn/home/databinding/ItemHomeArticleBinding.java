/*
 * Binds the item_home_article layout, a LinearLayout root holding one required article_title
 * TextView. inflate builds the view with the given LayoutInflater, adds it to parent only when
 * attachToParent is true, and passes it to bind, which looks up the title and builds the binding
 * or throws.
 */
package com.lorvara.bike.feature.vn.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.home.R;

public final class ItemHomeArticleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView articleTitle;

  private ItemHomeArticleBinding(LinearLayout rootView, TextView articleTitle) {
    this.rootView = rootView;
    this.articleTitle = articleTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeArticleBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout attributes get no parent-based layout params.
    return inflate(inflater, null, false);
  }

  public static ItemHomeArticleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeArticleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException.
      return new ItemHomeArticleBinding((LinearLayout) rootView, articleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of article_title when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
